/*
 * Covers the feedback form, its history list and one feedback's details. The form test submits
 * after each filled field to see the checks in order. addPhoto() catches the screen's request for
 * a result and feeds back a one-photo result built with PictureSelector, as the gallery would, and
 * photos() counts the tiles that carry a delete icon. The history tests save feedback through the
 * API first, then read rows and open details. For a failing list, they walk the error view through
 * a refusal and then a success.
 */
package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.FeedBackListActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.FeedbackDetailsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.FeedbackProblemsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.shop.Outage;

/** Feedback: submit with type, text and photos; the history and one feedback's details (D J8, J9). */
public class FeedbackTest extends MineBase {

    /** Taps the add tile, then returns a picked photo to the screen as the gallery does. */
    private static void addPhoto(Activity screen) throws Exception {
        Thread.sleep(850);                            // the picker ignores taps less than 800 ms apart
        // Drains any earlier result requests, so the one read after the tap is the gallery's.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // earlier starts
        }
        // The add tile is found by its two-line text.
        click(screen.getWindow().getDecorView(), "+\n添加图片");
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // 1001 is the request code the gallery is asked with.
        assertEquals(1001, gallery.requestCode);
        // RESULT_OK with a one-photo list adds one photo tile.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo()))));
    }

    private static int photos(Activity screen) {
        // Lets the list lay out its new tile before counting.
        later(50);
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        int n = 0;
        // Counts the laid-out children that have iv_del; the add tile has none, so it is not
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            n += list.getChildAt(i).findViewById(R.id.iv_del) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void submitsFeedbackWithPhotos() throws Exception {
        HomeActivity home = mine(loginToHome());
        tap(home, R.id.llNavigation8);
        FeedbackProblemsActivity form = next(home, FeedbackProblemsActivity.class);
        tap(form, R.id.updata_feedback_pro);
        // The checks run on the type first, then on the detail text.
        assertEquals("问题类型不能为空", toast());
        tap(form, R.id.feedback_ll);
        View picker = dialogView();
        // Setting the picker to 2 and confirming fills the type label.
        find(picker, NumberPicker.class).setValue(2);
        click(picker, "确定");
        assertEquals("JBY问题", text(form, R.id.feedback_ll));
        tap(form, R.id.updata_feedback_pro);
        assertEquals("详细说明不能为空", toast());
        type(form, R.id.feedback_et, "兑换后JBY没有到账");
        addPhoto(form);
        // Each photo is waited for before the next one is added.
        waitFor("one photo", () -> photos(form) == 1);
        addPhoto(form);
        waitFor("two photos", () -> photos(form) == 2);
        tap(form, R.id.updata_feedback_pro);
        // The form finishes once the submit is answered.
        waitFor("the answer", form::isFinishing);
        assertEquals("反馈成功", toast());
    }

    @Test
    public void showsTheHistoryAndOneFeedback() {
        HomeActivity home = mine(loginToHome());
        // Two picture URLs in one string, split by a semicolon.
        String pics = "https://app.example/shop/upload/1.png;https://app.example/shop/upload/2.png";
        // Type "1" shows as 商品问题 and type "5" as 平台建议 in the rows below.
        ask((m, cb) -> m.addFeedback("商品少发了一件", "1", pics, cb));
        ask((m, cb) -> m.addFeedback("希望增加夜间模式", "5", "", cb));
        tap(home, R.id.llNavigation8);
        FeedbackProblemsActivity form = next(home, FeedbackProblemsActivity.class);
        click(form.getWindow().getDecorView(), "反馈记录");
        FeedBackListActivity history = next(form, FeedBackListActivity.class);
        View root = history.getWindow().getDecorView();
        // Rows are stamped with the current date.
        String today = LocalDate.now().toString();
        List<String> rows = rows(root, R.id.recycle_view, 2);
        // The newer feedback comes first, and \S+ matches the time token after the date.
        assertTrue(rows.get(0).matches("平台建议 " + today + " \\S+ 希望增加夜间模式"));
        assertTrue(rows.get(1).matches("商品问题 " + today + " \\S+ 商品少发了一件"));

        row(root, R.id.recycle_view, 1).performClick();
        FeedbackDetailsActivity details = next(history, FeedbackDetailsActivity.class);
        // With no reply yet, the reply field reads 暂无回复.
        assertEquals(Arrays.asList("商品问题", "暂无回复", "商品少发了一件"),
                Arrays.asList(text(details, R.id.tvTitle), text(details, R.id.tvReply), text(details, R.id.tvContent)));
        // One image for each semicolon-separated URL, so two.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        row(root, R.id.recycle_view, 0).performClick();                // sent without photos
        FeedbackDetailsActivity plain = next(history, FeedbackDetailsActivity.class);
        // An empty picture string gives an empty image list.
        assertEquals(0, ((RecyclerView) plain.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedHistoryOffersARetry() {
        HomeActivity home = mine(loginToHome());
        ask((m, cb) -> m.addFeedback("希望增加夜间模式", "5", "", cb));
        tap(home, R.id.llNavigation8);
        FeedbackProblemsActivity form = next(home, FeedbackProblemsActivity.class);
        // Failing the list endpoint only after the form opens makes the history screen's first
        // load fail.
        Outage.fail("feedback/feedbackList");
        click(form.getWindow().getDecorView(), "反馈记录");
        FeedBackListActivity history = next(form, FeedBackListActivity.class);
        View root = history.getWindow().getDecorView();
        View error = errorView(root);
        Outage.endAll();
        Outage.refuse("feedback/feedbackList", "服务繁忙");
        // A refused retry toasts the message and keeps the error view.
        error.performClick();
        waitFor("the refusal", () -> "服务繁忙".equals(toast()));
        errorView(root);
        Outage.endAll();
        // With the outage ended, the same error view loads the one feedback.
        error.performClick();
        assertEquals(1, rows(root, R.id.recycle_view, 1).size());
    }
}

package com.telsavo.ningliansc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telsavo.ningliansc.ShopTestBase;

/** Helpers of the home, goods, store and category tests. */
abstract class HomeScreens extends ShopTestBase {

    /** The text of a list's error view (a tap retries). */
    static final String LOAD_FAILED = "加载失败，点击重试";

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static boolean shows(Activity activity, String text) {
        return withText(screen(activity), text) != null;
    }

    static void waitShown(Activity activity, String text) {
        waitFor(text, () -> shows(activity, text));
    }

    /** Taps the shown text where a user would: the nearest view holding it that takes clicks. */
    static void tapText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapText(Activity activity, String text) {
        tapText(screen(activity), text);
    }

    /** The screen {@code from} started last, as an intent (not created). */
    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    static void assertStarted(Activity from, Class<?> screen, String id) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("Id"));
    }

    /** Swipes the banner to a page and taps it. */
    static void tapPage(Activity activity, int bannerId, int position) {
        ViewPager2 pager = (ViewPager2) ((ViewGroup) activity.findViewById(bannerId)).getChildAt(0);
        waitFor("the ads", () -> pager.getAdapter().getItemCount() > position);
        pager.setCurrentItem(position, false);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 400);
        pages.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ShopTestBase;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.zhouyou.http.exception.ApiException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

/** Helpers of the Mine-side tests. */
abstract class MineBase extends ShopTestBase {

    /** Taps the Mine tab (tab 3) of the main screen and waits for the profile. */
    static HomeActivity mine(HomeActivity home) {
        ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(3).performClick();
        waitFor("the mine tab", () -> text(home, R.id.tv_phone).equals(PHONE));
        return home;
    }

    /** Logs in, opens the Mine tab, taps one of its entries; the screen it starts. */
    static <T extends Activity> T fromMine(int entry, Class<T> type) {
        HomeActivity home = mine(loginToHome());
        tap(home, entry);
        return next(home, type);
    }

    /** Creates the activity {@code from} started, keeping its controller (to pause and resume it). */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Back on a screen: it pauses and resumes, as when a screen it opened finishes. */
    static void back(ActivityController<?> screen) {
        screen.pause().resume();
    }

    /** The content of the pop-up window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks province, city and district in the region picker under root. */
    static void pickRegion(View root, String... names) {
        ListView list = root.findViewById(R.id.lv_picker);
        for (String name : names) {
            int i = 0;
            while (!name.equals(list.getAdapter().getItem(i))) {
                i++;
            }
            list.performItemClick(null, i, i);
        }
        later(20);
    }

    /** The answer of one request made through the app's LModule, to set up a test's state. */
    static String ask(BiConsumer<LModule, MCallback> request) {
        String[] out = new String[1];
        request.accept(new LModule(), new MCallback() {
            @Override
            public void onSuccess(String result) {
                out[0] = result;
            }

            @Override
            public void onFailed(ApiException e) {
                out[0] = "failed " + e;
            }

            @Override
            public void onError(String message, String code) {
                out[0] = "error " + message;
            }
        });
        waitFor("the answer", () -> out[0] != null);
        return out[0];
    }

    static String id(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** The rows of a list once it holds n, each as its shown texts joined by spaces. */
    static List<String> rows(View root, int id, int n) {
        RecyclerView list = root.findViewById(id);
        waitFor(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        later(50);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return out;
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of a list, scrolled into view. */
    static View row(View root, int id, int i) {
        RecyclerView list = root.findViewById(id);
        list.scrollToPosition(i);
        later(50);
        View row = list.getLayoutManager().findViewByPosition(i);
        assertNotNull("no row " + i, row);
        return row;
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** The first view of this type under root. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the shown view with this text under root. */
    static void click(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing reads " + text, view);
        view.performClick();
        later(20);
    }

    /** Taps a photo picker, then hands the picker's result listener a small real picture. */
    static void pickPhoto(View picker) throws Exception {
        Thread.sleep(850);                            // the picker ignores taps less than 800 ms apart
        PictureSelectionConfig.listener = null;
        picker.performClick();
        assertNotNull("no picker opened", PictureSelectionConfig.listener);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo()));
        Dialog upload = ShadowDialog.getLatestDialog();
        waitFor("the upload", () -> !upload.isShowing());
    }

    static LocalMedia photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setCompressPath(file.getPath());
        return media;
    }
}

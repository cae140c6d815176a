package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ShopTestBase;
import com.telsavo.ningliansc.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the Mine-side tests. */
abstract class MineBase extends ShopTestBase {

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

    static String id(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the shown view with this text under root. */
    static void click(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing reads " + text, view);
        view.performClick();
        later(20);
    }

    /** Picks a photo and waits for its upload to end (the screen's upload dialog closes). */
    static void upload(View picker) throws Exception {
        pickPhoto(picker);
        Dialog upload = ShadowDialog.getLatestDialog();
        waitFor("the upload", () -> !upload.isShowing());
    }
}

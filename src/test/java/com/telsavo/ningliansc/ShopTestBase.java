package com.telsavo.ningliansc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.manager.ActivityManager;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.activity.LoginActivity;
import com.telsavo.ningliansc.util.MD5Utils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import standin.shop.BillingNotice;
import standin.shop.Outage;
import standin.shop.ShopServer;
import standin.shop.ShopState;

/**
 * Base of the job tests: the backend stand-in in this JVM (fresh state per test), a user, and
 * helpers that drive the real screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public abstract class ShopTestBase {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "abc123";

    protected ShopServer server;
    protected ShopState state;

    @Before
    public void startBackend() {
        server = ShopServer.start();
        server.reset();
        state = server.state();
        state.register(PHONE, hash(PASSWORD), "");
    }

    /**
     * Android parcels the extras of a started intent at once; Robolectric hands on the object
     * itself, whose list a screen may clear right after starting (goods detail's buy-now does).
     */
    @Before
    public void parcelStartedIntents() {
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.getExtras() != null) {
                    Parcel parcel = Parcel.obtain();
                    parcel.writeBundle(intent.getExtras());
                    parcel.setDataPosition(0);
                    intent.replaceExtras(parcel.readBundle());
                    parcel.recycle();
                }
                return null;
            }
        });
    }

    @After
    public void endWhatTheTestStarted() throws Exception {
        // answers still on their way would land in the next test, before its Application exists
        Dispatcher calls = EasyHttp.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            sleep(20);
            if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();     // the answers land, and may ask again
            }
        }
        Outage.endAll();
        Glide.tearDown();
        ActivityManager.getInstance().finishAllActivities();
        // EventBus' default instance outlives a test; activities of an ended test must not get events
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The payment service's notice that an order was paid (the billing stand-in never sends it). */
    protected void paidByBilling(String orderId) {
        BillingNotice.paid(state, orderId);
    }

    /** The app's password hash: MD5 of the reversed MD5. */
    protected static String hash(String plain) {
        return MD5Utils.encrypt(new StringBuilder(MD5Utils.encrypt(plain)).reverse().toString());
    }

    /** Runs the main looper until the condition holds; answers arrive from OkHttp's threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets requests in flight land, for checks that something did not happen. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that {@code from} started last, created from its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, intent);
    }

    /** Logs in through the launcher and opens the main screen, as a user does. */
    protected static HomeActivity loginToHome() {
        return loginKeepingHome().get();
    }

    /** As loginToHome, keeping the main screen's lifecycle at hand to leave and return to it. */
    protected static ActivityController<HomeActivity> loginKeepingHome() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.rb_agree1);
        tap(login, R.id.btn_login);
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        settle();
        return home;
    }

    /**
     * The answer of one request made through the app's LModule, to set up a test's state:
     * the body, or "error <message>", or "failed <exception>".
     */
    protected static String ask(BiConsumer<LModule, MCallback> request) {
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

    /** Taps a photo picker, then hands the picker's result listener a small real picture. */
    protected static void pickPhoto(View picker) throws Exception {
        Thread.sleep(850);                            // the picker ignores taps less than 800 ms apart (real clock)
        PictureSelectionConfig.listener = null;
        picker.performClick();
        assertNotNull("no picker opened", PictureSelectionConfig.listener);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo()));
    }

    /** A small real picture, as the gallery hands it on. */
    protected static LocalMedia photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setCompressPath(file.getPath());
        return media;
    }

    /** Taps the Mine tab (tab 3) of the main screen and waits for the profile. */
    protected static HomeActivity mine(HomeActivity home) {
        ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(3).performClick();
        waitFor("the mine tab", () -> text(home, R.id.tv_phone).equals(PHONE));
        return home;
    }

    /** The first view of this type under root. */
    protected static <V extends View> V find(View root, Class<V> type) {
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

    /** Drags a finger dy pixels over the list, as a user pulls it down (dy > 0) to refresh or up to see more. */
    protected static void drag(View list, int dy) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = list.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        later(300);
    }

    /** How many rows the list holds (shown or scrolled to). */
    protected static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Waits until the list holds n rows, laid out. */
    protected static RecyclerView rows(RecyclerView list, int n) {
        waitFor(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        later(50);
        return list;
    }

    /** The shown rows of the list with this id under root, each as its texts joined by spaces. */
    protected static List<String> rows(View root, int id) {
        later(20);
        RecyclerView list = root.findViewById(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return out;
    }

    protected static List<String> rows(Activity activity, int id) {
        return rows(activity.getWindow().getDecorView(), id);
    }

    /** The rows of a list once it holds n, each as its shown texts joined by spaces. */
    protected static List<String> rows(View root, int id, int n) {
        rows((RecyclerView) root.findViewById(id), n);
        return rows(root, id);
    }

    /** Row i, scrolled into view. */
    protected static View row(RecyclerView list, int i) {
        if (list.getLayoutManager().findViewByPosition(i) == null) {
            list.scrollToPosition(i);
            later(50);
        }
        View row = list.getLayoutManager().findViewByPosition(i);
        assertNotNull("no row " + i, row);
        return row;
    }

    /** Row i of the list with this id under root, scrolled into view. */
    protected static View row(View root, int id, int i) {
        return row((RecyclerView) root.findViewById(id), i);
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The views of the dialog shown last, which is showing. */
    protected static View dialogView() {
        Dialog dialog = dialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    protected static String textIn(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static void typeIn(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Taps the view with this id in the dialog. */
    protected static void tapIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        later(20);
    }

    /** Taps the confirm button of the question dialog shown last. */
    protected static void confirm() {
        tapIn(dialog(), R.id.tv_confirm);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown TextViews under root, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The list's error view (load failed, tap to retry), once it shows. */
    protected static View errorView(View root) {
        waitFor("the error view", () -> withText(root, "加载失败，点击重试") != null);
        return (View) withText(root, "加载失败，点击重试").getParent();
    }

    /**
     * A list of eleven rows whose first load failed: a tap on its error view loads the first ten,
     * and a next page that fails (at path) is asked for again on the next pull-up.
     */
    protected static void retriesAndPagesOn(Activity screen, View list, String path) {
        View error = errorView(screen.getWindow().getDecorView());
        Outage.endAll();
        error.performClick();
        rows((RecyclerView) list, 10);
        Outage.fail(path);
        drag(list, -100000);                        // page 2 fails
        settle();
        assertEquals(10, rows(list));
        Outage.endAll();
        later(2000);                                // the footer closes
        drag(list, -100000);                        // page 2 again
        waitFor("page 2", () -> rows(list) == 11);
    }

    /** The first shown view under root whose text is exactly {@code text}. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

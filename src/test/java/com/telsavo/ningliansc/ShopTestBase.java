package com.telsavo.ningliansc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.activity.LoginActivity;
import com.telsavo.ningliansc.util.MD5Utils;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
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

import standin.shop.BillingNotice;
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
    public void dropSubscribers() throws Exception {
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

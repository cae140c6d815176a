/*
 * Runs the app from its launcher entry as one test with no assertions. ShopServer starts first so
 * the app's requests get answers, then the launch intent from the package manager names the
 * activity class. That activity is driven to a visible state, each text on its window is printed,
 * and the decor view is rendered to a PNG.
 */
package com.telsavo.ningliansc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.shop.ShopServer;

/**
 * The start (README: mvn -B test -Dtest=StartApp): Robolectric hosts the app. Starts the backend
 * stand-in, lets Robolectric create the manifest's Application and launcher activity, prints the
 * texts on the screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ShopServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher component arrives as a class name, so it is loaded by name; the unchecked
        // cast is what the warning suppression covers.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, launcher).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + type.getSimpleName());
        for (String text : ShopTestBase.texts(screen)) {
            System.out.println("  " + text);
        }
        // visible() above gives the decor view a size, and createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}

/*
 * Launches the app outside the test suite to show its first screen. main starts ApiServer on a
 * free port and stores its URL under RetrofitUtils.SERVER_PROPERTY. Only then does it run the
 * nested Screen class through JUnitCore, so the setting is in place before any activity exists.
 * Screen's single test builds the launcher activity, prints each visible text of its window and
 * draws the window into a PNG. main then prints any failure trace and exits with 1 on failure, 0
 * otherwise.
 */
package com.km.otc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.km.otc.activity.LoginActivity;
import com.km.otc.net.RetrofitUtils;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.ApiServer;

/**
 * Starts the app: the API server stand-in on loopback, the setting pointing the app at it, and
 * the launcher activity under Robolectric; prints the first screen's visible texts and writes a
 * PNG of it (target/start-screen.png). Run by the README's start command, not by the tests.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Port 0 lets the system choose a free port, so no fixed port has to be available; url()
        // then carries whichever port was chosen.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, ApiServer.start(0).url());
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes Canvas drawing produce real pixels, which the PNG written below
     * depends on.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void start() throws Exception {
            System.out.println("API server stand-in: " + System.getProperty(RetrofitUtils.SERVER_PROPERTY));
            Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(root);
            // setup() has already laid the window out. Before layout the decor view is 0 pixels
            // wide, and createBitmap throws on a zero size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist; otherwise the test fails and main prints its trace.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: target/start-screen.png");
        }

        private static void print(View view) {
            // isShown is false when this view or any of its ancestors is not visible, so a hidden
            // container skips its whole subtree.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // An EditText with no text falls back to its hint. Any other TextView, buttons
                // included, prints its own text, so an empty label prints nothing.
                CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) {
                    System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}

package com.welsatra.picture.grid.collage.frame.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welsatra.picture.grid.collage.frame.ui.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import replacementserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric: the replacement server of stubs/server on a free
 * port with the JVM's http proxy pointed at it, then the real GlobalApplication and the launcher
 * MenuActivity. Prints the screen's visible texts and writes its picture to screen-menu.png in the
 * working directory, drawn with Robolectric's native graphics; where the machine has no native
 * graphics library (Arm), the run is repeated with the legacy graphics, whose picture holds no
 * text or shapes.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        HttpServer server = ReplacementServer.start(0, new File(System.getProperty("replacementserver.data", "stubs/server/data")));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        Result result = new JUnitCore().run(Screen.class);
        if (!result.wasSuccessful()) {
            result = new JUnitCore().run(LegacyScreen.class);
        }
        server.stop(0);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void start() throws Exception {
            MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("screen-menu.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + file.getAbsolutePath());
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    /** The same run with the legacy graphics. */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class LegacyScreen extends Screen {
    }
}

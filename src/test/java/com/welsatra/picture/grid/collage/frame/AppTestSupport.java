package com.welsatra.picture.grid.collage.frame;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import replacementserver.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the replacement server reached through the JVM's http proxy,
 * photos on disk, and waiting for work that other threads (Glide, OkHttp) post to the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the replacement server on a free port and points the http proxy at it. */
    public static HttpServer startServer() throws Exception {
        return startServer(new File(System.getProperty("replacementserver.data")));
    }

    public static HttpServer startServer(File dataDir) throws Exception {
        HttpServer server = ReplacementServer.start(0, dataDir);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Writes a JPEG of one colour and returns its path. */
    public static String writeJpeg(File folder, String name, int width, int height, int color) throws Exception {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Runs the main looper until the condition holds, letting background threads post to it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the main looper's clock, so the engine ticks. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Sends a touch action at a view's top-left corner. */
    public static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static boolean sameColor(int expected, int actual) {
        return Math.abs(((expected >> 16) & 0xff) - ((actual >> 16) & 0xff)) < 24
                && Math.abs(((expected >> 8) & 0xff) - ((actual >> 8) & 0xff)) < 24
                && Math.abs((expected & 0xff) - (actual & 0xff)) < 24;
    }
}

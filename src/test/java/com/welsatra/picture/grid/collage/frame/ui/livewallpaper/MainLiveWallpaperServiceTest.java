/*
 * Runs the live wallpaper engine against a 100x100 bitmap. A proxied SurfaceHolder returns a
 * canvas on that bitmap from lockCanvas and null from every other method. The background photo
 * path comes from shared preferences. The test checks the photo's fitted size and its horizontal
 * scroll with launcher offsets, and that the drawn frame shows the photo. It also checks the timed
 * shooting star and the burst of stars on touch, both in the top layer, and that a new saved path
 * is loaded after the engine is hidden and shown again.
 */
package com.welsatra.picture.grid.collage.frame.ui.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.welsatra.picture.grid.collage.frame.AppTestSupport;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainLiveWallpaperServiceTest {

    @Test
    public void wallpaperScrollsThePhotoShootsStarsAndReloads() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wp");
        // Narrow photo: fitted to the height it is narrower than the screen, so it is refitted to width + 100.
        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, AppTestSupport.writeJpeg(folder, "a.jpg", 100, 200, Color.RED));
        MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        engine.onSurfaceCreated((SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(screen) : null));
        engine.onVisibilityChanged(true);

        Entity layerBg = service.getmScene().getChildByIndex(0), layerTop = service.getmScene().getChildByIndex(1);
        Sprite photo = (Sprite) layerBg.getChildByIndex(0);
        float w = ConfigLibsWallpaper.CAMERA_WIDTH_REAL;
        // A 100x200 photo refitted to width w + 100 keeps its 1:2 ratio, so its height is 2(w +
        // 100).
        assertEquals(w + 100, photo.getWidth(), 0.5f);
        assertEquals((w + 100) * 2, photo.getHeight(), 0.5f);
        // Half the launcher offset moves it by half its room to scroll (w + 100 - w).
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        assertEquals(-50, photo.getX(), 0.5f);

        // At 4.9 s the screen's top left area is red and no star exists yet.
        AppTestSupport.idleFor(4900);
        assertTrue(AppTestSupport.sameColor(Color.RED, screen.getPixel(10, 10)));
        assertEquals(0, layerTop.getChildCount());
        AppTestSupport.idleFor(200);
        assertEquals(1, layerTop.getChildCount()); // a shooting star at 5 s, gone after its 1..3 s flight
        // 3.2 s later the clock is at 8.3 s, past the star's latest end at 5 + 3 = 8 s.
        AppTestSupport.idleFor(3200);
        assertEquals(0, layerTop.getChildCount());

        // In the middle, so that no star leaves the canvas whole (LEGACY's drawBitmap fails on that).
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, w / 2, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL / 2, 0);
        engine.onTouchEvent(touch);
        // One touch adds six stars at once, and all of them are gone within 1.1 s.
        assertEquals(6, layerTop.getChildCount());
        AppTestSupport.idleFor(1100);
        assertEquals(0, layerTop.getChildCount());

        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, AppTestSupport.writeJpeg(folder, "b.jpg", 400, 100, Color.BLUE));
        // Hiding and showing the engine again makes it read the saved path anew.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        AppTestSupport.idleFor(50);
        // The old photo sprite is replaced, not joined by the new one.
        assertEquals(1, layerBg.getChildCount());
        Sprite reloaded = (Sprite) layerBg.getChildByIndex(0);
        // The 400x100 photo, 4:1, is fitted to the height, so its width is 4 times
        // CAMERA_HEIGHT_REAL.
        assertEquals(ConfigLibsWallpaper.CAMERA_HEIGHT_REAL * 4, reloaded.getWidth(), 0.5f);
    }
}

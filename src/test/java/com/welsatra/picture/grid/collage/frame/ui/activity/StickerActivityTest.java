/*
 * Drives the sticker flow end to end under Robolectric. The photo editor opens on a generated red
 * JPEG, and its sticker button starts the sticker picker for a result. The test builds that picker
 * from the captured intent, picks an item on the Tattoo page and feeds the picker's result back to
 * the editor. It then checks the alpha each added sticker starts with, the alpha seek bar,
 * dragging through scene touch events, the zoom-in button and the delete hit on a sticker's
 * corner.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;
import com.welsatra.picture.grid.collage.frame.AppTestSupport;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.components.TYPE_PHOTO_EDITOR;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    @Test
    public void pickedStickerIsAddedFadedAndDeleted() throws Exception {
        // Started before any activity is built and stopped in the finally block, so a failing
        // assertion still shuts it down.
        HttpServer server = AppTestSupport.startServer();
        try {
            File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
            intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
            intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", AppTestSupport.writeJpeg(folder, "photo.jpg", 400, 300, Color.RED));
            PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
            // The editor loads its photo in the background, so waitFor polls until the selected
            // rectangle holds a photo sprite, which the sticker steps below depend on.
            AppTestSupport.waitFor(() -> editor.managerRectanglePhoto != null && editor.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null);

            editor.findViewById(R.id.btnSticker).performClick();
            // Robolectric launches nothing here: the shadow only records the intent and request
            // code. That intent is reused both to build the picker and to route results back
            // through receiveResult.
            ShadowActivity.IntentForResult forResult = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(109, forResult.requestCode);
            StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, forResult.intent).setup().get();
            ViewPager pager = (ViewPager) stickers.findViewById(R.id.pager_sticker);
            AppTestSupport.waitFor(() -> pager.getAdapter() != null);
            assertEquals(2, pager.getAdapter().getCount());
            // Page order is not relied on: whichever index titles itself Tattoo is used, and the
            // next assert fails if neither page does.
            int tattoo = "Tattoo".equals(pager.getAdapter().getPageTitle(0)) ? 0 : 1;
            assertEquals("Tattoo", pager.getAdapter().getPageTitle(tattoo));
            pager.setCurrentItem(tattoo);
            // A condition that is already true makes waitFor act only as a pump for queued work,
            // here so the pager can attach the fragment for the chosen page.
            AppTestSupport.waitFor(() -> true);
            // FragmentPagerAdapter tags each page fragment "android:switcher:<pager
            // id>:<position>", which is how the Tattoo page's fragment is found without holding a
            // reference to it.
            GridView grid = (GridView) stickers.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_sticker + ":" + tattoo).getView().findViewById(R.id.grid_sticker);
            assertEquals(4, grid.getAdapter().getCount());
            // Position 1 is the second grid item, and the path checked below ends in image_2, so
            // grid positions map to image numbers starting from 1.
            grid.performItemClick(null, 1, 1);
            // Picking an item finishes the picker; the result code and intent are read only once
            // isFinishing turns true.
            AppTestSupport.waitFor(stickers::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
            Intent result = shadowOf(stickers).getResultIntent();
            String path = result.getStringExtra("BUNDLE_KEY_STICKER_PATH");
            // The path is passed as the assertion message so a failure prints it, and the file
            // must exist on disk, not just carry the right name.
            assertTrue(path, path.endsWith("Stickers/Tattoo/.image_2.png") && new File(path).isFile());

            // Delivered with the same request intent the editor started, so the editor's result
            // handler treats it as the sticker request.
            shadowOf(editor).receiveResult(forResult.intent, Activity.RESULT_OK, result);
            Sprite sticker = editor.rectangleTextAndSticker.getItemSelected();
            // The sticker coming from the picker is expected to start at half opacity.
            assertEquals(0.5f, sticker.getAlpha(), 0.001f);

            // A second sticker is added from a blue 120x120 JPEG written to the cache, sent
            // through the same request intent.
            Intent other = new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", AppTestSupport.writeJpeg(folder, "emoji.jpg", 120, 120, Color.BLUE));
            shadowOf(editor).receiveResult(forResult.intent, Activity.RESULT_OK, other);
            // The new sprite becomes the selected item; the first sticker stays in the scene,
            // which the last assert confirms.
            Sprite opaque = editor.rectangleTextAndSticker.getItemSelected();
            assertEquals(1f, opaque.getAlpha(), 0.001f);
            AppTestSupport.waitFor(() -> true); // the seek bar takes the selected sticker's alpha
            ((SeekBar) editor.findViewById(R.id.seekBarAlphaForSticker)).setProgress(40);
            assertEquals(0.4f, opaque.getAlpha(), 0.001f);

            // Dragged by its lower left part (the delete button sits on its top right corner), then zoomed.
            Scene scene = editor.getEngine().getScene();
            // Position before the drag, so the asserts below check a pure translation equal to the
            // move delta.
            float x = opaque.getX(), y = opaque.getY();
            // onSceneTouchEvent takes scene positions, so the local point (20, 100) is converted
            // first.
            float[] at = opaque.convertLocalToSceneCoordinates(20, 100);
            scene.onSceneTouchEvent(new TouchEvent(at[0], at[1], TouchEvent.ACTION_DOWN));
            // Down, move by (10, 5), then up at that same point; the sprite must end up shifted by
            // exactly that delta.
            scene.onSceneTouchEvent(new TouchEvent(at[0] + 10, at[1] + 5, TouchEvent.ACTION_MOVE));
            scene.onSceneTouchEvent(new TouchEvent(at[0] + 10, at[1] + 5, TouchEvent.ACTION_UP));
            assertEquals(x + 10, opaque.getX(), 0.01f);
            assertEquals(y + 5, opaque.getY(), 0.01f);
            // The button is held while the looper idles 16 x 10 = 160 ms, and the expected result
            // of that hold is a scale of 1.1 within 0.02.
            AppTestSupport.touch(editor.findViewById(R.id.btnZoomIn), MotionEvent.ACTION_DOWN);
            AppTestSupport.idleFor(16 * 10);
            AppTestSupport.touch(editor.findViewById(R.id.btnZoomIn), MotionEvent.ACTION_UP);
            assertEquals(1.1f, opaque.getScaleX(), 0.02f);

            // Local (width, 0) is the sprite's top right corner, where a single down touch is
            // enough to delete it.
            float[] delete = opaque.convertLocalToSceneCoordinates(opaque.getWidth(), 0);
            scene.onSceneTouchEvent(new TouchEvent(delete[0], delete[1], TouchEvent.ACTION_DOWN));
            // Deletion detaches the sprite and clears the selection but leaves the earlier sticker
            // attached.
            assertNull(opaque.getParent());
            assertNull(editor.rectangleTextAndSticker.getItemSelected());
            assertNotNull(sticker.getParent());
        } finally {
            server.stop(0);
        }
    }
}

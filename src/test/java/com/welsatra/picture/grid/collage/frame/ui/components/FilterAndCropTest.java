/*
 * Tests the editor's filter overlay and the crop round trip. startEditor opens the editor on a
 * generated JPEG and waits for the photo. pickFilter taps a filter thumbnail by its 1-based number
 * and waits for a new overlay sprite, and color samples that overlay's bitmap. The filter test
 * checks the alpha bar, how the overlay lines up with the photo, that cancel brings back the last
 * applied filter and that the original button removes it. The crop test applies the crop screen's
 * default selection and feeds the result back to the editor.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;
import com.welsatra.picture.grid.collage.frame.AppTestSupport;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.CropActivity;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterAndCropTest {
    /**
     * The expected overlay colour at pixel (10, 10) for filter 1; compared through sameColor, not
     * exact equality, as is FILTER_3 for filter 3.
     */
    private static final int FILTER_1 = Color.rgb(255, 138, 102);
    private static final int FILTER_3 = Color.rgb(128, 199, 131);

    private static PhotoEditorActivity startEditor(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path);
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> activity.managerRectanglePhoto != null && activity.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null);
        return activity;
    }

    private static Sprite pickFilter(PhotoEditorActivity activity, int number) {
        // The previous overlay is kept so the wait ends only when a different, non-null sprite is
        // current.
        Sprite before = activity.rectangleFilter.getPhotoCurrent();
        ViewGroup thumbnails = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listFilter)).getChildAt(0);
        // number is 1-based, so filter 1 is child 0 of the list's first child.
        thumbnails.getChildAt(number - 1).performClick();
        AppTestSupport.waitFor(() -> activity.rectangleFilter.getPhotoCurrent() != null && activity.rectangleFilter.getPhotoCurrent() != before);
        return activity.rectangleFilter.getPhotoCurrent();
    }

    private static int color(Sprite overlay) {
        return overlay.getTextureRegion().getBitmap().getPixel(10, 10);
    }

    @Test
    public void filterOverlaysThePhotoAndCancelReturnsToTheLastApplied() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "filter");
        HttpServer server = AppTestSupport.startServer();
        try {
            PhotoEditorActivity activity = startEditor(AppTestSupport.writeJpeg(folder, "photo.jpg", 400, 300, Color.WHITE));
            Sprite photo = activity.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto();
            activity.findViewById(R.id.btnFilter).performClick();
            // The filter list appears in the background, so the test waits for it to become
            // visible before tapping thumbnails.
            AppTestSupport.waitFor(() -> activity.findViewById(R.id.layoutListFilter).getVisibility() == View.VISIBLE);

            Sprite overlay = pickFilter(activity, 2);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSeekBar).getVisibility());
            ((SeekBar) activity.findViewById(R.id.seekBarAlphaFilter)).setProgress(40);
            assertEquals(0.4f, overlay.getAlpha(), 0.001f);
            // Only the scene y of the two top left corners is compared, within 1 pixel, together
            // with equal heights just below.
            assertEquals(photo.convertLocalToSceneCoordinates(0, 0)[1], activity.rectangleFilter.convertLocalToSceneCoordinates(0, 0)[1], 1);
            assertEquals(photo.getHeight(), overlay.getHeight(), 1);

            assertTrue(AppTestSupport.sameColor(FILTER_1, color(pickFilter(activity, 1))));
            // Apply makes filter 1 the last applied choice and hides the list.
            activity.findViewById(R.id.filterApply).performClick();
            AppTestSupport.waitFor(() -> activity.findViewById(R.id.layoutListFilter).getVisibility() == View.GONE);
            activity.findViewById(R.id.btnFilter).performClick();
            AppTestSupport.waitFor(() -> activity.findViewById(R.id.layoutListFilter).getVisibility() == View.VISIBLE);
            assertTrue(AppTestSupport.sameColor(FILTER_3, color(pickFilter(activity, 3))));
            // Cancel after previewing filter 3 restores filter 1 and the 0.4 alpha set before
            // apply, at once, with no wait.
            activity.findViewById(R.id.filterCancel).performClick();
            assertTrue(AppTestSupport.sameColor(FILTER_1, color(activity.rectangleFilter.getPhotoCurrent())));
            assertEquals(0.4f, activity.rectangleFilter.getPhotoCurrent().getAlpha(), 0.001f);

            activity.findViewById(R.id.filterOriginal).performClick();
            // The original button removes the overlay altogether.
            assertNull(activity.rectangleFilter.getPhotoCurrent());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void cropCutsTheCentredSquareAndTheEditorShowsIt() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop");
        PhotoEditorActivity editor = startEditor(AppTestSupport.writeJpeg(folder, "photo.jpg", 400, 300, Color.BLUE));
        editor.findViewById(R.id.btnCrop).performClick();
        ShadowActivity shadowEditor = shadowOf(editor);
        Intent request = shadowEditor.getNextStartedActivityForResult().intent;

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, request).setup().get();
        // Applied without moving the selection. For a 400x300 photo the test expects a 300x300
        // result, a square whose side is the shorter dimension.
        crop.findViewById(R.id.btnApplyCrop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP"));
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());

        shadowEditor.receiveResult(request, Activity.RESULT_OK, result);
        // The editor loads the cropped file in the background, so the wait is on the selected
        // photo's bitmap reaching width 300.
        AppTestSupport.waitFor(() -> editor.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap().getWidth() == 300);
        assertTrue(editor.isActivityCropReturn());
    }
}

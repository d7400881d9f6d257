/*
 * Exercises the editor screen in PHOTO_EDITOR mode. startEditor builds the activity from an intent
 * and waits for its scene to be ready, and tapScene sends a down and up pair to the engine's
 * surface to select a cell. The first test checks how a 4:3 photo is fitted into the cell. It then
 * holds the tool buttons while advancing the looper clock so the engine's per-tick updates run,
 * and finally replaces the photo through the pick flow. The second test starts without a photo,
 * walks the camera permission answers, and fills the cell from a capture result.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welsatra.picture.grid.collage.frame.AppTestSupport;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.components.RectanglePhoto;
import com.welsatra.picture.grid.collage.frame.ui.components.TYPE_PHOTO_EDITOR;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {

    /** Starts the editor in PHOTO_EDITOR mode on the file and waits for its scene. */
    static PhotoEditorActivity startEditor(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path);
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // Returning from setup is not enough: rectangleFilter is only set after work posted to the
        // main looper, so it is polled.
        AppTestSupport.waitFor(() -> activity.rectangleFilter != null);
        return activity;
    }

    /** Taps the canvas at a scene point (the camera is the whole screen). */
    static void tapScene(PhotoEditorActivity activity, float x, float y) {
        // The first child of mainView is the surface that gets the touches. x and y are passed
        // through unchanged, so callers give scene units.
        View surface = ((ViewGroup) activity.findViewById(R.id.mainView)).getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            surface.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Presses a button, advances the clock by 16 ms per tick while it is down, then releases it.
     * The tools act on each tick while held, so ticks sets how far they go. For example, 10 ticks
     * of zoom-in take the scale from 1 to about 1.1.
     */
    private static void hold(PhotoEditorActivity activity, int id, int ticks) {
        AppTestSupport.touch(activity.findViewById(id), MotionEvent.ACTION_DOWN);
        AppTestSupport.idleFor(16 * ticks);
        AppTestSupport.touch(activity.findViewById(id), MotionEvent.ACTION_UP);
    }

    @Test
    public void editorPlacesThePhotoAndItsToolsEditIt() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in");
        // The photo is 400 by 300 and red. The checks below expect its width to fit the cell and
        // its height to stay at three quarters of that, so a 720-wide cell gives a 540-high
        // sprite.
        PhotoEditorActivity activity = startEditor(AppTestSupport.writeJpeg(folder, "photo.jpg", 400, 300, Color.RED));
        RectanglePhoto cell = activity.managerRectanglePhoto.getRectanglePhotoSelected();
        Sprite photo = cell.getPhoto();
        assertEquals(400, cell.getBitmap().getWidth());
        assertEquals(cell.getWidth(), photo.getWidth(), 1);
        assertEquals(photo.getWidth() * 3 / 4, photo.getHeight(), 1);
        // isSave is static and holds true before any edit; the first zoom below clears it.
        assertTrue(PhotoEditorActivity.isSave);

        // Tapping the photo's centre selects the cell and shows the bottom tools.
        tapScene(activity, cell.getWidth() / 2, photo.getY() + photo.getHeight() / 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutToolsBottom).getVisibility());
        hold(activity, R.id.btnZoomIn, 10);
        assertEquals(1.1f, photo.getScaleX(), 0.02f);
        assertFalse(PhotoEditorActivity.isSave);
        // At about 0.01 per tick, 200 ticks of zoom-out would take 1.1 below zero, so ending at
        // exactly 0.1 shows that the scale is clamped there.
        hold(activity, R.id.btnZoomOut, 200);
        assertEquals(0.1f, photo.getScaleX(), 0.001f);
        // Five ticks of rotate-right give about five degrees, one per tick.
        hold(activity, R.id.btnRotateRight, 5);
        assertEquals(5, photo.getRotation(), 1);
        // Rotate90 turns the bitmap itself, so the 400 by 300 image becomes 300 wide.
        hold(activity, R.id.btnRotate90, 1);
        assertEquals(300, cell.getBitmap().getWidth());
        activity.findViewById(R.id.btnFlipH).performClick();
        activity.findViewById(R.id.btnFlipV).performClick();
        assertTrue(photo.isFlippedHorizontal() && photo.isFlippedVertical());

        // Change photo starts a pick for a result. The answer, a 200 by 400 blue file, reloads the
        // same cell, which is polled on its bitmap width because the new image only arrives after
        // the result is handled.
        activity.findViewById(R.id.btnChangePhoto).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        String other = AppTestSupport.writeJpeg(folder, "other.jpg", 200, 400, Color.BLUE);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", other));
        AppTestSupport.waitFor(() -> cell.getBitmap().getWidth() == 200);
        // (100, 200) is the centre of the 200 by 400 image. sameColor tolerates JPEG drift of
        // under 24 per channel.
        assertTrue(AppTestSupport.sameColor(Color.BLUE, cell.getBitmap().getPixel(100, 200)));
    }

    @Test
    public void emptyCellTakesAPhotoFromTheCamera() throws Exception {
        // With an empty path the selected cell has no photo, so tapping it offers a list of
        // sources instead of the tools.
        PhotoEditorActivity activity = startEditor("");
        RectanglePhoto cell = activity.managerRectanglePhoto.getRectanglePhotoSelected();
        // With the rationale flag on, the first denial below is expected to put up an explaining
        // dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        tapScene(activity, cell.getWidth() / 2, cell.getHeight() / 2);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the sources list leads to a CAMERA permission request with code 102.
        sources.getListView().performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        // A grant result of -1 is a denial; with rationale on, a new dialog replaces the sources
        // list.
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        AlertDialog deny = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(sources, deny);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // With rationale off, the same denial again brings up a different dialog.
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertNotSame(deny, ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once CAMERA is granted, the request goes straight to an ACTION_IMAGE_CAPTURE intent with
        // a fixed content URI as its output.
        activity.requestCameraPermission();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.amazingapp.picture.grid.collage.provider/temp/image.jpg", output.toString());
        // The test writes the capture itself into the Temp folder under the app's files dir. It
        // then returns OK with null data, so the activity has to load the photo from that fixed
        // file.
        AppTestSupport.writeJpeg(new File(activity.getFilesDir(), "Temp"), "image.jpg", 120, 90, Color.GREEN);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> cell.getPhoto() != null);
        assertEquals(120, cell.getBitmap().getWidth());
    }
}

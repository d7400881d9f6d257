/*
 * Checks what the editor writes when saving and sharing, which area the saved image covers, and
 * how the gallery and detail screens list and delete saved photos. Each test starts with empty
 * save and share folders, storage permissions granted and a 400 by 300 red photo in the cache dir.
 * startEditor waits until the selected cell has a photo sprite. save clicks the top bar's save
 * button and polls until one JPEG is in the save folder, so the folder must hold no other JPEG
 * beforehand.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppTestSupport;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.components.RectanglePhoto;
import com.welsatra.picture.grid.collage.frame.ui.components.TYPE_PHOTO_EDITOR;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveAndGalleryTest {
    /**
     * All tests use this folder: saves land in it and the gallery lists it.
     */
    private final File saveFolder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
    private String redPhoto;

    @Before
    public void setUp() throws Exception {
        // Clearing both folders keeps files from earlier tests out of the counts below.
        delete(saveFolder);
        delete(new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO));
        redPhoto = AppTestSupport.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in"), "red.jpg", 400, 300, Color.RED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Deletes children depth first, because File.delete leaves a directory that still has entries.
     * A missing file gives null children and a delete that just returns false.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    private PhotoEditorActivity startEditor(Intent intent) {
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // The photo sprite is set only once the image has loaded, so the whole chain from the
        // manager down is polled.
        AppTestSupport.waitFor(() -> activity.managerRectanglePhoto != null && activity.managerRectanglePhoto.getRectanglePhotoSelected() != null
                && activity.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null);
        return activity;
    }

    private Intent editorIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", redPhoto);
        return intent;
    }

    /** Saves through the top bar's button and returns the one JPEG written. */
    private File save(PhotoEditorActivity activity) {
        activity.findViewById(R.id.btnSaveEditor).performClick();
        // list() returns null while the folder is missing, as it is right after setUp, so that
        // case is checked before counting the .jpg files.
        AppTestSupport.waitFor(() -> saveFolder.list() != null && saveFolder.list((dir, name) -> name.endsWith(".jpg")).length == 1);
        return saveFolder.listFiles((dir, name) -> name.endsWith(".jpg"))[0];
    }

    @Test
    public void saveWritesTheCanvasAndShowsItThenShareSendsIt() throws Exception {
        PhotoEditorActivity activity = startEditor(editorIntent());
        Sprite photo = activity.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto();

        String path = save(activity).getPath();
        Bitmap saved = BitmapFactory.decodeFile(path);
        // At scale 1 the saved image has the photo sprite's size, and its opposite corners, 5
        // pixels in, are still red.
        assertEquals((int) photo.getWidth(), saved.getWidth());
        assertEquals((int) photo.getHeight(), saved.getHeight());
        for (int[] p : new int[][]{{5, 5}, {saved.getWidth() - 6, saved.getHeight() - 6}}) {
            assertTrue(AppTestSupport.sameColor(Color.RED, saved.getPixel(p[0], p[1])));
        }
        assertTrue(new File(path).getName().matches("Picture\\d+\\.jpg"));
        // After saving, the editor opens SavedPhotoActivity with the path, which that screen shows
        // in quotes in text_save_path.
        Intent savedIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedPhotoActivity.class.getName(), savedIntent.getComponent().getClassName());
        assertEquals(path, savedIntent.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));

        SavedPhotoActivity savedActivity = Robolectric.buildActivity(SavedPhotoActivity.class, savedIntent).setup().get();
        assertTrue(((TextView) savedActivity.findViewById(R.id.text_save_path)).getText().toString().contains("\"" + path + "\""));

        // Share starts a chooser that wraps ACTION_SEND. Its stream is the fixed .share.png.jpg in
        // the share folder. The start is polled, since it comes after that file is written.
        activity.findViewById(R.id.btnShare).performClick();
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO, ".share.png.jpg").getAbsolutePath(), shared.getAbsolutePath());
        assertTrue(shared.isFile());
    }

    @Test
    public void captureRectangleIsTheVisiblePhotoInTheEditorAndTheSquareInACollage() throws Exception {
        PhotoEditorActivity activity = startEditor(editorIntent());
        RectanglePhoto cell = activity.managerRectanglePhoto.getRectanglePhotoSelected();
        // At scale 2 the photo is larger than its cell, so the saved image is cut to the cell's
        // size instead of the photo's. Its top-centre pixel is still red.
        cell.getPhoto().setScale(2);
        Bitmap saved = BitmapFactory.decodeFile(save(activity).getPath());
        assertEquals((int) cell.getWidth(), saved.getWidth());
        assertEquals((int) cell.getHeight(), saved.getHeight());
        assertTrue(AppTestSupport.sameColor(Color.RED, saved.getPixel(saved.getWidth() / 2, 5)));

        // The folder is emptied again so that save finds only the collage's file.
        delete(saveFolder);
        HttpServer server = AppTestSupport.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
            intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
            intent.putExtra("BUNDLE_KEY_GRID_STYLE", 1);
            intent.putExtra("BUNDLE_KEY_IMAGE_INDEX", 0);
            // A grid-style-1 collage with the same red photo as image 0.
            intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", new ArrayList<>(Collections.singletonList(redPhoto)));
            PhotoEditorActivity collage = startEditor(intent);
            Bitmap square = BitmapFactory.decodeFile(save(collage).getPath());
            // The collage saves a square as wide as the screen, for example 480 by 480 on a
            // 480-pixel display. Its top and bottom edges are red 6 pixels in.
            int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
            assertEquals(width, square.getWidth());
            assertEquals(width, square.getHeight());
            assertTrue(AppTestSupport.sameColor(Color.RED, square.getPixel(width / 2, 6)));
            assertTrue(AppTestSupport.sameColor(Color.RED, square.getPixel(width / 2, width - 7)));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void galleryListsSavedPhotosAndDetailDeletesOne() throws Exception {
        // Two photos written straight into the save folder are what the gallery should list.
        AppTestSupport.writeJpeg(saveFolder, "Picture1.jpg", 60, 40, Color.RED);
        AppTestSupport.writeJpeg(saveFolder, "Picture2.jpg", 60, 40, Color.BLUE);
        ActivityController<PhotoGalleryActivity> controller = Robolectric.buildActivity(PhotoGalleryActivity.class).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.grid_gallery_photo);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());

        // Clicking item 1 opens the detail pager at position 1 of the two photos.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent detailIntent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, detailIntent).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager_photo);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The file behind item 1 is kept so its removal can be awaited. The positive button of the
        // confirm dialog deletes it and drops it from the pager.
        File shown = (File) grid.getAdapter().getItem(1);
        detail.findViewById(R.id.image_delete_photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> !shown.exists());
        assertEquals(1, saveFolder.list().length);
        assertEquals(1, pager.getAdapter().getCount());

        // Pausing and resuming makes the gallery reload, and the count falls to 1.
        controller.pause().resume();
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);

        // With the folder gone, the gallery has nothing to list, so it finishes and shows the
        // no-photo toast.
        delete(saveFolder);
        PhotoGalleryActivity empty = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        AppTestSupport.waitFor(empty::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
    }
}

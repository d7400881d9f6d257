/*
 * Covers the frame picker. Categories and thumbnails come from the replacement server, and a
 * picked frame is saved locally once write permission is granted. The menu then forwards the
 * result to the editor, which lays its photo cells under the frame's transparent windows. The
 * second test counts which opens reach the server and which use the cached list, and what happens
 * offline with no cache. frameOf finds the frame sprite on the editor canvas, frameRed tells
 * frames apart by a corner pixel, and assertCellsUnderWindows maps each cell's centre into the
 * frame bitmap.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppTestSupport;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.components.RectangleFrame;
import com.welsatra.picture.grid.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.welsatra.picture.grid.collage.frame.ui.model.PhotoFrames;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {

    @Test
    public void frameOfACategoryOpensTheEditorWithItsCellsAndListFrameSwitchesIt() throws Exception {
        File saved = new File(AppConst.ROOT_SAVE_FRAMES + "/Love/.image_3.png");
        // The saved frame is deleted first, so its existence later shows that this run wrote it.
        saved.delete();
        HttpServer server = AppTestSupport.startServer();
        try {
            // Going through the menu gives the exact request intent, so the picker starts as the
            // menu starts it and its result can be returned to the menu.
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            menu.findViewById(R.id.btnMenuFrames).performClick();
            ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
            PhotoFrameActivity frames = Robolectric.buildActivity(PhotoFrameActivity.class, request.intent).setup().get();
            // The default server data lists two categories; item 1 is the Love category, as the
            // editor intent below confirms.
            assertEquals(2, categoryCount(frames));
            ((ListView) frames.findViewById(R.id.list_frame_category)).performItemClick(null, 1, 1);
            // The grid is polled rather than read once, because its child views and images only
            // appear after the server's answers are handled on the looper.
            GridView grid = (GridView) frames.findViewById(R.id.grid_photo_Frames);
            // Each of the category's thumbnails fades in once the server's image arrives.
            AppTestSupport.waitFor(() -> grid.getChildCount() == 4
                    && ((ImageView) grid.getChildAt(3)).getDrawable() instanceof TransitionDrawable);

            // Clicking the third frame first asks for write permission, and nothing is saved at
            // that point.
            grid.performItemClick(null, 2, 2);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(frames).getLastRequestedPermission().requestedPermissions[0]);
            assertFalse(saved.exists());
            // Granting in the shadow and then replaying the callback with result 0 lets the picker
            // save the frame. It then finishes with RESULT_OK.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            frames.onRequestPermissionsResult(shadowOf(frames).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
            AppTestSupport.waitFor(frames::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
            assertTrue(saved.isFile());

            // The picker's result goes back to the menu, which starts the editor with PHOTO_FRAME,
            // the saved file's path and the Love category.
            shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
            Intent open = shadowOf(menu).getNextStartedActivity();
            assertEquals(TYPE_PHOTO_EDITOR.PHOTO_FRAME, open.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));
            assertEquals(saved.getPath(), open.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_FRAME));
            assertEquals("Love", ((PhotoFrames) open.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED)).getNameFolder());
            PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, open).setup().get();
            // The frame is added to the canvas only after setup returns, so both the manager and
            // the frame sprite are polled.
            AppTestSupport.waitFor(() -> editor.managerRectanglePhoto != null && frameOf(editor) != null);
            // Love's frame 3 (red corner) has two windows side by side.
            assertCellsUnderWindows(editor, 211, 2);

            // OnFrameClick shows the thumbnail strip for the current category, with four items, as
            // many as the grid showed.
            editor.OnFrameClick();
            RecyclerView thumbs = (RecyclerView) editor.findViewById(R.id.horizontal_recycler_view);
            AppTestSupport.waitFor(() -> thumbs.findViewHolderForAdapterPosition(1) != null);
            assertEquals(4, thumbs.getAdapter().getItemCount());
            // Picking thumbnail 1 swaps the frame; a change of the corner red from 211 to 142 is
            // how the test knows the new frame is in place.
            thumbs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_thumb_frame).performClick();
            AppTestSupport.waitFor(() -> frameRed(editor) == 142);
            // The dropped cell leaves the scene on the engine's next tick.
            AppTestSupport.idleFor(50);
            // Love's frame 2 (purple corner) has one window.
            assertCellsUnderWindows(editor, 142, 1);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void categoriesComeFromTheServerEveryFifthOpenElseFromTheCache() throws Exception {
        // This is counted as open 1 and reaches the server, which returns the two default
        // categories.
        HttpServer server = AppTestSupport.startServer();
        try {
            assertEquals(2, categoryCount(Robolectric.buildActivity(PhotoFrameActivity.class).setup().get()));
        } finally {
            server.stop(0);
        }
        // From now on the server lists one other category: its answer tells a request from the cache.
        File data = new File("frames-data");
        // The File is relative to the working directory. This one properties file defines the
        // single Other category, with names, a cover and a defineFrame value.
        File other = new File(data, "APP_DG/APP/PhotoEditor/Frames/Other/category.properties");
        other.getParentFile().mkdirs();
        Files.write(other.toPath(), "nameEn=Other\nnameVi=Other\ncover=Other.png\ndefineFrame=1-1:1\n".getBytes());
        server = AppTestSupport.startServer(data);
        try {
            // Opens 2 to 5 still show two categories, so they come from the cache. Open 6 shows
            // only Other, so it asked the server again: opens 1 and 6 go out.
            for (int open = 2; open <= 5; open++) {
                assertEquals(2, categoryCount(Robolectric.buildActivity(PhotoFrameActivity.class).setup().get()));
            }
            assertEquals(1, categoryCount(Robolectric.buildActivity(PhotoFrameActivity.class).setup().get()));
        } finally {
            server.stop(0);
        }

        // With the cache emptied and no active network, the picker has nothing to show. It
        // finishes during setup and shows the not-connected toast.
        SharePrefUtils.putString(AppConst.SHARF_CACHE_FRAMES, "");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PhotoFrameActivity offline = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        assertTrue(offline.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_not_connect_network),
                ShadowToast.getTextOfLatestToast());
    }

    /** The number of categories the list shows, once it has them. */
    private static int categoryCount(PhotoFrameActivity frames) {
        // The list and its adapter may appear only after the server answers, so both are polled
        // before counting.
        AppTestSupport.waitFor(() -> frames.findViewById(R.id.list_frame_category) != null
                && ((ListView) frames.findViewById(R.id.list_frame_category)).getAdapter() != null);
        return ((ListView) frames.findViewById(R.id.list_frame_category)).getAdapter().getCount();
    }

    private static Sprite frameOf(PhotoEditorActivity editor) {
        // Returns the sprite of the first RectangleFrame among the canvas's children, or null
        // while none has been added.
        Entity main = editor.getRectangleMain();
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildByIndex(i) instanceof RectangleFrame) {
                return ((RectangleFrame) main.getChildByIndex(i)).getFrame();
            }
        }
        return null;
    }

    private static int frameRed(PhotoEditorActivity editor) {
        Sprite frame = frameOf(editor);
        // Shifting right by 16 and masking with 0xff keeps the red channel. -1 marks a missing
        // frame, a value no channel can take.
        return frame == null ? -1 : (((TextureRegion) frame.getTextureRegion()).getBitmap().getPixel(0, 0) >> 16) & 0xff;
    }

    /** The canvas takes the frame's size and each photo cell's centre lies in a transparent window. */
    private static void assertCellsUnderWindows(PhotoEditorActivity editor, int red, int windows) {
        // Cell positions are in scene units, so each centre is scaled by bitmap size over sprite
        // size. For example, a centre at x 150 on a 300-wide sprite over a 600-wide bitmap reads
        // pixel 300. An alpha of 0, the top byte shifted unsigned, marks a window.
        Sprite frame = frameOf(editor);
        Bitmap image = ((TextureRegion) frame.getTextureRegion()).getBitmap();
        Entity main = editor.getRectangleMain();
        assertEquals(red, frameRed(editor));
        assertEquals(frame.getWidth(), main.getWidth(), 0.5f);
        assertEquals(frame.getHeight(), main.getHeight(), 0.5f);
        // Child 0 of the canvas is taken as the holder of the photo cells, and it must have one
        // cell per window.
        Entity cells = main.getChildByIndex(0);
        assertEquals(windows, cells.getChildCount());
        for (int i = 0; i < windows; i++) {
            Entity cell = cells.getChildByIndex(i);
            float x = (cell.getX() + cell.getWidth() / 2) * image.getWidth() / frame.getWidth();
            float y = (cell.getY() + cell.getHeight() / 2) * image.getHeight() / frame.getHeight();
            assertEquals(0, image.getPixel((int) x, (int) y) >>> 24);
        }
    }
}

package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;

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

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {

    @Test
    public void editorPlacesThePhotoAndItsToolsEditIt() throws Exception {
        String path = AppTestSupport.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in"), "photo.jpg", 400, 300, Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path);
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> activity.managerRectanglePhoto != null && activity.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null);

        RectanglePhoto cell = activity.managerRectanglePhoto.getRectanglePhotoSelected();
        Sprite photo = cell.getPhoto();
        assertEquals(400, cell.getBitmap().getWidth());
        assertEquals(cell.getWidth(), photo.getWidth(), 1);
        assertEquals(photo.getWidth() * 3 / 4, photo.getHeight(), 1);
        assertTrue(PhotoEditorActivity.isSave);

        activity.onSetSpriteForTools(photo, 1);
        AppTestSupport.touch(activity.findViewById(R.id.btnZoomIn), MotionEvent.ACTION_DOWN);
        AppTestSupport.idleFor(16 * 10);
        AppTestSupport.touch(activity.findViewById(R.id.btnZoomIn), MotionEvent.ACTION_UP);
        assertEquals(1.1f, photo.getScaleX(), 0.02f);
        assertFalse(PhotoEditorActivity.isSave);
    }
}

/*
 * Enters text through the editor's text dialog twice. Input of only spaces must add no item, and
 * "Hello" must become the selected sprite in the text and sticker layer. enterText opens the
 * dialog with the text button, fills the first child of the dialog's custom view and presses the
 * positive button. It then waits until the dialog closes, so each call works on its own dialog.
 */
package com.welsatra.picture.grid.collage.frame.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.welsatra.picture.grid.collage.frame.AppTestSupport;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.components.TYPE_PHOTO_EDITOR;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogInputTextTest {

    @Test
    public void typedTextBecomesAnItemAndEmptyTextAddsNothing() throws Exception {
        // The editor asks the server for its ad switches.
        HttpServer server = AppTestSupport.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
            intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
            intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", AppTestSupport.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in"), "photo.jpg", 400, 300, Color.RED));
            PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
            AppTestSupport.waitFor(() -> editor.managerRectanglePhoto != null && editor.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null);

            // Only spaces: the selection stays null, so whitespace counts as no text.
            enterText(editor, "   ");
            assertNull(editor.rectangleTextAndSticker.getItemSelected());

            enterText(editor, "Hello");
            Sprite text = editor.rectangleTextAndSticker.getItemSelected();
            // The text sprite is attached directly to the text and sticker layer, not nested under
            // another entity.
            assertSame(editor.rectangleTextAndSticker, text.getParent());
            // The sprite's width equals its texture bitmap's width exactly, so the text is shown
            // at 1:1.
            assertEquals(text.getTextureRegion().getBitmap().getWidth(), text.getWidth(), 0);
            // Wider than its padding (2 x 8): the text was measured in. LEGACY draws no glyphs.
            assertTrue(text.getWidth() > 16);
            // New text starts fully opaque.
            assertEquals(1f, text.getAlpha(), 0);
        } finally {
            server.stop(0);
        }
    }

    private static void enterText(PhotoEditorActivity editor, String text) {
        editor.findViewById(R.id.btnText).performClick();
        // The latest dialog is the one the text button just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting until it closes ensures the next getLatestDialog call returns a new dialog.
        AppTestSupport.waitFor(() -> !dialog.isShowing());
    }
}

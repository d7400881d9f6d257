/*
 * Tests the blur screen against a generated black and white checkerboard, whose red channel flips
 * between 0 and 255 every 8 pixels, so any smoothing shows up as a large difference. The first
 * test goes through the editor: it adds a blank sticker, opens the blur screen from the blur
 * button, compares a corner block and a centre strip at the high level, applies, and hands the
 * result back. The second test starts the blur screen directly and expects the high level to stray
 * further from the original than the low level. The helpers read the bitmap of the first sprite in
 * the scene's first layer.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.welsatra.picture.grid.collage.frame.AppTestSupport;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.BlurActivity;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlurTest {

    /** A black and white checkerboard of 8-pixel squares, which any blur changes. */
    private static String writeCheckerboard(String name) throws Exception {
        // 320x240 divides by 8 both ways, giving 40x30 whole squares. A square is black when its
        // column and row indexes add up to an even number, e.g. the square at (0,0) is black and
        // the one at (8,0) is white.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                bitmap.setPixel(x, y, (x / 8 + y / 8) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file decodes to exactly these pixels, with hard edges for
            // the blur to soften.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static BlurActivity startBlur(Intent intent) {
        BlurActivity blur = Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
        // Ready once the scene has a first child that itself has a child; shown() indexes into
        // both.
        AppTestSupport.waitFor(() -> blur.getEngine().getScene().getChildCount() > 0
                && ((Entity) blur.getEngine().getScene().getChildByIndex(0)).getChildCount() > 0);
        return blur;
    }

    private static Bitmap shown(BlurActivity blur) {
        // Called again after each level button, so every call returns the bitmap of whatever
        // sprite sits at index 0 of layer 0 at that moment.
        return ((Sprite) blur.getEngine().getScene().getChildByIndex(0).getChildByIndex(0)).getTextureRegion().getBitmap();
    }

    /** Mean difference of the channels from the original outside the clear area (the corners). */
    private static double blurOutside(Bitmap original, Bitmap shown) {
        // Compares red values over the 40x40 block at the top left, 1600 pixels, and divides by
        // 1600. On black and white input, a pixel turned mid grey adds about 127, so a mean above
        // 20 needs real smoothing.
        double sum = 0;
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                sum += Math.abs(Color.red(original.getPixel(x, y)) - Color.red(shown.getPixel(x, y)));
            }
        }
        return sum / 1600;
    }

    @Test
    public void blurKeepsTheClearAreaAndTheEditorTakesTheResult() throws Exception {
        // Granted before the editor is built; the direct start in the second test does without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", writeCheckerboard("board.png"));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> editor.managerRectanglePhoto != null && editor.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null);
        // Adds a blank 40x40 bitmap as a sticker with -1 as the second argument; the final wait
        // expects the selection to be empty again once the blur result is back.
        editor.onStickerEmoticonClick(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), -1);
        editor.findViewById(R.id.btnBlur).performClick();
        ShadowActivity shadowEditor = shadowOf(editor);
        // The recorded request is kept so the same intent can route the blur result back to the
        // editor.
        Intent request = shadowEditor.getNextStartedActivityForResult().intent;

        BlurActivity blur = startBlur(request);
        Bitmap original = shown(blur);
        blur.findViewById(R.id.btnBlurHigh).performClick();
        Bitmap blurred = shown(blur);
        assertTrue(blurOutside(original, blurred) > 20);
        // Forty pixels on the middle row, from centerX - 20 to centerX + 19: for a 320x240 bitmap
        // that is x 140 to 179 at y 120. Each one must be unchanged, marking the clear area.
        int centerX = original.getWidth() / 2, centerY = original.getHeight() / 2;
        for (int x = centerX - 20; x < centerX + 20; x++) {
            assertEquals(original.getPixel(x, centerY), blurred.getPixel(x, centerY));
        }

        blur.findViewById(R.id.btnApplyBlur).performClick();
        // Applying completes in the background, so the wait is on the result code rather than on
        // the click.
        AppTestSupport.waitFor(() -> shadowOf(blur).getResultCode() == Activity.RESULT_OK);
        Intent result = shadowOf(blur).getResultIntent();
        shadowEditor.receiveResult(request, Activity.RESULT_OK, result);
        // Both the blur-return flag and an empty sticker selection must hold before the photo
        // width is compared.
        AppTestSupport.waitFor(() -> editor.isActivityBlurReturn() && editor.rectangleTextAndSticker.getItemSelected() == null);
        // The new photo bitmap keeps the width the blur screen showed, so applying does not
        // rescale it.
        assertEquals(original.getWidth(), editor.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap().getWidth());
    }

    @Test
    public void aStrongerLevelBlursMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_BLUR", writeCheckerboard("board.png"));
        BlurActivity blur = startBlur(intent);
        Bitmap original = shown(blur);
        // The low level is measured first; the high level's corner difference must then be
        // strictly larger.
        blur.findViewById(R.id.btnBlurLow).performClick();
        double low = blurOutside(original, shown(blur));
        blur.findViewById(R.id.btnBlurHigh).performClick();
        assertTrue(blurOutside(original, shown(blur)) > low);
    }
}

/*
 * reLoad loads a photo into the rectangle, which then keeps a sharp bitmap and a blurred bitmap of
 * the same size, and a texture region that a child sprite draws. addPhotoBlur rebuilds the blurred
 * copy with two rounds of horizontal then vertical box blur. addPhotoBlur, OnBorderClick and
 * resizeBorder each end in compose, which merges the two copies and swaps the result into the
 * region. Until reLoad has decoded a photo, blur and compose return at once, while shape and size
 * still store their values for later.
 */
package com.welsatra.picture.grid.collage.frame.ui.components.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import base.libs.andengine.ConfigScreen;

import com.welsatra.picture.grid.collage.frame.ui.activity.BlurActivity;

import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The blur canvas: the photo fitted into the rectangle, which then takes the photo's size, centred
 * at the top of the screen. The photo is shown blurred at the chosen level outside a clear area
 * (a circle or a square in the middle, sized by the seek bar) where it stays sharp; the shown
 * image is one bitmap composed on the pixels, so a capture writes what is seen.
 */
public class RectangleBlur extends Rectangle {

    public enum BLUR_LEVEL {
        LOW(2),
        MEDIUM(5),
        HIGH(10);

        /** Box radius per hundred pixels of the photo's shorter side. */
        private final int radius;

        BLUR_LEVEL(int radius) {
            this.radius = radius;
        }
    }

    /**
     * Values of borderType: BORDER_SQUARE selects the square test in compose, and any other value
     * selects the circle.
     */
    public static final int BORDER_CIRCLE = 0;
    public static final int BORDER_SQUARE = 1;

    private BlurActivity blurActivity;
    private Bitmap bitmapOriginal, bitmapBlur;
    private TextureRegion regionShown;
    private int borderType = BORDER_CIRCLE;
    /**
     * The clear area's radius or half side, as a percent of half the shorter side: 50 on a 400 by
     * 300 photo gives 300 / 2 * 0.5 = 75 pixels.
     */
    private int borderPercent = 50;

    public RectangleBlur(BlurActivity blurActivity, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.blurActivity = blurActivity;
        // Transparent, so only the photo sprite shows and not the rectangle's fill.
        setColor(Color.TRANSPARENT);
    }

    public void reLoad(Uri uri, boolean isShowLoading) {
        if (isShowLoading) {
            UtilLib.getInstance().showLoading(blurActivity);
        }
        // The uri must carry a file path; if the file fails to decode, the bitmaps, size and
        // position stay as they were.
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap != null) {
            // Fits inside the current size and keeps the aspect ratio: a 1000 by 800 photo in 720
            // by 720 gives scale min(0.72, 0.9) = 0.72, so 720 by 576.
            float scale = Math.min(getWidth() / bitmap.getWidth(), getHeight() / bitmap.getHeight());
            // At least 1 pixel each way, since Android cannot create a bitmap with a zero side.
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            bitmapOriginal = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // Until a level is chosen, the blurred copy is the sharp one, so compose shows the
            // photo unchanged.
            bitmapBlur = bitmapOriginal;
            // The rectangle takes the fitted size, so a later reLoad fits into this size rather
            // than the first one.
            setSize(width, height);
            setPosition((ConfigScreen.SCREENWIDTH - width) / 2f, 0);
            // compose later swaps this region's bitmap, so the sprite shows each new composition
            // without being rebuilt.
            regionShown = new TextureRegion(bitmapOriginal);
            attachChild(new Sprite(0, 0, width, height, regionShown, blurActivity.getVertexBufferObjectManager()));
        }
        if (isShowLoading) {
            UtilLib.getInstance().hideLoading();
        }
    }

    public void addPhotoBlur(BLUR_LEVEL level, boolean isShowLoading) {
        if (bitmapOriginal == null) {
            return;
        }
        if (isShowLoading) {
            UtilLib.getInstance().showLoading(blurActivity);
        }
        int width = bitmapOriginal.getWidth(), height = bitmapOriginal.getHeight();
        int[] pixels = new int[width * height];
        bitmapOriginal.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius grows with the photo: HIGH on a 720 by 576 photo gives 10 * 576 / 100 = 57 by
        // integer division, and tiny photos still get 1.
        int radius = Math.max(1, level.radius * Math.min(width, height) / 100);
        // Repeated box blurs come close to a Gaussian blur, softening the hard square window of a
        // single pass.
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, width, height, radius, true);
            pixels = boxBlur(pixels, width, height, radius, false);
        }
        bitmapBlur = toBitmap(pixels, width, height);
        // Needed because the region shows only what compose writes.
        compose();
        if (isShowLoading) {
            UtilLib.getInstance().hideLoading();
        }
    }

    public void OnBorderClick(int type) {
        borderType = type;
        compose();
    }

    public void resizeBorder(int progress) {
        borderPercent = progress;
        compose();
    }

    /** Averages each pixel's channels over 2 * radius + 1 neighbours along rows or columns. */
    private static int[] boxBlur(int[] source, int width, int height, int radius, boolean horizontal) {
        // A separate output array, because each window reads source pixels that writing in place
        // would already have changed.
        int[] result = new int[source.length];
        // Horizontally, a line is a row and length is the width; vertically, a line is a column
        // and length is the height.
        int lines = horizontal ? height : width, length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long[] sum = new long[4];
            int count = 0;
            // i starts radius before the line and ends radius past it, so the window fills before
            // the first output and drains after the last. Only in-range pixels are added, so edge
            // pixels average fewer neighbours: with radius 2, pixel 0 averages pixels 0 to 2
            // (count 3), while a middle pixel averages 5.
            for (int i = -radius; i < length + radius; i++) {
                int enter = i + radius, leave = i - radius - 1;
                if (enter < length) {
                    add(sum, source[index(line, enter, width, horizontal)], 1);
                    count++;
                }
                if (leave >= 0) {
                    add(sum, source[index(line, leave, width, horizontal)], -1);
                    count--;
                }
                // count is at least 1 here, since pixel i itself is in the window.
                if (i >= 0 && i < length) {
                    // The channels are packed back in ARGB order; each average is at most 255, so
                    // no bits spill into the next channel.
                    result[index(line, i, width, horizontal)] = (int) (sum[0] / count) << 24 | (int) (sum[1] / count) << 16
                            | (int) (sum[2] / count) << 8 | (int) (sum[3] / count);
                }
            }
        }
        return result;
    }

    /**
     * Maps a position along a line to the row-major index; for a column, line is x and position is
     * y.
     */
    private static int index(int line, int position, int width, boolean horizontal) {
        return horizontal ? line * width + position : position * width + line;
    }

    private static void add(long[] sum, int color, int sign) {
        // The unsigned shift keeps alpha from 0 to 255 even when the sign bit is set; the other
        // channels are masked to 8 bits.
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xff);
        sum[2] += sign * (color >> 8 & 0xff);
        sum[3] += sign * (color & 0xff);
    }

    /** Blurred photo outside the clear area, the sharp one inside it. */
    private void compose() {
        if (bitmapOriginal == null) {
            return;
        }
        int width = bitmapOriginal.getWidth(), height = bitmapOriginal.getHeight();
        int[] sharp = new int[width * height], shown = new int[width * height];
        bitmapOriginal.getPixels(sharp, 0, width, 0, 0, width, height);
        bitmapBlur.getPixels(shown, 0, width, 0, 0, width, height);
        // On a 720 by 576 photo at 50 percent, half = 576 / 2 * 0.5 = 144 pixels.
        float half = Math.min(width, height) / 2f * borderPercent / 100f;
        float centerX = width / 2f, centerY = height / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Distances are measured from pixel centres, hence the 0.5, so the area is
                // symmetric about the middle on even sizes.
                float dx = Math.abs(x + 0.5f - centerX), dy = Math.abs(y + 0.5f - centerY);
                // The square keeps pixels whose dx and dy are both within half; the circle
                // compares squared distances, which avoids a square root.
                boolean clear = borderType == BORDER_SQUARE ? dx <= half && dy <= half : dx * dx + dy * dy <= half * half;
                if (clear) {
                    shown[y * width + x] = sharp[y * width + x];
                }
            }
        }
        // A new bitmap on each call, while the blurred copy is left untouched, so later shape or
        // size changes start from it again.
        regionShown.setBitmap(toBitmap(shown, width, height));
    }

    private static Bitmap toBitmap(int[] pixels, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

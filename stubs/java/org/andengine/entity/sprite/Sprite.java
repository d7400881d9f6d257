/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): a texture region's bitmap stretched
 * over the sprite's rectangle, tinted by its colour, faded by its alpha, optionally flipped.
 * An upright, unflipped sprite is drawn as a pre-scaled bitmap at its canvas position; any other
 * goes through the canvas matrix.
 */
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final ITextureRegion mTextureRegion;
    private boolean mFlippedHorizontal, mFlippedVertical;
    private Bitmap mScaledBitmap, mScaledSource;

    /**
     * Sizes the sprite from the region's bitmap; the manager is ignored here, whereas AndEngine
     * builds the sprite's GPU vertex buffer with it.
     */
    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public boolean isFlippedHorizontal() {
        return mFlippedHorizontal;
    }

    public void setFlippedHorizontal(boolean pFlippedHorizontal) {
        mFlippedHorizontal = pFlippedHorizontal;
    }

    public boolean isFlippedVertical() {
        return mFlippedVertical;
    }

    public void setFlippedVertical(boolean pFlippedVertical) {
        mFlippedVertical = pFlippedVertical;
    }

    @Override
    protected void draw(Canvas pCanvas, Matrix pLocalToCanvas) {
        Bitmap bitmap = mTextureRegion.getBitmap();
        if (mAlpha <= 0 || bitmap == null || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(mAlpha * 255));
        if (mRed != 1 || mGreen != 1 || mBlue != 1) {
            ColorMatrix tint = new ColorMatrix();
            tint.setScale(mRed, mGreen, mBlue, 1);
            paint.setColorFilter(new ColorMatrixColorFilter(tint));
        }
        float[] values = new float[9];
        pLocalToCanvas.getValues(values);
        boolean upright = values[Matrix.MSKEW_X] == 0 && values[Matrix.MSKEW_Y] == 0
                && values[Matrix.MSCALE_X] > 0 && values[Matrix.MSCALE_Y] > 0;
        if (upright && !mFlippedHorizontal && !mFlippedVertical) {
            RectF bounds = new RectF(0, 0, mWidth, mHeight);
            pLocalToCanvas.mapRect(bounds);
            // A sprite wholly off the canvas is skipped here, while AndEngine draws it unless
            // culling is enabled on the entity.
            if (!RectF.intersects(bounds, new RectF(0, 0, pCanvas.getWidth(), pCanvas.getHeight()))) {
                return;
            }
            int width = Math.max(1, Math.round(bounds.width())), height = Math.max(1, Math.round(bounds.height()));
            // Unlike a GL texture sampled on every frame, the bitmap is resampled once for each
            // new on-canvas size or source bitmap and then reused.
            if (mScaledSource != bitmap || mScaledBitmap.getWidth() != width || mScaledBitmap.getHeight() != height) {
                mScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                mScaledSource = bitmap;
            }
            pCanvas.drawBitmap(mScaledBitmap, bounds.left, bounds.top, paint);
        } else {
            Matrix matrix = new Matrix();
            matrix.setScale(mWidth / bitmap.getWidth(), mHeight / bitmap.getHeight());
            matrix.postScale(mFlippedHorizontal ? -1 : 1, mFlippedVertical ? -1 : 1, mWidth / 2f, mHeight / 2f);
            matrix.postConcat(pLocalToCanvas);
            pCanvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}

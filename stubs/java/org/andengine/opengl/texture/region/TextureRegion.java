/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): a texture region over a whole
 * android.graphics.Bitmap. Giving it another bitmap stands for reloading the texture's source:
 * the sprites over the region then show the new image.
 */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public class TextureRegion implements ITextureRegion {
    private Bitmap mBitmap;

    public TextureRegion(Bitmap pBitmap) {
        mBitmap = pBitmap;
    }

    public void setBitmap(Bitmap pBitmap) {
        mBitmap = pBitmap;
    }

    @Override
    public float getWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }
}

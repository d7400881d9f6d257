/*
 * Stand-in for AndEngine (not served; the maker's modified engine, an OpenGL renderer): a colour
 * of four 0..1 channels.
 */
package org.andengine.util.color;

public class Color {
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    private final float mRed, mGreen, mBlue, mAlpha;

    public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public int getARGBPackedInt() {
        return android.graphics.Color.argb(Math.round(mAlpha * 255), Math.round(mRed * 255),
                Math.round(mGreen * 255), Math.round(mBlue * 255));
    }
}

/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): the colour a scene is cleared with.
 */
package org.andengine.entity.scene.background;

public class Background {
    private final int mColor;

    public Background(float pRed, float pGreen, float pBlue) {
        mColor = android.graphics.Color.rgb(Math.round(pRed * 255), Math.round(pGreen * 255), Math.round(pBlue * 255));
    }

    public int getColor() {
        return mColor;
    }
}

/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): an image that sprites draw; here it
 * holds an android.graphics.Bitmap instead of a part of a GPU texture.
 */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public interface ITextureRegion {
    float getWidth();

    float getHeight();

    Bitmap getBitmap();
}

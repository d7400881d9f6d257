/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): a GPU texture that holds images.
 * Here an image stays an android.graphics.Bitmap, so loading and unloading move nothing.
 */
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlas {
    public void unload() {
    }
}

/*
 * Result of an image load: the Bitmap on completion, or a failure signal.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
    public void onCompleted(Bitmap image);

    public void onFail();
}

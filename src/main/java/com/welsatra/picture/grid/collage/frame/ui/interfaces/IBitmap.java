/*
 * Callback that receives a finished Bitmap through its single method.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
    public void onCompleted(Bitmap image);
}

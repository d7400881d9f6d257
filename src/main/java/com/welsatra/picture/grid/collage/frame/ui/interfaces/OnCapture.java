/*
 * Result callback for a capture: a path string on success, or a bare failure signal.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnCapture {
    public void onSuccess(String pathImageShare);

    public void onFail();
}

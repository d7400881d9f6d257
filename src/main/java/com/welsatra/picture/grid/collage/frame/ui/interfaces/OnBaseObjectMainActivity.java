/*
 * Two no-argument hooks, onLoadResource and onAttach, for an object driven by a main activity.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnBaseObjectMainActivity {
    void onLoadResource();

    void onAttach();
}

/*
 * Click callback that reports the index of a frame item.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnFrame {
    public void onItemFrameClick(int pIndex);
}

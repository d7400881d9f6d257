/*
 * Click callback that gives a frame item's file path along with its index.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnListFrame {
    public void OnItemFrameClick(String pathFile, int pIndex);

}

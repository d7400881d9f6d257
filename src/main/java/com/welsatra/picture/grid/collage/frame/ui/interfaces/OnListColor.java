/*
 * Click callback that reports the index of a chosen color item.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnListColor {
    public void OnItemColorClick(int pIndex);
}

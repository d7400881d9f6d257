/*
 * Click callback that reports the index of a chosen layout item.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnListLayout {
    public void OnItemLayoutClick(int pIndex);
}

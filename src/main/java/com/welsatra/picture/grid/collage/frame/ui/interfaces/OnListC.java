/*
 * Click callback that reports the index of a filter item.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnListC {
    public void OnItemFilterClick(int pIndex);
}

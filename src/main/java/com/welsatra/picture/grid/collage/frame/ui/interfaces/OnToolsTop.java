/*
 * Top toolbar callbacks for the back and save buttons.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnToolsTop {
    public void OnBackClick();

    public void OnSaveClick();
}

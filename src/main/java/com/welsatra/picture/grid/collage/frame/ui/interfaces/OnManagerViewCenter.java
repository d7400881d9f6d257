/*
 * A single callback that asks the listener to hide a center view.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnManagerViewCenter {
    public void onHideViewCenter();
}

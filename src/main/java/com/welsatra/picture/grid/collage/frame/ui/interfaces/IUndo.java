/*
 * Two no-argument callbacks, addItem and noItem, for changes in undo state.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface IUndo {
    public void addItem();

    public void noItem();
}

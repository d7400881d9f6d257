/*
 * Callbacks that show and then close a loading indicator.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface ILoading {
    public void showLoadingCompleted();
    public void closeLoadingCompleted();
}

/*
 * Editing commands for the selected photo: show or hide a bottom panel by id, zoom within limits,
 * rotate at a speed, flip, change the photo.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnLayoutTools {
    public void OnShowHideLayoutToolsBottom(int id);

    public void OnZoomIn(int maxZoom);

    public void OnZoomOut(int minZoom);

    public void OnRotateL(int speed);

    public void OnRotateR(int speed);

    public void OnFlipH();

    public void OnFlipV();

    public void OnChangePhoto();

    public void OnRotate360(int speed);
}

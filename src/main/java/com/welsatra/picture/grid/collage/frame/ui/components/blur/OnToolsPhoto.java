package com.welsatra.picture.grid.collage.frame.ui.components.blur;

/**
 * The blur tools' actions: the clear area's shape and size, and the blur level.
 */
public interface OnToolsPhoto {
    void OnBorderClick(int type);

    void OnSeekBarChange(int progress);

    void OnBlur(RectangleBlur.BLUR_LEVEL level);
}

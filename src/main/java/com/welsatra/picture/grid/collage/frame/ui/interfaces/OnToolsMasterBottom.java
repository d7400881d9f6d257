/*
 * Click callbacks for a bottom toolbar, one method per tool: add photo, frame, sticker, text,
 * color, filter, crop, layout, blur and share.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

public interface OnToolsMasterBottom {
    public void OnAddPhotoClick();

    public void OnFrameClick();

    public void OnStickerClick();

    public void OnTextClick();

    public void OnColorClick();

    public void OnFilterClick();

    public void OnCropClick();

    public void OnLayoutClick();

    public void OnBlurClick();

    public void OnShareClick();
}

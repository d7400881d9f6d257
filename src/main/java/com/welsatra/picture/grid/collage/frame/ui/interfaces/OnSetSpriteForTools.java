/*
 * Events from photo sprites to the editing tools: hand over a sprite and id, move a photo above or
 * below the frame, double-click, reload, delete, scale up.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface OnSetSpriteForTools {
    public void onSetSpriteForTools(Sprite pSpriteTools, int id);

    public void OnPhotoUpPhotoFrame();

    public void OnPhotoDownPhotoFrame();

    public void onDoubleClick(Sprite polygonFaceSprite, int id);

    public void onReload(Sprite polygonFaceSprite, int id);

    public void onDeleteSprite();

    public void onScaleUp(Sprite polygonFaceSprite, int id);
}

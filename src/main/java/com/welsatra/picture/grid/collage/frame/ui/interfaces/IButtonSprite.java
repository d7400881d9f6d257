package com.welsatra.picture.grid.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Same touch phases as IButtonAnimatedSprite, but for a plain Sprite.
 */
public interface IButtonSprite {
    public Sprite onDown(Sprite mSprite);// trang thai khi mới nhấn down.
    public Sprite onUp(Sprite mSprite);// trạng thái hồi phục button.
    public Sprite onMove(Sprite mSprite);
    public Sprite onMoveOut(Sprite mSprite);// trạng thái hồi phục button.
    public Sprite onClick(Sprite mSprite);
}

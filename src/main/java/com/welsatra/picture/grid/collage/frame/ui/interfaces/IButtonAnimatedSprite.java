/*
 * Touch-phase callbacks for an animated sprite button: down, up, move, moving out and click, each
 * given the sprite and returning one.
 */
package com.welsatra.picture.grid.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
    public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite);
    public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite);
    public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite);
    public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite);
    public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite);
}

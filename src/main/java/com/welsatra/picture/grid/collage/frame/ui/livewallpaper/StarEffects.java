/*
 * Loads the 32 by 32 star texture once in the constructor. Each addTouch call attaches TOTAL_STAR
 * sprites to the given shape. Each sprite gets a move and a fade of the same DURATION, and when
 * its fade ends the wallpaper service removes it.
 */
package com.welsatra.picture.grid.collage.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Stars where the screen is touched: a few star.png sprites fly out from the touch in even
 * directions and fade, each removed when it has faded.
 */
public class StarEffects extends BaseObjectLibsWallpaper {
    /**
     * With 6 stars, the directions are 60 degrees apart.
     */
    private static final int TOTAL_STAR = 6;
    private static final float DISTANCE = 150;
    /**
     * In seconds, which is how AndEngine modifiers count duration.
     */
    private static final float DURATION = 1;

    private ITextureRegion mStarTTR;

    public StarEffects(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService, RectangularShape mRectangularShape) {
        super(pMainBaseLiveWallpaperService);
        mStarTTR = loadTextureRegion("live_wallpaper/", "star.png", 32, 32, mListBitmapTextureAtlas);
    }

    public void addTouch(float pX, float pY, RectangularShape mRectangularShape) {
        // Offsets by half the texture so that the star's centre, not its corner, starts at the
        // touch.
        float fromX = pX - mStarTTR.getWidth() / 2, fromY = pY - mStarTTR.getHeight() / 2;
        for (int i = 0; i < TOTAL_STAR; i++) {
            // Star i gets angle 2 * pi * i / TOTAL_STAR; star 0 heads along +x.
            double angle = 2 * Math.PI * i / TOTAL_STAR;
            final Sprite star = new Sprite(fromX, fromY, mStarTTR, mVertexBufferObjectManager);
            star.registerEntityModifier(new MoveModifier(DURATION, fromX, fromX + (float) (DISTANCE * Math.cos(angle)),
                    fromY, fromY + (float) (DISTANCE * Math.sin(angle))));
            // Both modifiers use DURATION, so each star is fully faded when it stops, and is
            // removed then.
            star.registerEntityModifier(new AlphaModifier(DURATION, 1, 0) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    mMainBaseLiveWallpaperService.removeEntity(star);
                }
            });
            mRectangularShape.attachChild(star);
        }
    }
}

/*
 * Spawns a shooting-star sprite every five seconds on a given layer. The constructor loads the
 * star texture and registers a repeating TimerHandler on the service's scene. On each tick,
 * addSaoBang places a star just above the top edge and sends it 600 px left or right, down to the
 * camera's bottom edge. It also turns the star to face its path and removes it when the move ends.
 */
package com.welsatra.picture.grid.collage.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {

    ITextureRegion mStarTTR;
    float pw = 0;
    TimerHandler mTimerHandler;

    public SaoBang(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService, RectangularShape mRectangularShape){
        super(pMainBaseLiveWallpaperService);

        pw = mRectangularShape.getWidth();
        mStarTTR = loadTextureRegion("live_wallpaper/","sao_bang.png", 64, 100, mListBitmapTextureAtlas);

        handlerAddSaoBang(mRectangularShape);
    }
    public void handlerAddSaoBang(final RectangularShape mRectangularShape){

        // The timer repeats every 5 seconds for as long as it stays registered on the scene.
        mTimerHandler = new TimerHandler(5, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                addSaoBang(mRectangularShape);
            }
        });

        mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);
    }

    public void addSaoBang(RectangularShape mRectangularShape){
        // x is drawn by getRandomIndex between 100 and the layer width. y starts one texture
        // height above the top, so the star enters from off screen.
        float pX = UtilLib.getInstance().getRandomIndex(100, (int) mRectangularShape.getWidth());
        float pY = - mStarTTR.getHeight();

        float pToX = pX + 600;
        if(UtilLib.getInstance().getRandomIndex(0, 1) == 0){
            pToX = pX - 600;
        }
        float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
        // The move duration is a whole number from getRandomIndex(1, 3), so stars fall at
        // different speeds.
        float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);

        final  Sprite  mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager );
        float dy = pToY - pY;
        float dx = pToX - pX;

        // atan2 gives the path angle from the x axis, converted here to degrees. Subtracting 90
        // means a straight fall gives about 0, so the unrotated texture points down. For a fall of
        // 2000 px and 600 px sideways, atan2 gives about 73.3 degrees, which turns the sprite
        // about -16.7 degrees.
        float angle = (float)Math.atan2(dy, dx);
        float angle2 = (float) (angle * 180/3.14 - 90);
        mSprite.setRotation(angle2);

        // Each star removes itself once its move finishes, so finished stars do not pile up on the
        // layer.
        MoveModifier  moveModifier =  new MoveModifier(pDuration, pX, pToX, pY, pToY){
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mMainBaseLiveWallpaperService.removeEntity(mSprite);
            }
        };
        mSprite.registerEntityModifier(moveModifier);
        mRectangularShape.attachChild(mSprite);
    }
}

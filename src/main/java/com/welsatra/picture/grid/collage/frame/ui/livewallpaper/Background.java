/*
 * Draws a background photo wider than the screen and slides it sideways as the home screen pages
 * scroll. reloadBackground frees the previous textures and sprite, loads the image and scales it
 * to fill the screen height, or to more than the screen width. It also records how far the photo
 * can slide. onOffsetsChanged then maps the launcher's 0 to 1 offset onto that slide distance.
 */
package com.welsatra.picture.grid.collage.frame.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper{

    ITextureRegion bgTTR;
    float w_scroll = 0;
    Sprite mSpriteBG = null;
    float scaleX = 0;
    float scaleY = 0;

    public Background(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService){
        super(pMainBaseLiveWallpaperService);
    }

    public void reloadBackground(Rectangle pRectangleBg,String pathFile){

        // The same atlas list is reused for each photo, so the old atlases are unloaded and
        // cleared before the new load adds to it.
        if(mListBitmapTextureAtlas!=null){
            for(BitmapTextureAtlas mBitmapTextureAtlas: mListBitmapTextureAtlas){
                mBitmapTextureAtlas.unload();
            }
            mListBitmapTextureAtlas.clear();
        }
        if(mSpriteBG!=null){
            mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
        }

        bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);

        if(bgTTR!=null){
            float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
            // Fit to the screen height first. For example, a 1000x1000 image on a 1080x1920 screen
            // becomes 1920x1920, which leaves 840 px to scroll.
            float newW = bgTTR.getWidth() * newH / bgTTR.getHeight(); // tỷ lệ theo chiều ngang.
            // If that is narrower than the screen, widen to the screen width plus 100 and keep the
            // aspect ratio. A 500x1000 image on a 1080 wide screen gives 1180x2360 and 100 px of
            // scroll.
            if(newW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL){
                newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL+100;
                newH = bgTTR.getHeight() *newW /bgTTR.getWidth();
            }

            scaleX = newW/bgTTR.getWidth();
            scaleY = newH/bgTTR.getHeight();
            w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;

            mSpriteBG = new Sprite(0, 0, newW,newH, bgTTR, mVertexBufferObjectManager);
            pRectangleBg.attachChild(mSpriteBG);
        }
    }

    /**
     * Moves the sprite left by the fraction pXOffset of w_scroll: 0 shows the left edge and 1
     * shows the right edge. This does nothing until a photo has loaded.
     */
    public void onOffsetsChanged(float pXOffset){
        float x = w_scroll * pXOffset;
        if(mSpriteBG!=null){
            mSpriteBG.setPosition(-x, mSpriteBG.getY());
        }
    }
}

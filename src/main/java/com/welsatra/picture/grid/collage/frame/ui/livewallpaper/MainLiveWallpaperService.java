/*
 * Live wallpaper service that sizes an AndEngine camera to the device display. It then builds two
 * transparent full-screen layers: a bottom one for a scrolling background photo, and a top one for
 * shooting stars and touch-driven star effects. The photo path is read from shared preferences at
 * scene creation and checked again on each resume. A path saved elsewhere therefore takes effect
 * when the wallpaper comes back into view. Home-screen scroll offsets go to Background, and raw
 * touch positions go to StarEffects.
 */
package com.welsatra.picture.grid.collage.frame.ui.livewallpaper;

import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService implements IOnSceneTouchListener {


    /**
     * Preference key for the background photo's file path. An empty value leaves the background
     * unset.
     */
    public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND = "KEY_SAVE_PATH_PHOTO_BACKGROUND";

    /**
     * Set to this instance in onCreateResources, and null until then.
     */
    public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic = null;

    public Background mBackground;

    StarEffects mStarEffects;

    Rectangle mRectangleBg; // layer bottom
    Rectangle mRectangleTop; // layer top.

    /**
     * Path last loaded into the background. onResume compares against it so it does not reload the
     * same photo.
     */
    String myFilePath = "";

    @Override
    public EngineOptions onCreateEngineOptions() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // The display size in pixels becomes the camera size shared through ConfigLibsWallpaper.
        // Background reads it to scale the photo, and SaoBang reads it for the fall distance.
        ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = d.getHeight();
        ConfigLibsWallpaper.CAMERA_WIDTH_REAL = d.getWidth();
        Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = " + ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = " + ConfigLibsWallpaper.CAMERA_WIDTH_REAL);
        mCamera = new Camera(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);

        mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), mCamera);

        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);

        return mEngineOptions;
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        super.onCreateScene(pOnCreateSceneCallback);

        // Preferences must be initialised before the saved path is read below.
        SharePrefUtils.init(this);

        mRectangleBg = new Rectangle(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, getVertexBufferObjectManager());
        mRectangleBg.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleBg);

        // mBackground is created in onCreateResources. If it is null, or the saved path is empty,
        // no photo is loaded here.
        if(mBackground!=null){
            myFilePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
            if(myFilePath.length()!=0)
                mBackground.reloadBackground(mRectangleBg, myFilePath);
        }

        // The top layer is attached after the bottom one, so its stars draw over the photo.
        mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth(), mRectangleBg.getHeight(), getVertexBufferObjectManager());
        mRectangleTop.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleTop);

        // SaoBang registers its own repeating timer on the scene, so no reference to it is kept
        // here.
        new SaoBang(this,mRectangleTop);
        mStarEffects = new StarEffects(this,mRectangleTop);
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        super.onCreateResources(pOnCreateResourcesCallback);
        mMainLiveWallpaperServiceStatic = this;

        // Background only reads the camera size when a photo loads, so creating it here needs no
        // loaded texture.
        mBackground = new Background(this);
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
        super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
        // Only the horizontal offset is forwarded; vertical offsets are ignored.
        if(mBackground!=null)
            mBackground.onOffsetsChanged(pXOffset);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) {
        return true;
    }

    @Override
    protected  void onTouchEvent(final MotionEvent event) {
        super.onTouchEvent(event);
        try {
            if(mStarEffects!=null)
                mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
        } catch (Exception e) {
        }
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();

        if(mBackground!=null){
            if(mRectangleBg!=null){
                String filePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
                if(!myFilePath.equals(filePath)){
                    if(filePath.length() > 0){
                        mBackground.reloadBackground(mRectangleBg, filePath);
                        myFilePath = filePath;
                    }
                }
            }
        }
    }

}

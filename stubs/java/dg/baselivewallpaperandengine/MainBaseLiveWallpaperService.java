/*
 * Stand-in for the maker's live-wallpaper library (dg.baselivewallpaperandengine), not served: a
 * WallpaperService running the AndEngine stand-in. Once its engine's surface exists it runs the
 * subclass's onCreateEngineOptions, onCreateResources and onCreateScene, then ticks the scene
 * while visible and draws each tick on the surface with android.graphics.Canvas. Offsets, touches
 * and becoming visible (onResume) are passed to the subclass. Textures are
 * android.graphics.Bitmaps from files or from the assets.
 */
package dg.baselivewallpaperandengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import java.io.InputStream;
import java.util.List;

public abstract class MainBaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    protected Scene mScene;
    protected Camera mCamera;
    protected EngineOptions mEngineOptions;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private org.andengine.engine.Engine mEngine;

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public Scene getmScene() {
        return mScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        mScene = new Scene();
        pOnCreateSceneCallback.onCreateSceneFinished(mScene);
    }

    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
    }

    protected void onTouchEvent(MotionEvent pEvent) {
    }

    protected synchronized void onResume() {
    }

    /** Detaches the entity on the engine's next tick, between updates. */
    public void removeEntity(final Entity pEntity) {
        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                pEntity.detachSelf();
            }
        });
    }

    /** Loads an image file as a texture region, or null when it can't be read. */
    public ITextureRegion loadTextureRegion(String pFilePath, int pWidth, int pHeight, List<BitmapTextureAtlas> pListAtlas) {
        return toTextureRegion(BitmapFactory.decodeFile(pFilePath), pListAtlas);
    }

    /** Loads assets/<folder><file> as a texture region, or null when it can't be read. */
    public ITextureRegion loadTextureRegion(String pFolder, String pFile, int pWidth, int pHeight, List<BitmapTextureAtlas> pListAtlas) {
        try (InputStream in = getAssets().open(pFolder + pFile)) {
            return toTextureRegion(BitmapFactory.decodeStream(in), pListAtlas);
        } catch (Exception e) {
            return null;
        }
    }

    private ITextureRegion toTextureRegion(Bitmap pBitmap, List<BitmapTextureAtlas> pListAtlas) {
        if (pBitmap == null) {
            return null;
        }
        pListAtlas.add(new BitmapTextureAtlas());
        return new TextureRegion(pBitmap);
    }

    private class WallpaperEngine extends WallpaperService.Engine {
        private SurfaceHolder mSurfaceHolder;

        /** Draws the scene on the wallpaper's surface after every tick. */
        private final View mSurfaceDrawer = new View(MainBaseLiveWallpaperService.this) {
            @Override
            public void invalidate() {
                SurfaceHolder holder = mSurfaceHolder;
                Canvas canvas = holder == null ? null : holder.lockCanvas();
                if (canvas != null) {
                    try {
                        mEngine.onDrawFrame(canvas, canvas.getWidth(), canvas.getHeight());
                    } finally {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        };

        @Override
        public void onSurfaceCreated(SurfaceHolder pSurfaceHolder) {
            super.onSurfaceCreated(pSurfaceHolder);
            mSurfaceHolder = pSurfaceHolder;
            if (mEngine != null) {
                return;
            }
            mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
            mEngine.setView(mSurfaceDrawer);
            try {
                onCreateResources(new OnCreateResourcesCallback() {
                    @Override
                    public void onCreateResourcesFinished() {
                    }
                });
                onCreateScene(new OnCreateSceneCallback() {
                    @Override
                    public void onCreateSceneFinished(Scene pScene) {
                        mEngine.setScene(pScene);
                    }
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (isVisible()) {
                mEngine.start();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder pSurfaceHolder) {
            mSurfaceHolder = null;
            super.onSurfaceDestroyed(pSurfaceHolder);
        }

        @Override
        public void onVisibilityChanged(boolean pVisible) {
            if (mEngine == null) {
                return;
            }
            if (pVisible) {
                onResume();
                mEngine.start();
            } else {
                mEngine.stop();
            }
        }

        @Override
        public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
            MainBaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent pEvent) {
            MainBaseLiveWallpaperService.this.onTouchEvent(pEvent);
        }

        @Override
        public void onDestroy() {
            if (mEngine != null) {
                mEngine.stop();
            }
            super.onDestroy();
        }
    }
}

/*
 * Stand-in for the maker's game library (base.libs), not served: a FragmentActivity that runs the
 * engine stand-in's life cycle. onCreate reads the screen size (iniConfigScreen), makes the
 * engine options and the engine, lets the subclass set its content (onSetContentView), then
 * builds the scene (onCreateScene; there is no GL surface to wait for) and gives it to the engine,
 * which ticks while the activity is resumed. Textures are android.graphics.Bitmaps loaded from
 * the assets.
 */
package base.libs.andengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

import java.io.InputStream;
import java.util.List;

public class BaseGame extends FragmentActivity implements IRendererListener {
    protected Engine mEngine;
    protected EngineOptions mEngineOptions;
    protected Camera mCamera;
    protected RenderSurfaceView mRenderSurfaceView;
    protected FrameLayout mainView;
    protected LinearLayout layoutAdomb;
    protected Scene mainScene;
    protected VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniConfigScreen();
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
        mEngine.setScene(onCreateScene());
    }

    public void iniConfigScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ConfigScreen.SCREENWIDTH = metrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
    }

    /** A camera over the whole screen. */
    public EngineOptions onCreateEngineOptions() {
        mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
                new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT), mCamera);
        return mEngineOptions;
    }

    /** Subclasses set their content, with the render surface in it. */
    protected void onSetContentView() {
    }

    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        mEngine.stop();
        super.onPause();
    }

    /** Each pointer's touches reach the scene already; nothing to switch on without OpenGL. */
    public void setMultiTouch(boolean pMultiTouch) {
    }

    public Engine getEngine() {
        return mEngine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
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

    /**
     * Loads assets/<folder><file> as a texture region, its atlas added to the list. The atlas size
     * only matters to OpenGL. Returns null when the asset can't be read.
     */
    public ITextureRegion loadTextureRegion(String pFolder, String pFile, int pWidth, int pHeight, List<BitmapTextureAtlas> pListAtlas) {
        try (InputStream in = getAssets().open(pFolder + pFile)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            pListAtlas.add(new BitmapTextureAtlas());
            return new TextureRegion(bitmap);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): while started, ticks about 60 times a
 * second on the main looper (update handlers, runnables queued for the update thread, then the
 * scene with its handlers and modifiers) and asks its view to redraw. Touches on the view arrive
 * in the camera's scene coordinates. Draws the scene with android.graphics.Canvas.
 */
package org.andengine.engine;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

public class Engine {
    private static final long TICK_MILLIS = 16;

    private final EngineOptions mEngineOptions;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<>();
    private Scene mScene;
    private View mView;
    private boolean mRunning;
    private long mLastTickMillis;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTickMillis) / 1000f);
            mLastTickMillis = now;
            if (mRunning) {
                mHandler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
        pScene.setCamera(getCamera());
    }

    public void setView(View pView) {
        mView = pView;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTickMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, TICK_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    void onUpdate(float pSecondsElapsed) {
        ArrayList<Runnable> runnables = new ArrayList<>(mUpdateThreadRunnables);
        mUpdateThreadRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
        if (mView != null) {
            mView.invalidate();
        }
    }

    /** Draws the camera's part of the scene over the whole canvas of the given size. */
    public void onDrawFrame(Canvas pCanvas, int pWidth, int pHeight) {
        if (mScene != null) {
            Camera camera = getCamera();
            Matrix sceneToCanvas = new Matrix();
            sceneToCanvas.setTranslate(-camera.getXMin(), -camera.getYMin());
            sceneToCanvas.postScale(pWidth / camera.getWidth(), pHeight / camera.getHeight());
            mScene.onManagedDraw(pCanvas, sceneToCanvas);
        }
    }

    /** Hands a touch on a view of the given size to the scene, in scene coordinates. */
    public boolean onTouchEvent(MotionEvent pEvent, int pWidth, int pHeight) {
        if (mScene == null || pWidth <= 0 || pHeight <= 0) {
            return false;
        }
        Camera camera = getCamera();
        float x = camera.getXMin() + pEvent.getX() * camera.getWidth() / pWidth;
        float y = camera.getYMin() + pEvent.getY() * camera.getHeight() / pHeight;
        return mScene.onSceneTouchEvent(new TouchEvent(x, y, pEvent.getActionMasked()));
    }
}

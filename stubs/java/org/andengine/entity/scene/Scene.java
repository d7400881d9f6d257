/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): the root of the entity tree. It clears
 * with its background, hands touches to the registered touch areas (back to front in register
 * order, or front to back when asked; optionally keeping the area that took ACTION_DOWN for the
 * rest of the gesture). It knows the camera that shows it,
 * which ScreenCapture needs.
 */
package org.andengine.entity.scene;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
    private Background mBackground = new Background(0, 0, 0);
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mOnAreaTouchTraversalFrontToBack;
    private ITouchArea mBoundTouchArea;
    private Camera mCamera;

    public void setBackground(Background pBackground) {
        mBackground = pBackground;
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        if (mBoundTouchArea == pTouchArea) {
            mBoundTouchArea = null;
        }
        return mTouchAreas.remove(pTouchArea);
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalFrontToBack = true;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void setCamera(Camera pCamera) {
        mCamera = pCamera;
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        if (mBoundTouchArea != null && !pSceneTouchEvent.isActionDown()) {
            ITouchArea bound = mBoundTouchArea;
            if (!pSceneTouchEvent.isActionMove()) {
                mBoundTouchArea = null;
            }
            float[] local = bound.convertSceneToLocalCoordinates(x, y);
            return bound.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
        }
        ArrayList<ITouchArea> areas = new ArrayList<>(mTouchAreas);
        for (int i = 0, count = areas.size(); i < count; i++) {
            ITouchArea area = areas.get(mOnAreaTouchTraversalFrontToBack ? count - 1 - i : i);
            if (area.contains(x, y)) {
                float[] local = area.convertSceneToLocalCoordinates(x, y);
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                        mBoundTouchArea = area;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void draw(Canvas pCanvas, Matrix pLocalToCanvas) {
        pCanvas.drawColor(mBackground.getColor());
    }
}

/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): instead of a GL surface, a plain view
 * that draws the engine's scene with android.graphics.Canvas and hands its touches to the engine.
 */
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
        mEngine = pEngine;
        pEngine.setView(this);
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        if (mEngine != null) {
            mEngine.onDrawFrame(pCanvas, getWidth(), getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        return mEngine != null && mEngine.onTouchEvent(pEvent, getWidth(), getHeight());
    }
}

package com.welsatra.picture.grid.collage.frame.ui.components;

import android.view.MotionEvent;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;

/**
 * Repeats a tool's step on every engine tick while its button is held: action is the button's
 * touch action, ACTION_DOWN starts and any other stops. A zoom step changes the scale within
 * AppConst.ZOOM_MIN..ZOOM_MAX, a rotate step the rotation in degrees. A photo's change (type 1)
 * is reported through onScaleUp.
 */
public class HandlerTools {
    private Sprite sprite;
    private IUpdateHandler updateHandler;

    public void zoom(final PhotoEditorActivity activity, final Sprite sprite, final int type, int action, final float step) {
        repeat(sprite, action, new Runnable() {
            @Override
            public void run() {
                sprite.setScale(Math.max(AppConst.ZOOM_MIN, Math.min(AppConst.ZOOM_MAX, sprite.getScaleX() + step)));
                if (type == 1) {
                    activity.onScaleUp(sprite, type);
                }
            }
        });
    }

    public void rotate(final PhotoEditorActivity activity, final Sprite sprite, final int type, int action, final float step) {
        repeat(sprite, action, new Runnable() {
            @Override
            public void run() {
                sprite.setRotation(sprite.getRotation() + step);
                if (type == 1) {
                    activity.onScaleUp(sprite, type);
                }
            }
        });
    }

    private void repeat(Sprite newSprite, int action, final Runnable step) {
        if (updateHandler != null) {
            sprite.unregisterUpdateHandler(updateHandler);
            updateHandler = null;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            sprite = newSprite;
            updateHandler = new IUpdateHandler() {
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    step.run();
                }

                @Override
                public void reset() {
                }
            };
            sprite.registerUpdateHandler(updateHandler);
        }
    }
}

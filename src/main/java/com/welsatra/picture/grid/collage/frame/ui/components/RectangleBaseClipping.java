/*
 * Clips the drawing of a rectangle and its children to the rectangle's own area on the canvas. It
 * also lets subclasses measure a sprite in the coordinates of this rectangle's parent, which the
 * filter and sticker layers use to lay themselves over a photo.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A rectangle whose children only show inside its bounds.
 */
public class RectangleBaseClipping extends Rectangle {

    public RectangleBaseClipping(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    @Override
    public void onManagedDraw(Canvas pCanvas, Matrix pParentToCanvas) {
        // Appending the parent's matrix carries the local matrix to canvas space, so the clip
        // follows this rectangle's position, scale and rotation.
        Matrix localToCanvas = getLocalToParentMatrix();
        localToCanvas.postConcat(pParentToCanvas);
        RectF clip = new RectF(0, 0, getWidth(), getHeight());
        // With rotation, mapRect gives the axis-aligned box around the turned rectangle, so the
        // clip is that box.
        localToCanvas.mapRect(clip);
        // Save and restore bracket the draw so the clip ends with this rectangle and does not cut
        // off siblings drawn later.
        pCanvas.save();
        pCanvas.clipRect(clip);
        super.onManagedDraw(pCanvas, pParentToCanvas);
        pCanvas.restore();
    }

    /**
     * Bounds of a sprite as this rectangle's parent sees them, scale and rotation included:
     * {x, y, width, height}.
     */
    protected float[] getBoundsInParent(org.andengine.entity.Entity pEntity) {
        RectF bounds = new RectF(0, 0, pEntity.getWidth(), pEntity.getHeight());
        Matrix toParent = pEntity.getLocalToSceneMatrix();
        if (getParent() != null) {
            Matrix sceneToParent = new Matrix();
            // The inverse of the parent's scene matrix takes scene coordinates to parent
            // coordinates; with no parent, the bounds stay in scene coordinates.
            getParent().getLocalToSceneMatrix().invert(sceneToParent);
            toParent.postConcat(sceneToParent);
        }
        // Example: a 100 x 50 sprite at scale 2 with no rotation gives width 200 and height 100.
        toParent.mapRect(bounds);
        return new float[]{bounds.left, bounds.top, bounds.width(), bounds.height()};
    }
}

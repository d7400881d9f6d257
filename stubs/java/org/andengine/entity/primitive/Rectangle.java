/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): a rectangle filled with its colour and
 * alpha.
 */
package org.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {

    /**
     * The vertex buffer manager is ignored here, whereas AndEngine builds the rectangle's GPU
     * vertex buffer with it.
     */
    public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    @Override
    protected void draw(Canvas pCanvas, Matrix pLocalToCanvas) {
        if (mAlpha <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setARGB(Math.round(mAlpha * 255), Math.round(mRed * 255), Math.round(mGreen * 255), Math.round(mBlue * 255));
        pCanvas.save();
        pCanvas.concat(pLocalToCanvas);
        pCanvas.drawRect(new RectF(0, 0, mWidth, mHeight), paint);
        pCanvas.restore();
    }
}

/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): a node of the scene tree. Position is
 * the top-left corner in the parent's coordinates (y down); rotation (degrees) and scale turn
 * about the centre; children draw after their parent in attach order. Drawing uses
 * android.graphics.Canvas instead of OpenGL. Update handlers and modifiers run on engine ticks.
 */
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.util.color.Color;

import java.util.ArrayList;

public class Entity implements IEntity {
    protected float mX, mY;
    protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    protected float mScaleX = 1, mScaleY = 1, mRotation;
    protected boolean mVisible = true;
    private Entity mParent;
    private final ArrayList<Entity> mChildren = new ArrayList<>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final ArrayList<EntityModifier> mEntityModifiers = new ArrayList<>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    public void setX(float pX) {
        mX = pX;
    }

    public void setY(float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    /** Size of the entity's own area; a plain entity has none. */
    public float getWidth() {
        return 0;
    }

    public float getHeight() {
        return 0;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
        setColor(pRed, pGreen, pBlue);
        mAlpha = pAlpha;
    }

    public void setColor(Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public Color getColor() {
        return new Color(mRed, mGreen, mBlue, mAlpha);
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScale(float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public Entity getParent() {
        return mParent;
    }

    public void attachChild(Entity pEntity) {
        if (pEntity.mParent != null) {
            pEntity.mParent.detachChild(pEntity);
        }
        mChildren.add(pEntity);
        pEntity.mParent = this;
    }

    public boolean detachChild(Entity pEntity) {
        if (mChildren.remove(pEntity)) {
            pEntity.mParent = null;
            return true;
        }
        return false;
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    public void registerEntityModifier(EntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    /** One engine tick for this entity, its handlers, its modifiers and its children. */
    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        for (EntityModifier modifier : new ArrayList<>(mEntityModifiers)) {
            if (modifier.onUpdate(pSecondsElapsed, this)) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (Entity child : new ArrayList<>(mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** Maps this entity's own coordinates to its parent's. */
    public Matrix getLocalToParentMatrix() {
        Matrix matrix = new Matrix();
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        matrix.postScale(mScaleX, mScaleY, centerX, centerY);
        matrix.postRotate(mRotation, centerX, centerY);
        matrix.postTranslate(mX, mY);
        return matrix;
    }

    /** Maps this entity's own coordinates to the scene's (the root's). */
    public Matrix getLocalToSceneMatrix() {
        Matrix matrix = getLocalToParentMatrix();
        for (Entity parent = mParent; parent != null; parent = parent.mParent) {
            matrix.postConcat(parent.getLocalToParentMatrix());
        }
        return matrix;
    }

    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float[] point = {pX, pY};
        getLocalToSceneMatrix().mapPoints(point);
        return point;
    }

    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        Matrix inverse = new Matrix();
        getLocalToSceneMatrix().invert(inverse);
        float[] point = {pX, pY};
        inverse.mapPoints(point);
        return point;
    }

    /**
     * Draws this entity and then its children, when visible. pParentToCanvas maps the parent's
     * coordinates to the canvas.
     */
    public void onManagedDraw(Canvas pCanvas, Matrix pParentToCanvas) {
        if (!mVisible) {
            return;
        }
        Matrix localToCanvas = getLocalToParentMatrix();
        localToCanvas.postConcat(pParentToCanvas);
        draw(pCanvas, localToCanvas);
        for (Entity child : new ArrayList<>(mChildren)) {
            child.onManagedDraw(pCanvas, localToCanvas);
        }
    }

    /** Draws the entity itself; a plain entity draws nothing. */
    protected void draw(Canvas pCanvas, Matrix pLocalToCanvas) {
    }
}

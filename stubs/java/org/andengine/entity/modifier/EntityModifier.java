/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): changes an entity over a duration on
 * engine ticks, then calls onModifierFinished once.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier {
    private final float mDuration;
    private float mSecondsElapsed;
    private boolean mFinished;

    public EntityModifier(float pDuration) {
        mDuration = pDuration;
    }

    /** Advances the modifier; returns true once it has finished. */
    public boolean onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (!mFinished) {
            mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
            onSetValue(pItem, mDuration == 0 ? 1 : mSecondsElapsed / mDuration);
            if (mSecondsElapsed >= mDuration) {
                mFinished = true;
                onModifierFinished(pItem);
            }
        }
        return mFinished;
    }

    /** Sets the value reached after pPercentage (0..1) of the duration. */
    protected abstract void onSetValue(IEntity pItem, float pPercentage);

    protected void onModifierFinished(IEntity pItem) {
    }
}

/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): calls back once the ticks have added
 * up to the given seconds, and again every time when it resets itself.
 */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mSecondsPassed;
    private boolean mTimerCallbackTriggered;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mAutoReset) {
            mSecondsPassed += pSecondsElapsed;
            while (mSecondsPassed >= mTimerSeconds) {
                mSecondsPassed -= mTimerSeconds;
                mTimerCallback.onTimePassed(this);
            }
        } else if (!mTimerCallbackTriggered) {
            mSecondsPassed += pSecondsElapsed;
            if (mSecondsPassed >= mTimerSeconds) {
                mTimerCallbackTriggered = true;
                mTimerCallback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() {
        mTimerCallbackTriggered = false;
        mSecondsPassed = 0;
    }
}

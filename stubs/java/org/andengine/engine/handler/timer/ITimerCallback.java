/*
 * Stand-in for AndEngine (not served, an OpenGL renderer).
 */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}

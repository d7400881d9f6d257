/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): work done on every engine tick.
 */
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}

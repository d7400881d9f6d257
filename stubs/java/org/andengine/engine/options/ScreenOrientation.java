/*
 * Stand-in for AndEngine (not served, an OpenGL renderer).
 */
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}

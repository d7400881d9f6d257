/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): would keep the camera's aspect ratio
 * on the GL surface; this stand-in's surface is a plain view that its layout sizes.
 */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}

/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): how the surface is fitted to the
 * screen; this stand-in's surface is a plain view that its layout sizes.
 */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}

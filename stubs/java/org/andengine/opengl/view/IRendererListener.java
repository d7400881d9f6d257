/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): would hear of the GL surface's
 * creation; this stand-in's surface is a plain view, so there is nothing to hear.
 */
package org.andengine.opengl.view;

public interface IRendererListener {
}

/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): would own the entities' GPU vertex
 * buffers; entities here draw with android.graphics.Canvas and need none.
 */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}

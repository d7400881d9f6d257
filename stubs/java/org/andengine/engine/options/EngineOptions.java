/*
 * Stand-in for AndEngine (not served, an OpenGL renderer): the engine's settings. Only the camera
 * matters here; fullscreen, orientation, resolution policy and render options only matter to an
 * OpenGL surface.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, IResolutionPolicy pResolutionPolicy, Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public static class RenderOptions {
        public void setDithering(boolean pDithering) {
        }

        public void setMultiSampling(boolean pMultiSampling) {
        }
    }
}

/*
 * Stand-in for AndEngine with the maker's change (not served, an OpenGL renderer): attached to a
 * scene, it captures a rectangle of what the camera shows to an image file in the format
 * SC_FORMAT_IMAGE_SAVE. As with OpenGL's read-back, the rectangle is in surface pixels (here the
 * camera's units) with y counted up from the bottom edge. The scene is drawn with
 * android.graphics.Canvas.
 */
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ScreenCapture extends Entity {

    public enum FORMAT_IMAGE_SAVE {
        JPEG,
        PNG
    }

    public static FORMAT_IMAGE_SAVE SC_FORMAT_IMAGE_SAVE = FORMAT_IMAGE_SAVE.PNG;

    public interface IScreenCaptureCallback {
        void onScreenCaptured(String pFilePath);

        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }

    public void capture(int pCaptureX, int pCaptureY, int pCaptureWidth, int pCaptureHeight, String pFilePath, IScreenCaptureCallback pCallback) {
        try {
            Entity root = this;
            while (root.getParent() != null) {
                root = root.getParent();
            }
            if (!(root instanceof Scene) || pCaptureWidth <= 0 || pCaptureHeight <= 0) {
                throw new IllegalStateException("Nothing to capture");
            }
            Camera camera = ((Scene) root).getCamera();
            Bitmap bitmap = Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888);
            Matrix sceneToCapture = new Matrix();
            sceneToCapture.setTranslate(-camera.getXMin() - pCaptureX,
                    -camera.getYMin() - (camera.getHeight() - pCaptureY - pCaptureHeight));
            root.onManagedDraw(new Canvas(bitmap), sceneToCapture);
            boolean png = SC_FORMAT_IMAGE_SAVE == FORMAT_IMAGE_SAVE.PNG;
            File parent = new File(pFilePath).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(pFilePath)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
            pCallback.onScreenCaptured(pFilePath);
        } catch (Exception e) {
            pCallback.onScreenCaptureFailed(pFilePath, e);
        }
    }
}

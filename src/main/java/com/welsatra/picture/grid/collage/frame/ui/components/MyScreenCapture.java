package com.welsatra.picture.grid.collage.frame.ui.components;

import android.app.Activity;

import base.libs.andengine.BaseGame;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnCapture;

import mylibsutil.util.ExtraUtils;

import org.andengine.entity.util.ScreenCapture;

/**
 * Captures the rectangle last set (x, and y counted from the bottom, in screen pixels) of the
 * activity's scene. Mode 0 (save) writes to AppConst.PATH_FILE_SAVE_PHOTO and has the media
 * scanner list the file, mode 1 (share) writes to PATH_FILE_SAVE_SHARE_PHOTO and mode 3 (blur) to
 * TEMP_PHOTO.
 */
public class MyScreenCapture extends ScreenCapture {
    private int x, y, width, height;

    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void capture(final Activity activity, String fileName, final int mode, final OnCapture onCapture) {
        if (getParent() == null) {
            ((BaseGame) activity).getEngine().getScene().attachChild(this);
        }
        String folder = mode == AppConst.ACTION_SAVE ? AppConst.PATH_FILE_SAVE_PHOTO
                : mode == AppConst.ACTION_SHARE ? AppConst.PATH_FILE_SAVE_SHARE_PHOTO : AppConst.TEMP_PHOTO;
        capture(x, y, width, height, folder + fileName, new IScreenCaptureCallback() {
            @Override
            public void onScreenCaptured(String pFilePath) {
                if (mode == AppConst.ACTION_SAVE) {
                    ExtraUtils.scanFile(activity, pFilePath);
                }
                onCapture.onSuccess(pFilePath);
            }

            @Override
            public void onScreenCaptureFailed(String pFilePath, Exception pException) {
                onCapture.onFail();
            }
        });
    }
}

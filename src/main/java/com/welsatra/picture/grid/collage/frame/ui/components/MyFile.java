package com.welsatra.picture.grid.collage.frame.ui.components;

import android.app.Activity;

import com.welsatra.picture.grid.collage.frame.AppConst;

import java.io.File;
import java.io.IOException;

import mylibsutil.util.ExtraUtils;

/**
 * Creates the folders that captures are written to; the temp and share folders get a .nomedia
 * file so that the gallery apps skip them.
 */
public class MyFile {

    public static void init(Activity activity) {
        ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_PHOTO);
        ExtraUtils.createFolder(AppConst.TEMP_PHOTO);
        ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_SHARE_PHOTO);
        try {
            new File(AppConst.HIDE_FOLDER_TEMP_PHOTO).createNewFile();
            new File(AppConst.HIDE_FOLDER_SHARE).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

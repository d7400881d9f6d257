package com.welsatra.picture.grid.collage.frame.ui.components;

import android.app.Activity;

import com.welsatra.picture.grid.collage.frame.AppConst;

import java.io.File;
import java.io.IOException;

/**
 * Creates the folders that captures are written to; the temp and share folders get a .nomedia
 * file so that the gallery apps skip them.
 */
public class MyFile {

    public static void init(Activity activity) {
        new File(AppConst.PATH_FILE_SAVE_PHOTO).mkdirs();
        new File(AppConst.TEMP_PHOTO).mkdirs();
        new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO).mkdirs();
        try {
            new File(AppConst.HIDE_FOLDER_TEMP_PHOTO).createNewFile();
            new File(AppConst.HIDE_FOLDER_SHARE).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

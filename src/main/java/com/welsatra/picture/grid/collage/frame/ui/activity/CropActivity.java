/*
 * Crops one photo for the caller. onCreate decodes the file behind the passed Uri, turns it
 * upright, squares it once and keeps the result in bitmapCrop. OnCustomClick then either backs out
 * or writes that bitmap to a fixed temp file and finishes with its path. A missing Uri, or a file
 * that does not decode, shows an error and finishes without a result.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.components.MyFile;

import java.io.FileOutputStream;
import java.io.OutputStream;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Shows the centred square that the photo at BUNDLE_KEY_URI_CROP will be cut to (turned upright
 * by its EXIF orientation first); apply writes it as a JPEG and returns its path under
 * BUNDLE_KEY_PATH_FILE_CROP, back returns nothing.
 */
public class CropActivity extends BaseActivityAndengine implements OnCustomClickListener {
    /**
     * A fixed name, so each apply overwrites the previous crop in AppConst.TEMP_PHOTO.
     */
    private static final String NAME_FILE_CROP = "tmpCrop.jpg";

    /**
     * Set once in onCreate and only read on apply; the buttons get their listener only after it is
     * set.
     */
    private Bitmap bitmapCrop;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_crop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("BUNDLE_KEY_URI_CROP");
        // The Uri's path is decoded as a local file; decodeFile gives null when that file is
        // missing or not an image, which leads to the error branch below.
        Bitmap bitmap = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            T.show(R.string.error_pick_image);
            finish();
            // Returning here skips the listener setup, so no click can reach a null bitmapCrop.
            return;
        }
        // Rotation runs before cropping so the square is cut from the upright image; the file path
        // is passed along for the orientation lookup.
        bitmapCrop = cropCenterBitmap(autoRotateBitmap(bitmap, uri.getPath()));
        ((ImageView) findViewById(R.id.imageCrop)).setImageBitmap(bitmapCrop);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.btnApplyCrop), this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.btnBackCrop), this);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Any view other than back is treated as apply, since only these two buttons get this
        // listener.
        if (v.getId() == R.id.btnBackCrop) {
            onBackPressed();
            return;
        }
        MyFile.init(this);
        String path = AppConst.TEMP_PHOTO + NAME_FILE_CROP;
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the highest JPEG setting; try-with-resources closes the stream
            // whether the write succeeds or fails.
            bitmapCrop.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            T.show(R.string.error_save_image);
            // A failed write keeps the screen open, so the user can try again or go back.
            return;
        }
        Intent data = new Intent();
        data.putExtra("BUNDLE_KEY_PATH_FILE_CROP", path);
        setResult(RESULT_OK, data);
        finish();
    }
}

/*
 * Holds one cell's photo sprite, its add button and a dark cover, and registers itself with the
 * scene for touches until onDestroy. A chosen image is decoded, loaded into the one texture region
 * the photo sprite keeps, scaled to the cell according to the editor type and centred. Each load
 * or rotation is reported to the editor together with the photo sprite. Touches go through the
 * manager to mark this cell selected, and drags shift the photo within the cell's clip.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import base.libs.myinterface.IClose;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.RequestCode;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

import java.io.InputStream;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One photo cell. Empty, it shows the add button, which offers the camera, the picker and the
 * system's file chooser. With a photo, a tap selects the cell for the photo tools and a drag moves
 * the photo inside it. The editor's single photo is fitted whole into the cell; a collage or frame
 * cell is filled by its photo, which the cell clips. Its own colour is the background behind the
 * photo.
 */
public class RectanglePhoto extends RectangleBaseClipping {
    /**
     * Alpha of the black cover that showMask reveals to dim the cell.
     */
    private static final float ALPHA_MASK = 0.6f;

    private PhotoEditorActivity photoEditorActivity;
    private ManagerRectanglePhoto managerRectanglePhoto;
    private Sprite btnAdd;
    private Sprite photo;
    private TextureRegion photoRegion;
    private Rectangle mask;
    private float lastTouchX, lastTouchY;

    public RectanglePhoto(PhotoEditorActivity photoEditorActivity, ManagerRectanglePhoto managerRectanglePhoto, ITextureRegion btnAddITR,
                          float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        this.managerRectanglePhoto = managerRectanglePhoto;

        // The button is attached before the cover, so the cover draws over it.
        btnAdd = new Sprite(0, 0, btnAddITR, pVertexBufferObjectManager);
        attachChild(btnAdd);
        mask = new Rectangle(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
        mask.setColor(0, 0, 0, ALPHA_MASK);
        mask.setVisible(false);
        attachChild(mask);
        autoResizePhotoFollowParent();
        // The scene delivers touches only to registered areas; onDestroy has to unregister this
        // one.
        photoEditorActivity.getEngine().getScene().registerTouchArea(this);
    }

    public void reLoad(Uri uri) {
        reLoad(uri, null, true);
    }

    /**
     * Reads the photo (sampled down to about the cell's size, turned upright by its EXIF
     * orientation) after the current work on the main thread, places it, tells the editor and then
     * iClose.
     */
    public void reLoad(final Uri uri, final IClose iClose, final boolean isShowLoading) {
        if (isShowLoading) {
            UtilLib.getInstance().showLoading(photoEditorActivity);
        }
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                Bitmap bitmap = decode(uri);
                // When the read fails, the cell keeps what it had, and neither the editor nor
                // iClose is told. The loading indicator is still hidden.
                if (bitmap != null) {
                    setBitmap(bitmap);
                    photoEditorActivity.onReload(photo, 1);
                    if (iClose != null) {
                        iClose.onClose();
                    }
                } else {
                    L.e("RectanglePhoto", "can't read " + uri);
                }
                if (isShowLoading) {
                    UtilLib.getInstance().hideLoading();
                }
            }
        });
    }

    private Bitmap decode(Uri uri) {
        try {
            // Two passes: the first reads only the image size, the second decodes with a sample
            // size. A new stream is opened for each pass because the first read consumes its
            // stream.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = photoEditorActivity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size while the image, halved once more, would still cover the
            // cell in both directions. Example: 4000 x 3000 into a 500 x 500 cell. A size of 2
            // gives 2000 x 1500 and 4 gives 1000 x 750. A size of 8 would give 500 x 375, too
            // short, so 4 is kept.
            while (options.outWidth / (options.inSampleSize * 2) >= getWidth()
                    && options.outHeight / (options.inSampleSize * 2) >= getHeight()) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = photoEditorActivity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // EXIF is read from a file path, so only file URIs are turned upright; other schemes
            // keep the image as decoded.
            if (bitmap != null && "file".equals(uri.getScheme())) {
                int orientation = new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                if (degrees != 0) {
                    bitmap = UtilLib.getInstance().rotateBitmap(bitmap, degrees);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** The photo sprite keeps its identity (the tools may hold it); only its image changes. */
    private void setBitmap(Bitmap bitmap) {
        if (photo == null) {
            photoRegion = new TextureRegion(bitmap);
            photo = new Sprite(0, 0, photoRegion, photoEditorActivity.getVertexBufferObjectManager());
            attachChild(photo);
            // Re-attaching the cover places it after the new photo, so it still draws on top.
            mask.detachSelf();
            attachChild(mask);
        } else {
            // The reused sprite's scale and rotation from the tools are reset, so the new image
            // starts plain.
            photoRegion.setBitmap(bitmap);
            photo.setScale(1);
            photo.setRotation(0);
        }
        btnAdd.setVisible(false);
        autoResizePhotoFollowParent();
    }

    /** Turns the photo's image a quarter turn clockwise and fits it again. */
    public void rotate90() {
        if (photo != null) {
            // Rotating the bitmap itself swaps its width and height, so the fit is worked out
            // again.
            photoRegion.setBitmap(UtilLib.getInstance().rotateBitmap(photoRegion.getBitmap(), 90));
            autoResizePhotoFollowParent();
            photoEditorActivity.onReload(photo, 1);
        }
    }

    /** Fits the photo to the cell again, centred, and centres the add button. */
    public void autoResizePhotoFollowParent() {
        btnAdd.setPosition((getWidth() - btnAdd.getWidth()) / 2f, (getHeight() - btnAdd.getHeight()) / 2f);
        if (photo != null) {
            Bitmap bitmap = photoRegion.getBitmap();
            float scaleWidth = getWidth() / bitmap.getWidth(), scaleHeight = getHeight() / bitmap.getHeight();
            // The single-photo editor fits the whole photo by taking the smaller scale; other
            // types fill the cell with the larger scale and the overflow is clipped. Example: a
            // 400 x 300 cell and an 800 x 800 bitmap give scales 0.5 and 0.375. Fit gives 300 x
            // 300 at (50, 0); fill gives 400 x 400 at (0, -50).
            float scale = photoEditorActivity.getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_EDITOR
                    ? Math.min(scaleWidth, scaleHeight) : Math.max(scaleWidth, scaleHeight);
            photo.setSize(bitmap.getWidth() * scale, bitmap.getHeight() * scale);
            photo.setPosition((getWidth() - photo.getWidth()) / 2f, (getHeight() - photo.getHeight()) / 2f);
        }
    }

    public void resizeRectanglePhoto(float pX, float pY, float pWidth, float pHeight) {
        // Size is set first because the cover and the fit both read the new width and height.
        setPosition(pX, pY);
        setSize(pWidth, pHeight);
        resizeMask();
        autoResizePhotoFollowParent();
    }

    public void resizeMask() {
        mask.setSize(getWidth(), getHeight());
    }

    public void showMask() {
        mask.setVisible(true);
    }

    public void hideMask() {
        mask.setVisible(false);
    }

    public Sprite getPhoto() {
        return photo;
    }

    public Bitmap getBitmap() {
        return photo == null ? null : photoRegion.getBitmap();
    }

    /**
     * A photo must be loaded before this and the next getter are called; until then the photo
     * sprite is null.
     */
    public int getWidthScaledPhoto() {
        return (int) photo.getWidthScaled();
    }

    public int getHeightScalePhoto() {
        return (int) photo.getHeightScaled();
    }

    public void onDestroy() {
        photoEditorActivity.getEngine().getScene().unregisterTouchArea(this);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (photo == null) {
            // An empty cell opens the sources only on a release over the add button, tested in
            // scene coordinates. The touch is consumed either way.
            if (pSceneTouchEvent.isActionUp() && btnAdd.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                managerRectanglePhoto.setRectanglePhotoSelected(this);
                showPhotoSources();
            }
            return true;
        }
        if (pSceneTouchEvent.isActionDown()) {
            lastTouchX = pTouchAreaLocalX;
            lastTouchY = pTouchAreaLocalY;
            managerRectanglePhoto.setRectanglePhotoSelected(this);
            // The sprite goes to the photo tools, with code 1, only when the manager asks for it.
            if (managerRectanglePhoto.isSpriteForTools()) {
                photoEditorActivity.onSetSpriteForTools(photo, 1);
            }
            photoEditorActivity.OnPhotoDownPhotoFrame();
        } else if (pSceneTouchEvent.isActionMove()) {
            // Moves the photo by the finger's change in cell coordinates since the last event.
            // Down at (10, 10) then a move at (15, 12) shifts the photo by (5, 2).
            photo.setPosition(photo.getX() + pTouchAreaLocalX - lastTouchX, photo.getY() + pTouchAreaLocalY - lastTouchY);
            lastTouchX = pTouchAreaLocalX;
            lastTouchY = pTouchAreaLocalY;
            // Marks the work as unsaved.
            PhotoEditorActivity.isSave = false;
        } else {
            // Any other action, release included, ends the touch for the editor.
            photoEditorActivity.OnPhotoUpPhotoFrame();
        }
        return true;
    }

    /** The photo sources whose results the editor handles. */
    private void showPhotoSources() {
        new AlertDialog.Builder(photoEditorActivity)
                .setItems(R.array.photo_sources, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The indices assume the list holds the camera first and the picker
                        // second. Any other index opens the system file chooser, whose result
                        // comes back under CHOOSE_PHOTO_VIA_FILE.
                        if (which == 0) {
                            photoEditorActivity.requestCameraPermission();
                        } else if (which == 1) {
                            photoEditorActivity.pickImage(1);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            photoEditorActivity.startActivityForResult(intent, RequestCode.CHOOSE_PHOTO_VIA_FILE);
                        }
                    }
                })
                .show();
    }
}

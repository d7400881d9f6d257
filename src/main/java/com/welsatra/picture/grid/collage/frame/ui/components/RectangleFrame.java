package com.welsatra.picture.grid.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnLoadImageFromURL;

import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * A clipping layer of the editor: the canvas root, or the frame layer that shows one frame or
 * collage overlay image over the photos. A new frame replaces the old one at the top-left, as wide
 * as the screen at most and no taller than the room above the bottom tools, keeping its aspect
 * ratio.
 */
public class RectangleFrame extends RectangleBaseClipping {
    private PhotoEditorActivity photoEditorActivity;
    private Sprite frame;
    private int heightLayoutBottom;

    public RectangleFrame(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        setColor(Color.TRANSPARENT);
    }

    public Sprite getFrame() {
        return frame;
    }

    public void setHeightLayoutBottom(int heightLayoutBottom) {
        this.heightLayoutBottom = heightLayoutBottom;
    }

    /**
     * Downloads the image and shows it as the frame; onLoadImageFromURL may be null.
     */
    public void downloadFrameFromURL(String url, final OnLoadImageFromURL onLoadImageFromURL) {
        Glide.with(photoEditorActivity).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                setFrame(resource);
                if (onLoadImageFromURL != null) {
                    onLoadImageFromURL.onCompleted(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (onLoadImageFromURL != null) {
                    onLoadImageFromURL.onFail();
                }
            }
        });
    }

    /**
     * Shows the image file as the frame, then calls iClose when it could be read.
     */
    public void loadFrameFromPathFile(Uri uri, IClose iClose, boolean isShowLoading) {
        if (isShowLoading) {
            UtilLib.getInstance().showLoading(photoEditorActivity);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap != null) {
            setFrame(bitmap);
            if (iClose != null) {
                iClose.onClose();
            }
        }
        if (isShowLoading) {
            UtilLib.getInstance().hideLoading();
        }
    }

    private void setFrame(Bitmap bitmap) {
        float maxHeight = ConfigScreen.SCREENHEIGHT - heightLayoutBottom;
        float width = ConfigScreen.SCREENWIDTH;
        float height = width * bitmap.getHeight() / bitmap.getWidth();
        if (height > maxHeight) {
            height = maxHeight;
            width = height * bitmap.getWidth() / bitmap.getHeight();
        }
        if (frame != null) {
            frame.detachSelf();
        }
        frame = new Sprite(0, 0, width, height, new TextureRegion(bitmap), photoEditorActivity.getVertexBufferObjectManager());
        attachChild(frame);
    }
}

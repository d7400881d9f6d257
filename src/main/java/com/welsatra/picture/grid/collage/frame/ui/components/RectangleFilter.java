/*
 * Holds at most one filter overlay sprite over the photo area and keeps two states. The current
 * state is the overlay and alpha being tried; the applied state is the bitmap and alpha that a
 * cancel returns to. A loaded image replaces the overlay, and alpha changes act on it at once.
 * Resizing follows the photo sprite so that the overlay keeps covering it.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnLoadImageFromURL;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The filter layer above everything on the canvas: a filter image laid over the photo at the
 * current alpha (percent). Apply keeps the current overlay and alpha; Cancel goes back to what was
 * last applied; Original removes the overlay.
 */
public class RectangleFilter extends RectangleBaseClipping {
    private PhotoEditorActivity photoEditorActivity;
    private ListFilter listFilter;
    private Sprite photoCurrent;
    /**
     * Alphas are percentages, divided by 100 when set on the sprite, so 60 gives 0.6.
     */
    private int alphaCurrent = AppConst.ALPHA_FILTER;
    private Bitmap bitmapApplied;
    private int alphaApplied = AppConst.ALPHA_FILTER;

    public RectangleFilter(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        setColor(Color.TRANSPARENT);
    }

    public void setListFilter(ListFilter listFilter) {
        this.listFilter = listFilter;
    }

    public void load(String url, final OnLoadImageFromURL onLoadImageFromURL) {
        Glide.with(photoEditorActivity).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The overlay is in place before the caller hears of it; a failed load leaves the
                // current overlay as it was.
                showOverlay(resource);
                onLoadImageFromURL.onCompleted(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                onLoadImageFromURL.onFail();
            }
        });
    }

    private void showOverlay(Bitmap bitmap) {
        // Removing the old overlay first keeps at most one overlay child. A null bitmap leaves the
        // layer bare, which is how a cancel ends when nothing was applied.
        filterOriginal();
        if (bitmap != null) {
            photoCurrent = new Sprite(0, 0, getWidth(), getHeight(), new TextureRegion(bitmap), photoEditorActivity.getVertexBufferObjectManager());
            photoCurrent.setAlpha(alphaCurrent / 100f);
            attachChild(photoCurrent);
        }
    }

    public void updateAlpha(int progress) {
        // The value is stored even with no overlay, so the next overlay shown starts at this
        // alpha.
        alphaCurrent = progress;
        if (photoCurrent != null) {
            photoCurrent.setAlpha(progress / 100f);
        }
    }

    public int getAlphaCurrent() {
        return alphaCurrent;
    }

    public void setAlphaCurrent(int alphaCurrent) {
        updateAlpha(alphaCurrent);
    }

    public Sprite getPhotoCurrent() {
        return photoCurrent;
    }

    /**
     * Only the current overlay goes; the applied state is kept, so a later cancel brings it back.
     */
    public void filterOriginal() {
        if (photoCurrent != null) {
            photoCurrent.detachSelf();
            photoCurrent = null;
        }
    }

    public void filterApply() {
        // With no overlay, null is recorded, meaning nothing applied.
        bitmapApplied = photoCurrent == null ? null : photoCurrent.getTextureRegion().getBitmap();
        alphaApplied = alphaCurrent;
    }

    public void filterCancel() {
        // Alpha is restored before the overlay is rebuilt, because showOverlay reads alphaCurrent.
        // setListFilter must have been called first, since its progress is refreshed to match.
        alphaCurrent = alphaApplied;
        showOverlay(bitmapApplied);
        listFilter.updateProgress();
    }

    /** Lays the layer, and its overlay, over the sprite's area as the canvas shows it. */
    public void resizeRectangleFilter(Sprite sprite) {
        float[] bounds = getBoundsInParent(sprite);
        setPosition(bounds[0], bounds[1]);
        setSize(bounds[2], bounds[3]);
        // The overlay sits at the layer's origin, so only its size needs to follow.
        if (photoCurrent != null) {
            photoCurrent.setSize(bounds[2], bounds[3]);
        }
    }
}

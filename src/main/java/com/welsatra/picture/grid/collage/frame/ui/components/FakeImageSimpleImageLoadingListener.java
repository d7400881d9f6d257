/*
 * Universal Image Loader listener that keeps the ImageView given at construction for subclasses to
 * use and overrides no callback itself.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FakeImageSimpleImageLoadingListener extends SimpleImageLoadingListener {

    protected ImageView fakeImageView;

    public FakeImageSimpleImageLoadingListener(ImageView fakeImageView) {
        this.fakeImageView = fakeImageView;
    }




}

/*
 * Binds one sticker category to a grid with one cell per image. Each cell is built by
 * ListPhotoFramesAdapter.showImage from a URL formatted with the category folder and a 1-based
 * number.
 */
package com.welsatra.picture.grid.collage.frame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.model.ListSticker;

import java.util.Locale;

/**
 * One cell per sticker of a category, showing the server image of sticker position + 1. getItem
 * returns the category itself; the position tells which sticker was tapped.
 */
public class StickerPhotoAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Fixed at construction, so the grid shows exactly one category.
     */
    private final ListSticker mSticker;

    public StickerPhotoAdapter(Context context, ListSticker sticker) {
        mContext = context;
        mSticker = sticker;
    }

    @Override
    public int getCount() {
        // The server's total sets the cell count, e.g. a total of 12 gives cells 0..11 with URLs
        // numbered 1..12.
        return mSticker.getTotalImage();
    }

    @Override
    public ListSticker getItem(int position) {
        return mSticker;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same URL format as StickerActivity's download, so each cell shows the image
        // that a tap saves.
        String urlImage = String.format(Locale.getDefault(), AppConst.URL_IMAGE_STICKER,
                mSticker.getNameFolder(), position + 1);
        return ListPhotoFramesAdapter.showImage(mContext, convertView, parent, R.layout.item_sticker, urlImage);
    }
}

package com.welsatra.picture.grid.collage.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.model.PhotoFrames;
import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * One cell per frame of a category, showing the server thumbnail of frame position + 1. getItem
 * returns the category itself, so a click hands on the category with the cell's position.
 */
public class ListPhotoFramesAdapter extends BaseAdapter {
    private final Context mContext;
    private PhotoFrames mCategory;

    public ListPhotoFramesAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller refreshes the grid with notifyDataSetChanged.
     */
    public void setData(PhotoFrames category) {
        mCategory = category;
    }

    @Override
    public int getCount() {
        return mCategory == null ? 0 : mCategory.getTotalFrame();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return mCategory;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String urlThumb = String.format(Locale.getDefault(), AppConst.ULR_PHOTO_FRAME_THUMB,
                mCategory.getNameFolder(), position + 1);
        return showImage(mContext, convertView, parent, R.layout.item_photo_frame, urlThumb);
    }

    /** A grid cell of the layout, an ImageView, showing the server image. */
    static View showImage(Context context, View convertView, ViewGroup parent, int layout, String url) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(layout, parent, false);
        }
        Glide.with(context)
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.bg_placeholder_thumb)
                .into(imageView);
        return imageView;
    }
}

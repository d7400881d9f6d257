/*
 * Binds a list of photo files to square grid cells, with the cell side computed once from the
 * screen width. Rows are recycled, and each bind starts a Glide load of the file, cropped to fill
 * the cell.
 */
package com.welsatra.picture.grid.collage.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Square thumbnails of the saved photo files for the gallery grid, which spans the screen width in
 * AppConst.COLUMNS_GRID_GALLERY columns. getItem returns the File.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<File> mPhotoFiles;
    private final int mCellSize;

    public GalleryAdapter(Context context, List<File> photoFiles) {
        mContext = context;
        mPhotoFiles = photoFiles;
        // Integer division, e.g. 1080 pixels over 3 columns gives 360-pixel rows. Any remainder is
        // dropped, and the size stays fixed at the width seen when the adapter was made.
        mCellSize = context.getResources().getDisplayMetrics().widthPixels / AppConst.COLUMNS_GRID_GALLERY;
    }

    @Override
    public int getCount() {
        return mPhotoFiles.size();
    }

    @Override
    public File getItem(int position) {
        return mPhotoFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_gallery, parent, false);
            // Only the height is set here; the width comes from the grid column, so the cell is
            // square only when the grid splits the width the same way.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mCellSize));
        }
        Glide.with(mContext)
                .load(getItem(position))
                .centerCrop()
                .placeholder(R.drawable.bg_placeholder_thumb)
                .into(imageView);
        return imageView;
    }
}

/*
 * Adapts a list of PhotoFrames categories for a list view, recycling each row through a ViewHolder
 * kept in the row's tag. Each bind picks the name by the current language and starts a Glide load
 * of the cover. The cover URL is AppConst.URL_TO_CATEGORY_ICON with the category's cover appended.
 */
package com.welsatra.picture.grid.collage.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.model.PhotoFrames;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One row per frame category: its cover from the server and its name, in English for an "en"
 * locale and in Vietnamese otherwise. getItem returns the category.
 */
public class FrameCategoryAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference, not copied, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    private final List<PhotoFrames> mCategories;

    public FrameCategoryAdapter(Context context, List<PhotoFrames> categories) {
        mContext = context;
        mCategories = categories;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay tied to a category when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_frame_category, parent, false);
            holder = new ViewHolder();
            holder.imageCover = (ImageView) convertView.findViewById(R.id.image_category_cover);
            holder.textName = (TextView) convertView.findViewById(R.id.text_category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoFrames category = getItem(position);
        // Checked on every bind, so a locale change shows on the next redraw. E.g. "en" shows
        // getNameEn, while "vi" or any other code shows getNameVi.
        if (AppUtils.getCurrentLocale().equalsIgnoreCase("en")) {
            holder.textName.setText(category.getNameEn());
        } else {
            holder.textName.setText(category.getNameVi());
        }
        // The placeholder shows while the cover loads. Loading into a recycled ImageView replaces
        // any earlier Glide request for that view.
        Glide.with(mContext)
                .load(AppConst.URL_TO_CATEGORY_ICON + category.getCover())
                .centerCrop()
                .placeholder(R.drawable.bg_placeholder_thumb)
                .into(holder.imageCover);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageCover;
        TextView textName;
    }
}

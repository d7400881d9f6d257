/*
 * Binds the photo detail screen's eight views into the activity's fields and clears them again.
 * bind looks up each view by its layout id in the given source, casts it to the field's declared
 * type and assigns it. unbind sets the same eight fields back to null so the activity no longer
 * holds the views. bind must run after the layout is set, because every lookup is required.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking one of these ids makes the finder fail with the
   * quoted field description instead of leaving a null field. castView also reports the field when
   * the view's type does not match it; for example, the share view must be a LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_photo, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager_photo, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.image_back_gallery, "field 'mImageBack'");
    target.mImageBack = finder.castView(view, R.id.image_back_gallery, "field 'mImageBack'");
    view = finder.findRequiredView(source, R.id.image_edit_photo, "field 'mImageEdit'");
    target.mImageEdit = finder.castView(view, R.id.image_edit_photo, "field 'mImageEdit'");
    view = finder.findRequiredView(source, R.id.image_share_photo, "field 'mImageShare'");
    target.mImageShare = finder.castView(view, R.id.image_share_photo, "field 'mImageShare'");
    view = finder.findRequiredView(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    target.mImageSetWallpaper = finder.castView(view, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    view = finder.findRequiredView(source, R.id.image_delete_photo, "field 'mImageDelete'");
    target.mImageDelete = finder.castView(view, R.id.image_delete_photo, "field 'mImageDelete'");
    view = finder.findRequiredView(source, R.id.linear_root_footer, "field 'rootFooter'");
    target.rootFooter = finder.castView(view, R.id.linear_root_footer, "field 'rootFooter'");
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAds'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.mImageBack = null;
    target.mImageEdit = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageDelete = null;
    target.rootFooter = null;
    target.mLayoutAds = null;
  }
}

/*
 * ButterKnife binder for FrameCategoryFragment: bind looks up the ad container and the category
 * list by id in the given source and assigns them to the fragment's package-private fields, and
 * unbind clears both references.
 */
package com.welsatra.picture.grid.collage.frame.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.R;

public class FrameCategoryFragment$$ViewBinder<T extends FrameCategoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking either id fails here; the quoted field name
   * labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_ads_category_empty, "field 'layoutAds'");
    target.layoutAds = finder.castView(view, R.id.layout_ads_category_empty, "field 'layoutAds'");
    view = finder.findRequiredView(source, R.id.list_frame_category, "field 'mListCate'");
    target.mListCate = finder.castView(view, R.id.list_frame_category, "field 'mListCate'");
  }

  @Override public void unbind(T target) {
    target.layoutAds = null;
    target.mListCate = null;
  }
}

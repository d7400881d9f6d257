/*
 * ButterKnife binder for ListStickerFragment: bind locates the sticker grid and the ad container
 * by id in the source and assigns them to the fragment; unbind nulls both fields again.
 */
package com.welsatra.picture.grid.collage.frame.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.R;

public class ListStickerFragment$$ViewBinder<T extends ListStickerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is a required lookup, so binding fails if the layout lacks either id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_sticker, "field 'mGridStickers'");
    target.mGridStickers = finder.castView(view, R.id.grid_sticker, "field 'mGridStickers'");
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAdmob'");
  }

  @Override
  public void unbind(T target) {
    target.mGridStickers = null;
    target.mLayoutAdmob = null;
  }
}

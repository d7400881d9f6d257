/*
 * ButterKnife binder for ListFrameFragment: bind finds the frames grid and the ad container by id
 * in the source and stores them in the fragment's fields; unbind sets both back to null.
 */
package com.welsatra.picture.grid.collage.frame.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.R;

public class ListFrameFragment$$ViewBinder<T extends ListFrameFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required lookups, so a layout missing either id fails during binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_photo_Frames, "field 'mGridFrames'");
    target.mGridFrames = finder.castView(view, R.id.grid_photo_Frames, "field 'mGridFrames'");
    view = finder.findRequiredView(source, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
  }

  @Override
  public void unbind(T target) {
    target.mGridFrames = null;
    target.mLayoutAdmob = null;
  }
}

/*
 * Sizes the editor's top bar from the screen height once, in the constructor, and sends its two
 * taps to PhotoEditorActivity. The computed pixel height is kept so the editor can read it back
 * through getHeightViewLayoutTop.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The editor's top bar: back and save. It is AppConst.PERCENT_TOP percent of the screen high.
 */
public class ToolsTop implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private RelativeLayout layoutTopPhotoEditor;
    private int heightViewLayoutTop;

    public ToolsTop(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        layoutTopPhotoEditor = (RelativeLayout) mainView.findViewById(R.id.layoutTopPhotoEditor);
        // Float division keeps the fraction until the cast cuts it: a 1000-pixel-high screen gives
        // 75 at 7.5 percent and 77 at 7.7.
        heightViewLayoutTop = (int) (ConfigScreen.SCREENHEIGHT / 100f * AppConst.PERCENT_TOP);
        layoutTopPhotoEditor.getLayoutParams().height = heightViewLayoutTop;
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mainView.findViewById(R.id.btnBackEditor), this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mainView.findViewById(R.id.btnSaveEditor), this);
    }

    public int getHeightViewLayoutTop() {
        return heightViewLayoutTop;
    }

    /**
     * Only visibility changes; the stored height stays as it was, so layout worked out from it is
     * unaffected.
     */
    public void setVisibleLayoutTopPhotoEditor(int visible) {
        layoutTopPhotoEditor.setVisibility(visible);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        if (v.getId() == R.id.btnBackEditor) {
            photoEditorActivity.OnBackClick();
        } else {
            photoEditorActivity.OnSaveClick();
        }
    }
}

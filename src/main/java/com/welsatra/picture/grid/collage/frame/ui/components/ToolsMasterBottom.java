/*
 * Sizes the editor's main bottom bar from the screen height, hides the buttons that do not fit the
 * editor's mode, and sends each tap to the matching PhotoEditorActivity handler. findID must run
 * once after construction with the editor's root view. It must come before getHeightLayoutBottom
 * or changeIconAndTextStickerToTattoo, because it sets the height and the sticker button they
 * read.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The editor's main bottom bar, a button per tool that works in the current mode: crop and blur
 * with one photo, layout and colour in a collage, frame under a frame, the others always. It is
 * PERCENT_HEIGHT percent of the screen high.
 */
public class ToolsMasterBottom implements OnCustomClickListener {
    /**
     * A percent, not pixels: on a screen 1920 pixels high the bar is 1920 / 100 * 9 = 172.8, which
     * the cast cuts to 172.
     */
    private static final float PERCENT_HEIGHT = 9;
    /**
     * Each id here gets its visibility and this listener in findID, so a new tool needs its id
     * here and a branch in OnCustomClick.
     */
    private static final int[] ID_BUTTONS = {R.id.btnAddPhoto, R.id.btnFrame, R.id.btnLayout, R.id.btnColor, R.id.btnSticker,
            R.id.btnText, R.id.btnFilter, R.id.btnCrop, R.id.btnBlur, R.id.btnShare};

    private PhotoEditorActivity photoEditorActivity;
    private TextView btnSticker;
    private int heightLayoutBottom;

    public ToolsMasterBottom(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
    }

    public void findID(View mainView) {
        heightLayoutBottom = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT);
        mainView.findViewById(R.id.layoutMasterBottom).getLayoutParams().height = heightLayoutBottom;
        TYPE_PHOTO_EDITOR type = photoEditorActivity.getType_photo_editor();
        for (int id : ID_BUTTONS) {
            View button = mainView.findViewById(id);
            // Each clause lets through every button that is not tied to its mode. For example,
            // btnLayout fails the second clause in PHOTO_FRAME and is hidden, while btnSticker
            // passes all three clauses and always shows.
            boolean isShow = (id != R.id.btnCrop && id != R.id.btnBlur || type == TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                    && (id != R.id.btnLayout && id != R.id.btnColor || type == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
                    && (id != R.id.btnFrame || type == TYPE_PHOTO_EDITOR.PHOTO_FRAME);
            button.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // Hidden buttons get the listener as well, so they respond if they are made visible
            // later.
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(button, this);
        }
        btnSticker = (TextView) mainView.findViewById(R.id.btnSticker);
    }

    public int getHeightLayoutBottom() {
        return heightLayoutBottom;
    }

    /**
     * Only the label changes; the button still calls OnStickerClick.
     */
    public void changeIconAndTextStickerToTattoo() {
        btnSticker.setText(R.string.text_tool_tattoo);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.btnAddPhoto) {
            photoEditorActivity.OnAddPhotoClick();
        } else if (id == R.id.btnFrame) {
            photoEditorActivity.OnFrameClick();
        } else if (id == R.id.btnLayout) {
            photoEditorActivity.OnLayoutClick();
        } else if (id == R.id.btnColor) {
            photoEditorActivity.OnColorClick();
        } else if (id == R.id.btnSticker) {
            photoEditorActivity.OnStickerClick();
        } else if (id == R.id.btnText) {
            photoEditorActivity.OnTextClick();
        } else if (id == R.id.btnFilter) {
            photoEditorActivity.OnFilterClick();
        } else if (id == R.id.btnCrop) {
            photoEditorActivity.OnCropClick();
        } else if (id == R.id.btnBlur) {
            photoEditorActivity.OnBlurClick();
        } else {
            photoEditorActivity.OnShareClick();
        }
    }
}

/*
 * Connects the selected item's tool bar to PhotoEditorActivity. Hold buttons (zoom, rotate,
 * quarter turn) get raw touches in onTouch, which forwards only a press and a release. Tap buttons
 * (flips, change photo, close) go through UtilLib's helper to OnCustomClick. setVisibleLayoutTools
 * is the one place that switches the bar and the sticker seek bar for a type. It stores that type
 * and reports the new visibility to the activity, and onBackPressed and the close button reuse the
 * stored type to hide the bar. The constructor needs a view that holds every id it looks up.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The tools for the selected item: for a photo (type 1) zoom, rotate, a quarter turn, flips and
 * change photo; for a sticker or text (type 2) zoom, rotate, flips and its opacity. Zoom and
 * rotate repeat while held, so their buttons pass their touch actions on.
 */
public class ToolsBottom implements OnCustomClickListener, View.OnTouchListener {
    private PhotoEditorActivity photoEditorActivity;
    private LinearLayout layoutToolsBottom;
    private View btnRotate90, btnChangePhoto;
    /**
     * Opacity seek bar, shown only for type 2; it finds its views in the same main view, once,
     * here.
     */
    private ManagerSeekBarForSticker managerSeekBarForSticker;
    /**
     * The type from the last setVisibleLayoutTools call, so that hiding passes the same type and
     * leaves the type-1-only buttons as they were.
     */
    private int type = 1;

    public ToolsBottom(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        layoutToolsBottom = (LinearLayout) mainView.findViewById(R.id.layoutToolsBottom);
        // Raw touch listeners rather than tap callbacks, so onTouch can forward both the press and
        // the release.
        for (int id : new int[]{R.id.btnZoomIn, R.id.btnZoomOut, R.id.btnRotateLeft, R.id.btnRotateRight, R.id.btnRotate90}) {
            mainView.findViewById(id).setOnTouchListener(this);
        }
        // These pass this object as the click listener to UtilLib's scale-on-touch helper, so
        // their taps end in OnCustomClick.
        for (int id : new int[]{R.id.btnFlipH, R.id.btnFlipV, R.id.btnChangePhoto, R.id.btnCloseTools}) {
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mainView.findViewById(id), this);
        }
        btnRotate90 = mainView.findViewById(R.id.btnRotate90);
        btnChangePhoto = mainView.findViewById(R.id.btnChangePhoto);
        managerSeekBarForSticker = new ManagerSeekBarForSticker(photoEditorActivity);
        managerSeekBarForSticker.findID(mainView);
    }

    /** Once a collage's photos are all in, shows the photo tools for the selected photo. */
    public void setFirstShow(boolean isFirstShow) {
        RectanglePhoto selected = photoEditorActivity.managerRectanglePhoto.getRectanglePhotoSelected();
        // Does nothing when no photo is selected or the selected cell is still empty; the 1 asks
        // for the photo tools.
        if (isFirstShow && selected != null && selected.getPhoto() != null) {
            photoEditorActivity.onSetSpriteForTools(selected.getPhoto(), 1);
        }
    }

    public void setVisibleLayoutTools(int visible, boolean isAnimation, int type) {
        this.type = type;
        // For type 2 the quarter-turn and change-photo buttons are GONE, so they take no space in
        // the row.
        btnRotate90.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        btnChangePhoto.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The seek bar is loaded with the currently selected sticker or text each time type 2
        // tools are shown; every other call hides it, including hiding type 2 tools.
        if (visible == View.VISIBLE && type == 2) {
            managerSeekBarForSticker.setSticker(photoEditorActivity.getRectangleTextAndSticker().getItemSelected());
            managerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.VISIBLE);
        } else {
            managerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.GONE);
        }
        // Visibility and the fade-in change only on a real change, so showing the tools again for
        // a new selection does not replay the animation; the activity is still told on every call.
        if (layoutToolsBottom.getVisibility() != visible) {
            layoutToolsBottom.setVisibility(visible);
            if (isAnimation && visible == View.VISIBLE) {
                layoutToolsBottom.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in));
            }
        }
        photoEditorActivity.OnShowHideLayoutToolsBottom(visible);
    }

    /** Hides the tools when they show; returns whether it did. */
    public boolean onBackPressed() {
        if (layoutToolsBottom.getVisibility() == View.VISIBLE) {
            setVisibleLayoutTools(View.GONE, true, type);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and other actions are consumed and ignored, so each hold reaches the activity as
        // one down and one up.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        // A cancel is sent as an up, so the activity still sees the hold end when the system takes
        // the gesture away.
        action = action == MotionEvent.ACTION_DOWN ? action : MotionEvent.ACTION_UP;
        int id = v.getId();
        if (id == R.id.btnZoomIn) {
            photoEditorActivity.OnZoomIn(action);
        } else if (id == R.id.btnZoomOut) {
            photoEditorActivity.OnZoomOut(action);
        } else if (id == R.id.btnRotateLeft) {
            photoEditorActivity.OnRotateL(action);
        } else if (id == R.id.btnRotateRight) {
            photoEditorActivity.OnRotateR(action);
        } else if (action == MotionEvent.ACTION_DOWN || photoEditorActivity.getType_photo_editor() != TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
            // The single photo turns once per press; elsewhere the quarter-turn button rotates
            // while held, so its release is passed on too.
            photoEditorActivity.OnRotate360(action);
        }
        // Returning true for the down keeps the rest of the gesture on this button, so its up
        // arrives here too.
        return true;
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.btnFlipH) {
            photoEditorActivity.OnFlipH();
        } else if (id == R.id.btnFlipV) {
            photoEditorActivity.OnFlipV();
        } else if (id == R.id.btnChangePhoto) {
            photoEditorActivity.OnChangePhoto();
        } else {
            setVisibleLayoutTools(View.GONE, true, type);
        }
    }
}

/*
 * Wires the blur screen's controls. Apply and back go straight to BlurActivity, while shape, level
 * and size changes go to an OnToolsPhoto set through setOnToolsPhoto; they are dropped while none
 * is set. findID also registers a one-shot layout listener, so layoutBlur's height reaches
 * BlurActivity's listener after the first layout, when the height is known.
 */
package com.welsatra.picture.grid.collage.frame.ui.components.blur;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.BlurActivity;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The blur screen's tools: a button per blur level, a button per clear-area shape, a seek bar for
 * the clear area's size, apply and back. Once laid out, it reports the tools' height.
 */
public class ManagerToolsBlur implements OnCustomClickListener, SeekBar.OnSeekBarChangeListener {
    private BlurActivity blurActivity;
    /**
     * Receives layoutBlur's measured height, once.
     */
    private BlurActivity.OnGlobalLayoutListener onGlobalLayoutListener;
    private OnToolsPhoto onToolsPhoto;

    public ManagerToolsBlur(BlurActivity blurActivity, BlurActivity.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.blurActivity = blurActivity;
        this.onGlobalLayoutListener = onGlobalLayoutListener;
    }

    public void setOnToolsPhoto(OnToolsPhoto onToolsPhoto) {
        this.onToolsPhoto = onToolsPhoto;
    }

    public void findID(View mainView) {
        final View layoutBlur = mainView.findViewById(R.id.layoutBlur);
        layoutBlur.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs only once; otherwise every later layout would
                // report the height again.
                layoutBlur.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                onGlobalLayoutListener.onGlobalLayout(layoutBlur.getHeight());
            }
        });
        for (int id : new int[]{R.id.btnBlurLow, R.id.btnBlurMedium, R.id.btnBlurHigh, R.id.btnBorderCircle,
                R.id.btnBorderSquare, R.id.btnApplyBlur, R.id.btnBackBlur}) {
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mainView.findViewById(id), this);
        }
        ((SeekBar) mainView.findViewById(R.id.seekBarBlurSize)).setOnSeekBarChangeListener(this);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.btnApplyBlur) {
            blurActivity.apply();
        } else if (id == R.id.btnBackBlur) {
            blurActivity.onBackPressed();
        } else if (onToolsPhoto != null) {
            if (id == R.id.btnBorderCircle || id == R.id.btnBorderSquare) {
                // View ids become RectangleBlur's shape constants here, so the listener never sees
                // view ids.
                onToolsPhoto.OnBorderClick(id == R.id.btnBorderCircle ? RectangleBlur.BORDER_CIRCLE : RectangleBlur.BORDER_SQUARE);
            } else {
                // Any id left is a level button, and the nested choice falls back to HIGH.
                onToolsPhoto.OnBlur(id == R.id.btnBlurLow ? RectangleBlur.BLUR_LEVEL.LOW
                        : id == R.id.btnBlurMedium ? RectangleBlur.BLUR_LEVEL.MEDIUM : RectangleBlur.BLUR_LEVEL.HIGH);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress goes on unscaled, including changes made from code, since fromUser is not
        // checked.
        if (onToolsPhoto != null) {
            onToolsPhoto.OnSeekBarChange(progress);
        }
    }

    /**
     * Only progress matters; the start and end of a drag need no action.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

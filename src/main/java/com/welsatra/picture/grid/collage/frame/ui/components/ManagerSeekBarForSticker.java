/*
 * Shows a panel with a seek bar that sets the transparency of the sticker sprite currently
 * assigned to it. findID must be called first; it looks up the panel, bar and label and registers
 * this object as the bar's listener. setSticker then points the bar at a sprite and syncs the bar
 * and label to its alpha. Moving the bar writes progress / 100 to the sprite's alpha and shows the
 * percentage.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;

public class ManagerSeekBarForSticker implements SeekBar.OnSeekBarChangeListener{
    RelativeLayout layoutSeekBarForSticker;
    SeekBar seekBarAlpha;

    TextView txtAlpha;

    Sprite mSticker;
    PhotoEditorActivity photoEditorActivity;
    public ManagerSeekBarForSticker(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity  = photoEditorActivity;
    }

    public void findID(View mView){
        layoutSeekBarForSticker =  (RelativeLayout) mView.findViewById(R.id.layoutSeekBarForSticker);
        seekBarAlpha = (SeekBar) layoutSeekBarForSticker.findViewById(R.id.seekBarAlphaForSticker);
        txtAlpha = (TextView) layoutSeekBarForSticker.findViewById(R.id.txtAlphaForSticker);

        seekBarAlpha.setOnSeekBarChangeListener(this);
    }

    /**
     * Acts only on a real change of visibility, fading the panel in when shown and out when
     * hidden.
     */
    public void setVisibleManagerSeekBarForSticker(final int visible){
        if(layoutSeekBarForSticker.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {

                    layoutSeekBarForSticker.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutSeekBarForSticker.startAnimation(mAnimation);
                    } else {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                        layoutSeekBarForSticker.startAnimation(mAnimation);
                    }
                }
            });
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignored until a sticker is set; progress 45 becomes alpha 0.45 and the label 45%.
        if(mSticker != null){
            float alpha = (float) progress / 100f;
            mSticker.setAlpha(alpha);

            txtAlpha.setText(progress + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public Sprite getSticker() {
        return mSticker;
    }

    public void setSticker(Sprite mSticker) {
        this.mSticker = mSticker;

        // Alpha is scaled to a whole percentage by truncation, so 0.456 shows as 45. If that moves
        // the bar, onProgressChanged writes 0.45 back to the sticker.
        final int alpha = (int) (mSticker.getAlpha() * 100);

        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                txtAlpha.setText(alpha + "%");
                seekBarAlpha.setProgress(alpha);

            }
        });
    }
}

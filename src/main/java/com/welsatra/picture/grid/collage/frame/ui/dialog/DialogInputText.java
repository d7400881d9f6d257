/*
 * Shows an AlertDialog holding one EditText. On apply, the text is trimmed and, if anything is
 * left, drawText renders it and the bitmap goes to IBitmap.onCompleted; cancel sends nothing. Each
 * showDialog call builds a new dialog and EditText, so earlier input does not carry over.
 */
package com.welsatra.picture.grid.collage.frame.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.IBitmap;

/**
 * Asks for a text and hands it on drawn on a transparent bitmap just large enough for it. An
 * empty text hands nothing on.
 */
public class DialogInputText {
    /**
     * Paint sizes are in pixels, so the text is not scaled for screen density.
     */
    private static final float TEXT_SIZE = 64;
    private static final float PADDING = 8;

    private Activity activity;
    private IBitmap iBitmap;

    public DialogInputText(Activity activity, IBitmap iBitmap) {
        this.activity = activity;
        this.iBitmap = iBitmap;
    }

    public void showDialog() {
        final EditText editText = new EditText(activity);
        editText.setHint(R.string.text_input_text);
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setView(editText)
                .setPositiveButton(R.string.text_apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After trimming, text made only of spaces also counts as empty.
                        String text = editText.getText().toString().trim();
                        if (text.length() > 0) {
                            iBitmap.onCompleted(drawText(text));
                        }
                    }
                })
                .setNegativeButton(R.string.text_button_cancel, null)
                .show();
    }

    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(Color.WHITE);
        // The shadow reaches 2 + 4 = 6 pixels past the glyphs, which fits inside the 8-pixel
        // padding.
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text) + 2 * PADDING);
        // ascent is negative, so descent - ascent is the full line height, and the padding is
        // added above and below.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * PADDING);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        // A baseline at PADDING - ascent puts the top of the tallest glyphs PADDING pixels below
        // the bitmap's edge.
        new Canvas(bitmap).drawText(text, PADDING, PADDING - metrics.ascent, paint);
        return bitmap;
    }
}

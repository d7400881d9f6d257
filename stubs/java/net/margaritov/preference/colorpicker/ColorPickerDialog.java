/*
 * Stand-in for the colour picker library (net.margaritov.preference.colorpicker), not served:
 * a dialog, views built in code, with four SeekBars 0..255 tagged "alpha", "red", "green" and
 * "blue" (the alpha row is shown only after setAlphaSliderVisible(true)), a preview swatch tagged
 * "preview" and an OK button tagged "ok" that reports Color.argb(alpha, red, green, blue) to the
 * listener and dismisses the dialog. Find them with getWindow().getDecorView().findViewWithTag.
 */
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Unlike the library's dialog, which picks the colour on a saturation-value panel beside a hue bar
 * (with an optional alpha bar) and reports it when the new-colour panel is clicked, this stub uses
 * red, green, blue and alpha SeekBars and reports the colour from an OK button.
 */
public class ColorPickerDialog extends Dialog {
    private final View preview;
    private final SeekBar alpha, red, green, blue;
    private OnColorChangedListener listener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        preview = new View(context);
        preview.setTag("preview");
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 3));
        alpha = addSeekBar(root, "A", "alpha");
        red = addSeekBar(root, "R", "red");
        green = addSeekBar(root, "G", "green");
        blue = addSeekBar(root, "B", "blue");
        setAlphaSliderVisible(false);

        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setTag("ok");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColorChanged(getColor());
                }
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        changeColor(initialColor);
    }

    private SeekBar addSeekBar(LinearLayout root, String label, String tag) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setText(label);
        row.addView(text);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(255);
        seekBar.setTag(tag);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        return seekBar;
    }

    /**
     * This is private in this stub, while the library's dialog offers getColor publicly.
     */
    private int getColor() {
        return Color.argb(alpha.getProgress(), red.getProgress(), green.getProgress(), blue.getProgress());
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        ((View) alpha.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void changeColor(int color) {
        alpha.setProgress(Color.alpha(color));
        red.setProgress(Color.red(color));
        green.setProgress(Color.green(color));
        blue.setProgress(Color.blue(color));
        preview.setBackgroundColor(color);
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}

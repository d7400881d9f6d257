/*
 * Runs the photo editor's colour panel. It binds the panel's views from a root view, builds one
 * tappable swatch for each hex string in arrayColor through UtilLib's background helper, and sends
 * the tapped swatch's colour to the OnListColor receiver, which starts as the activity. The
 * pick-colour button opens the activity's colour dialog. The other buttons hide the panel and
 * bring back the top toolbar, and so does a back press while the panel shows.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnListColor;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListColor implements OnCustomClickListener {

    private PhotoEditorActivity photoEditorActivity;


    private ImageView colorCancel;
    private ImageView colorApply;
    private RelativeLayout layoutListColor;

    private LinearLayout btnPickColor;
    private LinearLayout listColor;

    private ProgressBar loadingListColor;

    private OnListColor onListColor;
    /**
     * Seventy six-digit RGB hex strings without the leading '#', in fourteen runs of five. Each
     * one must parse with Color.parseColor once '#' is added, or building the swatches throws.
     */
    public String[] arrayColor = new String[]{

            "F5F5F5",
            "E0E0E0",
            "9E9E9E",
            "616161",
            "212121",

            "FFF9C4",
            "FFF176",
            "FFEB3B",
            "FBC02D",
            "F57F17",

            "FFECB3",
            "FFD54F",
            "FFC107",
            "FFA000",
            "FF6F00",

            "FFCCBC",
            "FF8A65",
            "FF5722",
            "E64A19",
            "BF360C",

            "F0F4C3",
            "DCE775",
            "CDDC39",
            "AFB42B",
            "827717",

            "DCEDC8",
            "AED581",
            "8BC34A",
            "689F38",
            "33691E",

            "C8E6C9",
            "81C784",
            "4CAF50",
            "388E3C",
            "1B5E20",

            "B2DFDB",
            "4DB6AC",
            "009688",
            "00796B",
            "004D40",

            "B2EBF2",
            "4DD0E1",
            "00BCD4",
            "0097A7",
            "006064",


            "BBDEFB",
            "64B5F6",
            "2196F3",
            "1976D2",
            "0D47A1",

            "C5CAE9",
            "7986CB",
            "3F51B5",
            "303F9F",
            "1A237E",

            "D1C4E9",
            "9575CD",
            "673AB7",
            "512DA8",
            "311B92",


            "E1BEE7",
            "BA68C8",
            "9C27B0",
            "7B1FA2",
            "4A148C",

            "F8BBD0",
            "F06292",
            "E91E63",
            "C2185B",
            "880E4F"
    };

    public ListColor(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        // The activity is the default receiver. Swatch clicks read this field when they happen, so
        // replacing it later also affects swatches that already exist.
        setOnListColor(photoEditorActivity);
        findID(mainView);
    }

    private void findID(View mView) {
        layoutListColor = (RelativeLayout) mView.findViewById(R.id.layoutListColor);
        // consume clicks so they don't reach the views underneath
        layoutListColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnPickColor = (LinearLayout) mView.findViewById(R.id.btnPickColor);

        listColor = (LinearLayout) mView.findViewById(R.id.listColor);

        loadingListColor = (ProgressBar) mView.findViewById(R.id.loadingListColor);

        colorCancel = (ImageView) mView.findViewById(R.id.colorCancel);
        colorApply = (ImageView) mView.findViewById(R.id.colorApply);

        // All three buttons report to this object's OnCustomClick, which tells them apart by view
        // id.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(colorCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(colorApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnPickColor, this);


        // The swatches are built once per ListColor, when the views are bound. loadingListColor
        // stays up until the build completes.
        loadColor();


    }

    private void loadColor() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Holds the row of swatches between onDoBackGround, which builds it, and onCompleted,
            // which attaches it.
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {


                int totalColor = arrayColor.length;


                // The container is inflated without a parent and is only added to listColor in
                // onCompleted.
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < totalColor; i++) {
                    LinearLayout linearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.item_color, null);
                    ImageView bgColor = (ImageView) linearLayout.findViewById(R.id.bgColor);


                    //COLOR
                    final int color = Color.parseColor("#" + arrayColor[i]);
                    // For example, "F5F5F5" becomes "#F5F5F5", which parses to the opaque colour
                    // 0xFFF5F5F5.
                    bgColor.setBackgroundColor(color);

                    // Each swatch captures its own final colour value, so its click reports that
                    // exact int.
                    setOnClickColor(linearLayout, color);


                    mLinearLayout.addView(linearLayout);


                }


            }

            @Override
            public void onCompleted() {


                // The spinner is set to GONE first, and the fade-out animation then plays on it.
                loadingListColor.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListColor.startAnimation(mAnimation);

                // The whole prebuilt row is added in one call, and the fade-in below then plays on
                // the list.
                listColor.addView(mLinearLayout);

                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listColor.startAnimation(mAnimation);

            }
        });

    }

    private void setOnClickColor(LinearLayout linearLayout, final int color) {
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(linearLayout, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View mView, MotionEvent event) {
                // When the receiver is null, swatch taps are ignored.
                if (onListColor != null) {
                    onListColor.OnItemColorClick(color);
                }
            }
        });
    }

    public void setVisibleLayout(final int visible) {
        // Nothing is done when the panel already has the requested visibility, so showing it twice
        // does not replay the fade-in. Only showing animates, and hiding is immediate.
        if (layoutListColor.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutListColor.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListColor.startAnimation(mAnimation);
                    }
                }
            });
        }
    }

    public OnListColor getOnListColor() {
        return onListColor;
    }

    public void setOnListColor(OnListColor onListColor) {
        this.onListColor = onListColor;
    }


    /**
     * Hides the panel and brings back the top editor toolbar, the same path the back press takes.
     */
    private void colorCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    @Override
    public void OnCustomClick(View mView, MotionEvent event) {
        // Only btnPickColor opens the colour dialog. Every other registered view, colorCancel and
        // colorApply, goes to colorCancel().
        if (mView.getId() == R.id.btnPickColor) {
            photoEditorActivity.showDialogSelectColor(photoEditorActivity);
      } else {
            colorCancel();
        }


    }


    /**
     * Returns true only when the visible panel was closed, so the caller knows the back press was
     * used up. Otherwise it returns false so the caller can handle the press.
     */
    public boolean onBackPressed() {
        if (layoutListColor.getVisibility() == View.VISIBLE) {
            colorCancel();
            return true;
        } else {
            return false;
        }
    }
}

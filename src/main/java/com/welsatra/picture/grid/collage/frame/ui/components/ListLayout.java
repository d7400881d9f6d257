/*
 * Builds and controls a horizontal strip of grid-layout thumbnails for one grid style in the
 * editor screen. The constructor looks up the views, sizes the strip from the screen height and
 * starts loadLayout. loadLayout counts the asset files under layout/<style>, inflates one item
 * view per file and hands the filled row to onCompleted, which adds it and fades it in. Each item
 * loads its numbered PNG through Glide and is tinted gray, while itemLayoutSelected holds the one
 * item tinted pink. Clicks move that selection and report the item's number to the OnListLayout
 * listener, which is the activity itself. Cancel, apply and back all hide the strip and show the
 * top toolbar again.
 */
package com.welsatra.picture.grid.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.activity.PhotoEditorActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnListLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListLayout implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private RelativeLayout layoutListLayout;
    private LinearLayout listLayout;
    private ProgressBar loadingListLayout;
    private ImageView layoutCancel, layoutApply;
    private OnListLayout onListLayout;

    /**
     * Item whose thumbnail carries the pink tint. It starts as the first item inflated and is
     * compared by reference, so clicking it again does nothing.
     */
    private RelativeLayout itemLayoutSelected = null;

    /**
     * Share of the screen height, in percent, given to the thumbnail strip.
     */
    private float PERCENT_HEIGHT_LIST_FILTER = 12;
    private int heightListFilter;
    private int indexGridStyle = -1;
    private int heightLayoutItem, widthLayoutItem;

    /**
     * Gray tint for unselected thumbnails and pink for the selected one, both applied with
     * SRC_ATOP in setColorForItemSelect.
     */
    private int colorItemLayout = Color.parseColor("#8a8686");
    private int colorItemLayoutSelect = Color.parseColor("#f9487a");

    /**
     * The activity serves as both the host context and the click listener; indexGridStyle picks
     * the assets folder layout/<indexGridStyle> whose images become the items.
     */
    public ListLayout(PhotoEditorActivity photoEditorActivity, View mainView, int indexGridStyle) {
        this.photoEditorActivity = photoEditorActivity;
        this.indexGridStyle = indexGridStyle;
        setOnListLayout(photoEditorActivity);
        findID(mainView);
    }

    /**
     * Must run before the other methods, since every view field is looked up here; it ends by
     * starting the asynchronous thumbnail load.
     */
    public void findID(View mView) {
        layoutListLayout = (RelativeLayout) mView.findViewById(R.id.layoutListLayout);
        // Consume clicks so they don't reach the views underneath
        layoutListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        listLayout = (LinearLayout) mView.findViewById(R.id.listLayout);
        loadingListLayout = (ProgressBar) mView.findViewById(R.id.loadingListLayout);

        layoutCancel = (ImageView) mView.findViewById(R.id.layoutCancel);
        layoutApply = (ImageView) mView.findViewById(R.id.layoutApply);

        // Both buttons report through OnCustomClick rather than a plain click listener.
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);

        // Strip height is 12% of the screen height: on a 1920-pixel screen that is 19.2 * 12 =
        // 230.4, truncated to 230 pixels.
        heightListFilter = (int) ((ConfigScreen.SCREENHEIGHT / 100.0F) * PERCENT_HEIGHT_LIST_FILTER);

        listLayout.getLayoutParams().height = heightListFilter;
        // Each thumbnail is a square 70% of the strip height, so a 230-pixel strip gives 161 by
        // 161 pixels.
        heightLayoutItem = (int) ((heightListFilter / 100.0F) * 70);
        widthLayoutItem = heightLayoutItem;
        loadLayout();
    }

    /**
     * The row is built in onDoBackGround and kept in the anonymous class field mLinearLayout so
     * onCompleted can attach it to listLayout. The spinner is hidden and the row faded in only at
     * that point.
     */
    private void loadLayout() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {

            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                int totalLayouts = getTotalLayouts();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < totalLayouts; i++) {


                    final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_list_layout, null);
                    // The first inflated item becomes the initial selection, so item 1 is selected
                    // before any click.
                    if (itemLayoutSelected == null) {
                        itemLayoutSelected = mRelativeLayout;
                    }

                    // Asset images are numbered from 1, so loop index 0 maps to 1.png and to
                    // listener index 1.
                    final int index = i + 1;
                    setOnClickFilter(mRelativeLayout, index);
                    mLinearLayout.addView(mRelativeLayout);
                    displayLayouts(mRelativeLayout, index);

                }

            }

            @Override
            public void onCompleted() {
                // The spinner is set GONE first and then given a fade-out animation.
                loadingListLayout.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListLayout.startAnimation(mAnimation);

                listLayout.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listLayout.startAnimation(mAnimation);
            }
        });

    }

    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView imageLayout = (ImageView) mRelativeLayout.findViewById(R.id.imageLayout);
                String path = "file:///android_asset/layout/" + indexGridStyle + "/" + index + ".png";
                Log.e("TAG", "displayLayouts path = " + path);
                Glide.with(photoEditorActivity).load(Uri.parse(path)).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                            @Override
                            public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {
                                Bitmap resizedBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);
                                imageLayout.getLayoutParams().width = widthLayoutItem;
                                imageLayout.getLayoutParams().height = heightLayoutItem;

                                imageLayout.setImageBitmap(resizedBitmap);

                                // Every loaded thumbnail, including the selected one, gets the
                                // gray tint here; the pink tint is put back on the selected item
                                // by setVisibleLayout.
                                setColorForItemSelect(imageLayout, colorItemLayout);

                            }


                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);

                            }
                        });
            }
        });

    }

    /**
     * Clicks are handled through handlerDoWork. A click on the currently selected item changes
     * nothing and sends no callback.
     */
    private void setOnClickFilter(final RelativeLayout mRelativeLayout, final int index) {


        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        if (itemLayoutSelected != mRelativeLayout) {
                            // Only reached when no item was chosen at load time: this one is
                            // tinted pink and reported.
                            if (itemLayoutSelected == null) {
                                itemLayoutSelected = mRelativeLayout;
                                ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(imageLayout, colorItemLayoutSelect);


                                if (onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }
                            } else {
                                if (itemLayoutSelected != mRelativeLayout) {
                                    // Moves the pink tint from the old item to the clicked one
                                    // before notifying the listener with the clicked item's
                                    // 1-based index.
                                    ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                    setColorForItemSelect(imageLayout, colorItemLayout);

                                    itemLayoutSelected = mRelativeLayout;
                                    imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                    setColorForItemSelect(imageLayout, colorItemLayoutSelect);

                                    if (onListLayout != null) {
                                        onListLayout.OnItemLayoutClick(index);
                                    }

                                }
                            }
                        }
                    }
                });
            }
        });


    }

    /**
     * SRC_ATOP paints the color over the drawable's opaque pixels and leaves transparent ones
     * clear, so each thumbnail shape is recolored as a silhouette. Nothing happens until Glide has
     * set a drawable.
     */
    private void setColorForItemSelect(ImageView imageLayout, int color) {
        Drawable myIcon = imageLayout.getDrawable();
        if (myIcon != null) {
            myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            imageLayout.setImageDrawable(myIcon);
        }

    }

    /**
     * Counts the entries in the asset folder layout/<style>. An IOException is printed and yields
     * 0, so the strip stays empty.
     */
    private int getTotalLayouts() {
        String path = "layout/" + indexGridStyle;
        String[] list;
        int totalLayouts = 0;
        try {
            list = photoEditorActivity.getAssets().list(path);
            totalLayouts = list.length;

        } catch (IOException e) {
            e.printStackTrace();
        }


        return totalLayouts;
    }

    /**
     * Only acts when the visibility actually changes. Each change re-tints the selected item pink,
     * undoing the gray applied during loading. Showing the strip fades it in; hiding it has no
     * animation.
     */
    public void setVisibleLayout(final int visible) {
        if (layoutListLayout.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {

                    ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                    setColorForItemSelect(imageLayout, colorItemLayoutSelect);

                    layoutListLayout.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListLayout.startAnimation(mAnimation);
                    }
                }
            });
        }
    }

    /**
     * Cancel and apply both close the strip through layoutCancel; other views are ignored.
     */
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.layoutCancel:
                layoutCancel();
                break;
            case R.id.layoutApply:
                layoutCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the strip and brings back the activity's top toolbar.
     */
    private void layoutCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true when the strip was visible and has now been closed, telling the caller the back
     * press was used. Otherwise it returns false and changes nothing.
     */
    public boolean onBackPressed() {
        boolean isDrawing = false;
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            isDrawing = true;
            layoutCancel();
        }


        return isDrawing;
    }

    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }
}

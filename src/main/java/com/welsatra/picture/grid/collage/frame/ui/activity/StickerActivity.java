/*
 * Loads sticker categories either from the network or from JSON cached in shared preferences, and
 * shows each one as a pager page through ListStickerAdapter. onCreate chooses the source from
 * CacheCounter's reload flag and the connection state. A fetch writes the cache, and both paths
 * meet in showStickers, which fills arrData, the list the adapter reads. A tapped sticker is
 * fetched as a bitmap with Glide, written as a PNG and returned to the caller, which finishes the
 * screen; a failed save leaves it open.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.fragment.ListStickerFragment;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnStickerClickListener;
import com.welsatra.picture.grid.collage.frame.ui.model.Data;
import com.welsatra.picture.grid.collage.frame.ui.model.ListSticker;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Sticker categories from the server, one tab each. A tapped sticker is downloaded, saved under
 * AppConst.ROOT_SAVE_STICKER and its path returned under "BUNDLE_KEY_STICKER_PATH". With the
 * "IS_SORT_TAB" extra the Tattoo category comes first.
 */
public class StickerActivity extends BaseActivity implements OnStickerClickListener {
    private static final String TAG = "StickerActivity";

    private ImageView buttonBack;
    private TextView textTitle;
    private ViewPager mViewPager;

    /**
     * Holds the categories on screen. The adapter reads it by position, and moveTattooTabFirst
     * reorders it in place before the adapter is set.
     */
    private List<ListSticker> arrData;
    /**
     * Read once from the intent. When true, the category matching AppConst.FIRST_TAB_STICKER_NAME
     * is moved to index 0.
     */
    private boolean isSortTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        buttonBack = (ImageView) findViewById(R.id.image_back);
        textTitle = (TextView) findViewById(R.id.text_action_bar_title);
        mViewPager = (ViewPager) findViewById(R.id.pager_sticker);

        textTitle.setText(R.string.text_title_sticker);
        isSortTab = getIntent().getBooleanExtra("IS_SORT_TAB", false);

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBack, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        // Same rules as the frame list: refresh from the network when the counter says so and
        // there is a connection, otherwise use the cache.
        CacheCounter.getInstance().countOpenApp("CACHE_STICKER_COUNTER", AppConst.RELOAD_STICKER_TIME_POINT);
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListSticker();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }
    }

    /**
     * An empty cache still tries the network. The screen closes only when there is neither cache nor
     * connection.
     */
    private void loadDataFromCache() {
        // A filled cache is shown even when a connection is available; no fetch follows.
        if (!showCachedStickers()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListSticker();
            } else {
                closeNotConnected();
            }
        }
    }

    /** Shows the cached categories; false when nothing is cached. */
    private boolean showCachedStickers() {
        // With an empty-string default, a missing key and an empty stored value both count as no
        // cache.
        String jsonCached = SharePrefUtils.getString("CACHE_STICKER", "");
        if (TextUtils.isEmpty(jsonCached)) {
            return false;
        }
        L.d(TAG, "LOAD [STICKER] FROM CACHED");
        // The cached JSON is parsed back into the same Data type the server response carries.
        showStickers(new Gson().fromJson(jsonCached, Data.class));
        return true;
    }

    private void closeNotConnected() {
        T.show(R.string.message_not_connect_network);
        // Finishing without setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    private void getListSticker() {
        L.d(TAG, "getListSticker STARTING...");
        // Both callbacks hide the loading dialog, so each outcome clears it.
        UtilLib.getInstance().showLoading(this);
        // The language code is lowercased before it is sent, e.g. "en" for an English default
        // locale.
        getAppService().getListSticker(AppUtils.getCurrentLocale().toLowerCase())
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        UtilLib.getInstance().hideLoading();
                        Data data = response.getData();
                        // The whole Data object is cached, the shape loadDataFromCache reads.
                        SharePrefUtils.putString("CACHE_STICKER", new Gson().toJson(data));
                        showStickers(data);
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        L.d(TAG, "getListSticker failed > " + error.getMessage());
                        UtilLib.getInstance().hideLoading();
                        // The last cached response is used even when fresh data was due.
                        if (!showCachedStickers()) {
                            closeNotConnected();
                        }
                    }
                });
    }

    /**
     * A null or empty list sets no adapter, so the pager stays blank.
     */
    private void showStickers(Data data) {
        arrData = data.getListSticker();
        // The adapter is created only when there is at least one category, and arrData must be set
        // before it because the adapter reads it.
        if (arrData != null && !arrData.isEmpty()) {
            if (isSortTab) {
                // Reordering before setAdapter keeps tab order and page contents in step from the
                // first draw.
                moveTattooTabFirst();
            }
            mViewPager.setAdapter(new ListStickerAdapter(getSupportFragmentManager()));
        }
    }

    private void moveTattooTabFirst() {
        // A match on either the display name or the folder name counts, and only the first match
        // moves. E.g. with categories A, B, X, where X matches, the order becomes X, A, B.
        for (int i = 0; i < arrData.size(); i++) {
            ListSticker category = arrData.get(i);
            if (AppConst.FIRST_TAB_STICKER_NAME.equals(category.getName())
                    || AppConst.FIRST_TAB_STICKER_NAME.equals(category.getNameFolder())) {
                // Removing and then inserting at 0 keeps the relative order of the other
                // categories.
                arrData.remove(i);
                arrData.add(0, category);
                break;
            }
        }
    }

    /**
     * object is the tapped category and position the zero-based cell, so the sticker number is
     * position + 1.
     */
    @Override
    public void onStickerClick(Object object, int position) {
        // Only ListSticker objects are handled; any other object is ignored.
        if (object instanceof ListSticker) {
            saveStickerToTemp(((ListSticker) object).getNameFolder(), position + 1);
        }
    }

    private void saveStickerToTemp(final String folder, final int number) {
        // The target folder is created before the download so the PNG can be written into it.
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_STICKER);

        UtilLib.getInstance().showLoading(this, getString(R.string.message_download_in_app), null);
        // The format takes the category folder and the 1-based number, e.g. the third cell gives
        // number 3 in both this URL and the saved path.
        String urlImage = String.format(Locale.getDefault(), AppConst.URL_IMAGE_STICKER, folder, number);
        Glide.with(this).load(urlImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // All three callbacks hide the loading dialog, so a failed or cleared request does
                // not leave it on screen.
                UtilLib.getInstance().hideLoading();
                // The saved path uses the same folder and number, so saving the same sticker again
                // writes to the same file.
                String targetPath = String.format(Locale.getDefault(), AppConst.SAVE_STICKER_PATH, folder, number);
                if (ExtraUtils.saveBitmapToPNG(resource, targetPath)) {
                    Intent data = new Intent();
                    data.putExtra("BUNDLE_KEY_STICKER_PATH", targetPath);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    // On a failed write the screen stays open for another try.
                    T.show(R.string.error_save_image);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                UtilLib.getInstance().hideLoading();
                T.show(R.string.error_save_image);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                UtilLib.getInstance().hideLoading();
            }
        });
    }

    /**
     * One page per category, titled with the category name in the tab strip.
     */
    private class ListStickerAdapter extends FragmentPagerAdapter {

        public ListStickerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from arrData by index, and all pages use the same background
            // colour resource.
            return ListStickerFragment.newInstance(arrData.get(position), R.color.bg_sticker_common);
        }

        @Override
        public int getCount() {
            // Never zero here, because the adapter is only set for a non-empty list.
            return arrData.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrData.get(position).getName();
        }
    }
}

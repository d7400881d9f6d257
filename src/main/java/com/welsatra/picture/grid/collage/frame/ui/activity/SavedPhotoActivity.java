/*
 * Shows a just-saved photo whose path comes in an intent extra, prints that path, and offers
 * sharing, setting it as wallpaper and opening the app's store page. Each action button gets a
 * scale-on-touch handler whose callback, OnCustomClick, forwards to onClick, and onClick picks the
 * action by view id. The back button and the animated top ad button get handlers of their own. A
 * native ad goes into the ad layout, with Facebook tried first and AdMob as the fallback.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.livewallpaper.MainLiveWallpaperService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class SavedPhotoActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener {
    @Bind(R.id.text_action_bar_title)
    TextView textTitle;

    @Bind(R.id.text_save_path)
    TextView textPhotoPath;

    @Bind(R.id.image_back)
    ImageView buttonBackHome;

    @Bind(R.id.image_right_ads)
    ImageView buttonTopAds;

    @Bind(R.id.view_shadow_top_common)
    View viewShadowTop;

    @Bind(R.id.image_share_photo)
    LinearLayout mImageShare;

    @Bind(R.id.image_set_wallpaper)
    LinearLayout mImageSetWallpaper;

    @Bind(R.id.image_rate_app)
    LinearLayout mImageVideoMaker;

    @Bind(R.id.image_photo_saved)
    ImageView imagePhotoSaved;

    @Bind(R.id.linear_root_footer)
    LinearLayout rootFooter;

    @Bind(R.id.layoutAds)
    LinearLayout mLayoutAds;

    private static final int ICON_ORIGIN_WIDTH = 139;
    private static final int ICON_ORIGIN_HEIGHT = 117;
    private static final int FOOTER_ORIGIN_HEIGHT = 133;

    /**
     * Read once in onCreate and used for the preview, sharing and the wallpaper setting; null if
     * the intent carries no such extra.
     */
    private String mPhotoSavedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        ButterKnife.bind(this);

        textTitle.setText(R.string.text_title_save_share);

        buttonTopAds.setVisibility(View.VISIBLE);

        // The same drawable serves as placeholder, so the button is not blank before the GIF is
        // ready.
        Glide.with(this)
                .load(R.drawable.trigger_ads)
                .asGif()
                .placeholder(R.drawable.trigger_ads)
                .crossFade()
                .into(buttonTopAds);

        UtilLib.getInstance().setOnCustomTouchViewScale(buttonTopAds, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                UtilLib.getInstance().nextMyListAppOnGooglePlay(SavedPhotoActivity.this, AppConst.NAME_STORE);
            }
        });

        // Must be read before showPhoto and the path text, which both use this field.
        mPhotoSavedPath = getIntent().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");

        // For a path /x/p.jpg, the text is the title_path string followed by "/x/p.jpg" in quotes.
        textPhotoPath.setText(getString(R.string.title_path) + "\"" + mPhotoSavedPath + "\"");

        showPhoto();

        // Passing this routes these three buttons through OnCustomClick into the id switch in
        // onClick.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageShare, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageSetWallpaper, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageVideoMaker, this);

        // Back has its own handler, which calls onBackPressed without going through the onClick
        // switch.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        addAdsNative();
    }

    private void addAdsNative() {
        boolean isAdMob = ManagerAds.getInstance(this).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(this).isFacebook();
        // Facebook is tried first, and its onError falls back to AdMob; with neither flag set, no
        // ad is shown.
        if (isFacebook) {
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    View view = FacebookAds.getInstance().getRenderNativeAd(SavedPhotoActivity.this, NativeAdView.Type.HEIGHT_100);
                    mLayoutAds.addView(view);
                }

                @Override
                public void onError() {
                    addNativeAdMob();
                }
            });
            FacebookAds.getInstance().initNativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        // Requests a full-width AdMob ad 100 dp high and places it in mLayoutAds.
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAds);
        customNativeExpressAdView.loadAds();
    }

    /**
     * Show photo saved on view
     */
    private void showPhoto() {
        Glide.with(this)
                .load(mPhotoSavedPath)
                .placeholder(R.drawable.mylibsutil_bg_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .animate(R.anim.fade_in)
                .into(imagePhotoSaved);
    }

    /**
     * Share photo to other media
     */
    private void shareImage() {
        String text = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // Only the prefix depends on the locale; the link itself is built from this app's package
        // name.
        if (AppUtils.isLocaleVn()) {
            text = "Ảnh được tạo bởi: " + text;
        } else {
            text = "Photo create by: " + text;
        }
        UtilLib.getInstance().shareImageAndText(this, mPhotoSavedPath, getString(R.string.app_name), text);

    }

    /**
     * Set photo saved wallpaper
     */
    private void setPhotoWallpaper() {
        // The path is saved to preferences before the live wallpaper chooser opens.
        SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND", mPhotoSavedPath);
        UtilLib.getInstance().nextChoseLiveWallpaper(this, MainLiveWallpaperService.class);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.image_share_photo:
                shareImage();
                break;
            case R.id.image_set_wallpaper:
                setPhotoWallpaper();
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.image_rate_app:
                UtilLib.getInstance().showDetailApp(this, getPackageName());
                break;
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }
}

/*
 * Shows a swipeable pager of image files passed in by the caller, starting at the one the caller
 * selected. A footer lets the user go back, edit, share, set as wallpaper or delete the current
 * photo, and a native ad sits below. onCreate reads the list and the selected path from the
 * intent, then showListPhoto checks read-storage permission and either builds the pager or
 * requests the permission; the result callback loops back into showListPhoto. The list mPhotoFiles
 * is shared with the pager adapter, which both reads from it and removes from it. Deleting
 * rebuilds the pager from the shortened list and closes the screen once the list is empty.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.welsatra.picture.grid.collage.frame.ui.fragment.BaseFragment;
import com.welsatra.picture.grid.collage.frame.ui.livewallpaper.MainLiveWallpaperService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.io.File;
import java.util.List;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, OnCustomClickListener {
    private static final String TAG = "PhotoDetailActivity";
    /**
     * Request code used both when asking for storage permission and when matching the answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_SHOW_PHOTO = 2222;

    private static final int ICON_ORIGIN_WIDTH = 139;
    private static final int ICON_ORIGIN_HEIGHT = 117;
    private static final int FOOTER_ORIGIN_HEIGHT = 178;


    @Bind(R.id.pager_photo)
    ViewPager mPager;

    @Bind(R.id.image_back_gallery)
    ImageView mImageBack;

    @Bind(R.id.image_edit_photo)
    ImageView mImageEdit;

    @Bind(R.id.image_share_photo)
    LinearLayout mImageShare;

    @Bind(R.id.image_set_wallpaper)
    LinearLayout mImageSetWallpaper;

    @Bind(R.id.image_delete_photo)
    LinearLayout mImageDelete;

    @Bind(R.id.linear_root_footer)
    LinearLayout rootFooter;

    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAds;

    private ListImageAdapter mAdapter;

    /**
     * Photos shown in the pager, in the caller's order; the adapter's count and pages come
     * straight from this list, and deletion removes from it in place.
     */
    private List<File> mPhotoFiles;
    /**
     * Pager index to open at; it stays 0 when the selected path is not in the list, and it is
     * reset to 0 after each delete.
     */
    private int mInitialPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_photo);
        // Binding must come before any use of the view fields, including showListPhoto below,
        // which sets the pager's adapter.
        ButterKnife.bind(this);

        //Bundle
        Bundle bundle = getIntent().getExtras();
        String imageSelectedPath = bundle.getString("IMAGE_SELECTED");
        // The extra must hold a serializable List of File; when it is absent the list stays null
        // and no pager is built.
        mPhotoFiles = (List<File>) bundle.getSerializable("LIST_PHOTO");

        if (mPhotoFiles != null) {
            L.d(TAG, "INITIAL POSITION: " + mInitialPosition);
            int size = mPhotoFiles.size();
            // Finds the first file whose absolute path equals the selected path. For example, with
            // files a, b, c and b selected, the pager opens at index 1; with no match it opens at
            // 0.
            for (int i = 0; i < size; i++) {
                String path = mPhotoFiles.get(i).getAbsolutePath();

                if (path.equals(imageSelectedPath)) {
                    mInitialPosition = i;
                    L.d(TAG, "INITIAL POSITION:" + mInitialPosition);
                    break;
                }
            }

            showListPhoto();
        }

        // Share, wallpaper and delete are routed to this activity's OnCustomClick, while back and
        // edit go to the onClick field. That field is already set here because field initializers
        // run before onCreate.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageShare, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageSetWallpaper, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageDelete, this);

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageBack, onClick);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageEdit, onClick);

        addAdsNative();
    }

    private CustomNativeExpressAdView customNativeExpressAdView;


    /**
     * Facebook takes priority when both networks are enabled, and AdMob is used as the fallback if
     * the Facebook native ad reports an error. With neither network enabled, no ad is added.
     */
    private void addAdsNative() {
        boolean isAdMob = ManagerAds.getInstance(this).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(this).isFacebook();

        if (isFacebook) {
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdLoaded() {
                    View adView = FacebookAds.getInstance().getRenderNativeAd(PhotoDetailActivity.this, NativeAdView.Type.HEIGHT_100);

                    mLayoutAds.addView(adView);
                }

                @Override
                public void onError() {
                    addNativeAdMob();
                }

                @Override
                public void onAdClicked() {

                }
            });
            FacebookAds.getInstance().initNativeAd(this, "YOUR_FACEBOOK_NATIVE_AD_PLACEMENT_ID");

        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        // The express ad is sized to full width and 100 high and is given mLayoutAds as its
        // container.
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAds);

        customNativeExpressAdView.loadAds();
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SHOW_PHOTO:
                // Checks the permission's current state rather than reading grantResults, then
                // either builds the pager or handles the denial.
                if (AppUtils.isPermissionAllow(PhotoDetailActivity.this, Manifest
                        .permission.READ_EXTERNAL_STORAGE)) {
                    showListPhoto();
                    L.e("Click button isPermissionAllow");
                } else {

                    // shouldShowRequestPermissionRationale returns false when the user has chosen
                    // not to be prompted again, so a reminder dialog is shown instead of a new
                    // request. Otherwise the deny dialog offers to ask again.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        L.e("Click button DENIED");
                        AppUtils.showRememberDialog(this);

                    } else {
                        L.e("DENIED");
                        showDenyDialog();
                    }
                }

                break;
        }
    }

    private void showDenyDialog() {
        // Pressing the dialog's button issues a new request, whose answer comes back through
        // onRequestPermissionsResult.
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    /**
     * One pager page showing a single image file. The file is set by init through newInstance, not
     * through fragment arguments, so it must be set before the view is created.
     */
    public static class ImageFragment extends BaseFragment {
        private File mImageFile;
        private ImageView mImage;

        public static ImageFragment newInstance(File image) {
            ImageFragment imageFragment = new ImageFragment();
            imageFragment.init(image);
            return imageFragment;
        }

        public void init(File imageFile) {
            mImageFile = imageFile;
        }

        public File getImageSource() {
            return mImageFile;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The page's whole view is one ImageView that fills the container and scales the image
            // to fit inside it without cropping.
            mImage = new ImageView(getContext());
            mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return mImage;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Loads the image by absolute path with a placeholder, caches the source data on disk
            // and fades the image in.
            Glide.with(this)
                    .load(mImageFile.getAbsolutePath())
                    .placeholder(R.drawable.mylibsutil_bg_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .animate(R.anim.fade_in)
                    .into(mImage);
        }
    }

    private OnCustomClickListener onClick = new OnCustomClickListener() {
        @Override
        public void OnCustomClick(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.image_back_gallery:
                    finish();
                    break;
                case R.id.image_edit_photo:
                    // Opens the editor on the current photo's absolute path with the photo-editor
                    // type; this screen stays on the stack.
                    File currentImageFile = getCurrentPhoto();
                    String pathFile = currentImageFile.getAbsolutePath();
                    Intent mIntent = new Intent(PhotoDetailActivity.this, PhotoEditorActivity.class);
                    mIntent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
                    mIntent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
                    startActivity(mIntent);
                    break;
            }
        }
    };

    /**
     * getItem builds a fresh ImageFragment for the current index rather than returning the page on
     * screen, so the result is the file at that index of mPhotoFiles. With an empty list this
     * throws, which is why share and delete check the size first.
     */
    private File getCurrentPhoto() {
        return ((ImageFragment) ((ListImageAdapter) mPager.getAdapter())
                .getItem(mPager.getCurrentItem())).getImageSource();
    }

    /**
     * Builds pages from mPhotoFiles on demand and removes from that same list when a photo is
     * deleted.
     */
    private class ListImageAdapter extends FragmentStatePagerAdapter {
        public ListImageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Removes the file at the given index from the shared list, then tells the pager the data
         * changed so it drops and rebuilds its pages.
         */
        public void removePosition(int position) {
            mPhotoFiles.remove(position);
            notifyDataSetChanged();
        }

        // Forces the pager to rebuild its pages after a photo is removed
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(mPhotoFiles.get(position));
        }

        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }
    }

    private void requestPermission() {
        AppUtils.requestPermission(PhotoDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    private void showListPhoto() {
        // Without permission this only sends a request, and the pager is built later from
        // onRequestPermissionsResult. With permission but no photos, it shows a message and
        // closes.
        if (AppUtils.isPermissionAllow(PhotoDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                mAdapter = new ListImageAdapter(getSupportFragmentManager());
                mPager.setAdapter(mAdapter);
                // setCurrentItem must follow setAdapter, since the pager has no pages before that.
                mPager.setCurrentItem(mInitialPosition);
            } else {
                T.show(R.string.message_no_photo);
                finish();
            }
        } else {
            requestPermission();
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.image_share_photo:
                if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                    shareImage(getCurrentPhoto());
                }
                break;

            case R.id.image_set_wallpaper:
                // Stores the current path in shared preferences under the background key, then
                // passes the live wallpaper service class to UtilLib.
                File currentImageFile = getCurrentPhoto();
                String pathFile = currentImageFile.getAbsolutePath();

                SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND", pathFile);
                UtilLib.getInstance().nextChoseLiveWallpaper(this, MainLiveWallpaperService.class);
                break;
            case R.id.image_delete_photo:
                if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                    deletePhoto(getCurrentPhoto());
                }
                break;
        }
    }

    private void deletePhoto(final File file) {
        // Asks for confirmation only when the file still exists on disk; otherwise nothing
        // happens.
        if (file != null && file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    PhotoDetailActivity.this);
            builder.setCancelable(true);
            builder.setMessage (R.string.message_confirm_delete_photo);
            builder.setPositiveButton(R.string.text_button_yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (file != null) {
                                // All follow-up steps run only when the delete succeeds; a failed
                                // delete just closes the dialog.
                                if (file.delete()) {
                                    ExtraUtils.scanFile(PhotoDetailActivity.this, file.getAbsolutePath());
                                    //Notification
                                    T.show(R.string.message_photo_deleted);
                                    // Removes the current index and rebuilds the pager at index 0.
                                    // For example, deleting index 2 of three photos leaves two and
                                    // shows the first, while deleting the last remaining photo
                                    // shows the no-photo message and closes the screen.
                                    mAdapter.removePosition(mPager.getCurrentItem());

                                    mInitialPosition = 0;

                                    showListPhoto();
                                    PhotoGalleryActivity.FILE_CHANGED = true;
                                }
                            }
                            dialog.dismiss();
                        }
                    });

            // No leaves the file in place; with a null listener the button simply closes the
            // dialog.
            builder.setNegativeButton(R.string.text_button_no, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Builds share text from a prefix, chosen by AppUtils.isLocaleVn as Vietnamese or English,
     * followed by a store address made from this app's package name. It then shares the image file
     * with the app name and that text.
     */
    private void shareImage(File file) {
        String msg = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        if (AppUtils.isLocaleVn()) {
            msg = "Ảnh được tạo bởi: " + msg;
        } else {
            msg = "Photo create by: " + msg;
        }
        UtilLib.getInstance().shareImageAndText(this, file.getAbsolutePath(), getString(R.string.app_name), msg);
    }
}

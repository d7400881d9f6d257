/*
 * Shows the saved photos in a four-column grid and opens a detail screen for the tapped one. If
 * storage read access is already held, onCreate loads the photos at once; otherwise it asks for
 * access and the permission callback does the loading. Loading lists matching files on a worker
 * thread and posts the result to the UI thread, which fills the grid, or shows a message and
 * closes the screen when nothing is found. A static flag makes onResume reload the list, and a
 * native ad is placed in the ad layout.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.adapter.GalleryAdapter;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mylibsutil.util.L;
import mylibsutil.util.T;

public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    @Bind(R.id.text_action_bar_title)
    TextView textTitle;
    @Bind(R.id.image_back)
    ImageView buttonBackHome;
    @Bind(R.id.grid_gallery_photo)
    GridView gridPhoto;
    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAds;

    private static final String TAG = "PhotoGalleryActivity";
    /**
     * When true, the next onResume reloads the grid and then resets the flag to false; being
     * static, it is shared by every instance.
     */
    public static boolean FILE_CHANGED = false;

    /**
     * Sent with the storage permission request and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;

    /**
     * Set only on the UI thread once a non-empty listing arrives, and passed whole to the detail
     * screen; null until then.
     */
    private List<File> mPhotoFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);

        textTitle.setText(R.string.text_title_gallery);

        gridPhoto.setOnItemClickListener(this);

        gridPhoto.setNumColumns(4);
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }

        addAdsNative();
    }

    private void addAdsNative() {
        // Facebook is tried first when enabled, and AdMob is used directly only when Facebook is
        // not; with neither flag set, no ad is added.
        boolean isAdMob = ManagerAds.getInstance(this).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(this).isFacebook();
        if (isFacebook) {
            // The listener is registered before initNativeAd, and its onError puts an AdMob ad
            // into the same layout instead.
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    View view = FacebookAds.getInstance().getRenderNativeAd(PhotoGalleryActivity.this, NativeAdView.Type.HEIGHT_100);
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
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAds);
        customNativeExpressAdView.loadAds();
    }

    /**
     * Request permission READ_EXTERNAL_STORAGE if it is not granted.
     */
    private void requestPermission () {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * shouldShowRequestPermissionRationale on Activity exists from API 23 onward, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == REQUEST_CODE_SHOW_PHOTO) {
            // Access is checked again directly instead of reading grantResults.
            if(AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                reloadPhoto();
            } else {
                // After a denial, a false rationale flag means the user asked not to be prompted
                // again, so only the remember dialog is shown; otherwise the deny dialog offers to
                // ask again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    L.e(TAG, "Click button REMEMBER DENIED");
                    AppUtils.showRememberDialog(this);
                } else {
                    showDenyDialog();
                    L.e(TAG, "DENIED");
                }
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asking again leads back to onRequestPermissionsResult, so the prompt can repeat
                // until access is granted or refused for good.
                requestPermission();
            }
        });
    }

    private void reloadPhoto () {
        // Only errors raised while starting the worker are caught here; the listing itself runs on
        // another thread.
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show(e.getMessage() + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "FILE CHANGED: " + FILE_CHANGED);
        if (FILE_CHANGED) {
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    private void showListPhoto () {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Disk access stays off the UI thread; the adapter and grid are only touched
                // inside runOnUiThread.
                final File[] photoFiles = getListImageFromSDCard();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null array (folder missing) and an empty one are handled the same way:
                        // a toast, then finish.
                        if (null != photoFiles && photoFiles.length > 0) {
                            // ArrayList is Serializable, which the cast in gotoPhotoDetail relies
                            // on.
                            mPhotoFiles = new ArrayList<>(Arrays.asList(photoFiles));

                            GalleryAdapter galleryAdapter = new GalleryAdapter(PhotoGalleryActivity.this, mPhotoFiles);
                            gridPhoto.setAdapter(galleryAdapter);
                            L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());
                        } else {
                            T.show(R.string.message_no_photo);
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Get list photo from SDCard
     *
     * @return list image photo
     */
    private File[] getListImageFromSDCard() {
        File[] listFilePhoto;
        String photoDir = AppConst.PATH_FILE_SAVE_PHOTO;
        File file = new File(photoDir);
        if (file.exists()) {
            listFilePhoto = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean result = false;

                    // A name passes if it ends with any accepted extension; endsWith is
                    // case-sensitive, so with ".jpg" listed, "a.jpg" passes but "a.JPG" does not.
                    for (String endFile : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (filename.endsWith(endFile)) {
                            result = true;
                            break;
                        }
                    }
                    return result;
                }
            });
            // Reverse array list file
            Collections.reverse(Arrays.asList(listFilePhoto));
        } else {
            listFilePhoto = null;
        }
        return listFilePhoto;
    }

    @OnClick(R.id.image_back)
    public void onClick(View view) {
        onBackPressed();
    }

    private void gotoPhotoDetail (String imagePathSelected) {
        // Go to photo detail
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SELECTED", imagePathSelected);
        // The detail screen receives the full list together with the chosen path.
        bundle.putSerializable("LIST_PHOTO", (Serializable) mPhotoFiles);
        Intent intent = new Intent(PhotoGalleryActivity.this, PhotoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long i) {
        // The cast requires the adapter's getItem to return a File.
        File fileSelected = (File)adapterView.getAdapter().getItem(position);
        gotoPhotoDetail(fileSelected.getAbsolutePath());
    }
}

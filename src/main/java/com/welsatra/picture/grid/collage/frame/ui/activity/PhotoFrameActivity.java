/*
 * Lets the user pick a frame category and then a frame, downloads the frame image, saves it as a
 * PNG and returns its path as the activity result. onCreate chooses between fetching the list over
 * the network and reading a JSON copy cached in shared preferences. Both paths fill arrData and
 * call setFramesAdapter, which sets up a two-page pager: categories on page 0 and frames on page
 * 1. The fragments report clicks through onPassDataToActivity. A frame click needs the
 * write-storage permission, and if it is missing the save is resumed in onRequestPermissionsResult
 * from the stored selection.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.custom.NonSwipeableViewPager;
import com.welsatra.picture.grid.collage.frame.ui.fragment.FrameCategoryFragment;
import com.welsatra.picture.grid.collage.frame.ui.fragment.ListFrameFragment;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.ICommunicateActivity;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.Redirect;
import com.welsatra.picture.grid.collage.frame.ui.model.Data;
import com.welsatra.picture.grid.collage.frame.ui.model.PhotoFrames;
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

public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {

  private static final String TAG = "PhotoFrameActivity";
  /**
   * Request code passed to the storage-permission request and matched in
   * onRequestPermissionsResult, so a save deferred for the permission can resume.
   */
  private static final int REQUEST_WRITE_STORAGE = 1212;

  @Bind(R.id.image_back)
  ImageView buttonBackHome;
  @Bind(R.id.text_action_bar_title)
  TextView textTitle;
  @Bind(R.id.view_shadow_top_common)
  View viewShadow;

  @Bind(R.id.pager_frames)
  NonSwipeableViewPager mViewPager;
  /**
   * Last JSON read from the "CACHE_FRAMES" preference; it is parsed back into Data, the same shape
   * the network path writes.
   */
  private String mJsonCached;

  /**
   * Fixed page count: the category list and the frame list of the chosen category.
   */
  private static final int MAX_PAGE = 2;
  private List<PhotoFrames> arrData;
  /**
   * Category chosen on page 0. It is read by the title listener, handed to the frame page through
   * getDataFromActivity, and put into the result intent.
   */
  private PhotoFrames mPhotoCategorySelected;
  private PhotoFrames mPhotoFrameSelected;
  /**
   * Kept with mPhotoFrameSelected so the save can be repeated after the permission result arrives.
   */
  private int mPhotoFramePosition;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_frame);

    ButterKnife.bind(this);

    //set action bar title
    setPageTitle(getString(R.string.text_title_photo_frames));

    //config back button
    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
      @Override
      public void OnCustomClick(View v, MotionEvent event) {
        onBackPressed();
      }
    });

    //update the title when the page changes
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Page 1 takes the chosen category's name; if no category has been chosen yet, the title
        // is left unchanged.
        if (position == 0) {
          setPageTitle(getString(R.string.text_title_photo_frames));
        } else if (mPhotoCategorySelected != null) {
          // Only an "en" locale, in any case, selects the English name; every other locale gets
          // the Vi name.
          if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")) {
            setPageTitle(mPhotoCategorySelected.getNameEn());
          } else {
            setPageTitle(mPhotoCategorySelected.getNameVi());
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Counts this opening against the frames cache counter; IsReload below reads that count to
    // decide whether a refetch is due.
    CacheCounter.getInstance().countOpenApp("CACHE_FRAMES_COUNTER", 5);
    //check cache counter
    if (CacheCounter.getInstance().IsReload()) {
      if (UtilLib.getInstance().haveNetworkConnection(this)) {
        getListCategoryFrames();
      } else {
        loadDataFromCache();
      }
    } else {
      loadDataFromCache();
    }

  }

  /**
   * With an empty cache it fetches when online and otherwise shows a toast and finishes. With a
   * cached string it parses Data and sets the adapter without any network call.
   */
  private void loadDataFromCache() {
    mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
    if (TextUtils.isEmpty(mJsonCached)) {
      if (UtilLib.getInstance().haveNetworkConnection(this)) {
        getListCategoryFrames();
      } else {
        T.show(R.string.message_not_connect_network);
        finish();
      }
    } else {
      L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
      Gson gson = new Gson();
      Data moreApp = gson.fromJson(mJsonCached, Data.class);
      arrData = moreApp.getListPhotoFrames();
      setFramesAdapter();
    }
  }

  private void setPageTitle(String title) {
    textTitle.setText(title);
  }

  @Override
  public void onBackPressed() {
    // Back on page 1 returns to the category page; only on page 0 does it finish, with
    // RESULT_CANCELED.
    int currentPage = mViewPager.getCurrentItem();
    if (currentPage == 0) {
      setResult(Activity.RESULT_CANCELED);
      finish();
    } else {
      mViewPager.setCurrentItem(0);
    }
  }

  private void cacheFramesData(String json) {
    SharePrefUtils.putString("CACHE_FRAMES", json);
  }

  private void getListCategoryFrames() {
    L.d(TAG, "getListCategoryFrames STARTING...");
    //call API get photo frames
    UtilLib.getInstance().showLoading(this);
    // The locale is lowercased for the request. The loading dialog shown above is hidden in both
    // callbacks.
    getAppService().getListPhotoFrames(AppUtils.getCurrentLocale().toLowerCase())
        .enqueue(new NetworkCallback<NetResponse<Data>>() {
      @Override
      public void onSuccess(NetResponse<Data> response) {
        UtilLib.getInstance().hideLoading();
        Data data = response.getData();
        arrData = data.getListPhotoFrames();
        L.e("getListCategoryFrames arrData = " + arrData.toString());
        Gson gson = new Gson();
        // The whole Data object is cached, not just the list, so the cache readers can parse it
        // back with Data.class.
        String json = gson.toJson(data);
        cacheFramesData(json);
        setFramesAdapter();
      }

      @Override
      public void onFailed(NetworkError error) {
        L.d(TAG, "getListCategoryFrames failed > " + error.getMessage());
        //fall back to cached data, or close when there is none
        UtilLib.getInstance().hideLoading();

        // Same fallback as loadDataFromCache, except that the network is not retried; with no
        // cache the screen closes.
        mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
        if (!TextUtils.isEmpty(mJsonCached)) {
          L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
          Gson gson = new Gson();
          Data moreApp = gson.fromJson(mJsonCached, Data.class);
          arrData = moreApp.getListPhotoFrames();
          setFramesAdapter();
        } else {
          T.show(R.string.message_not_connect_network);
          finish();
        }
      }
    });
  }

  private void setFramesAdapter() {
    // A null or empty list leaves the pager without an adapter, so the screen stays open but shows
    // no pages.
    if (arrData != null && !arrData.isEmpty()) {
      //set viewpager adapter
      FragmentPagerAdapter adapter = new ListCategoryFrameAdapter(getSupportFragmentManager());
      mViewPager.setAdapter(adapter);
    }
  }

  private void nextToListFrame() {
    mViewPager.setCurrentItem(1);
  }

  private void finishActivityAndReturn(String path, PhotoFrames itemFrame) {
    Intent data = new Intent();
    data.putExtra("BUNDLE_KEY_FRAME_PATH", path);
    // The selected-frame extra carries the chosen category, mPhotoCategorySelected, beside the
    // saved file path.
    data.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
    setResult(Activity.RESULT_OK, data);
    finish();
  }

  private void savePhotoFrameToTemp(final PhotoFrames itemToSave, final int position) {
    String rootPath = AppConst.ROOT_SAVE_FRAMES;
    ExtraUtils.createFolder(rootPath);

    UtilLib.getInstance().showLoading(this, getString(R.string.message_download_in_app), null);
    // The download URL ends in the folder name and frame position, e.g. folder "abc" and position
    // 3 give abc/frame3.png.
    String urlImage = String.format(Locale.getDefault(),
        "http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames/%s/frame%d.png", itemToSave.getNameFolder(), position);
    Glide.with(this).load(urlImage).asBitmap().into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        UtilLib.getInstance().hideLoading();

        // The folder name becomes part of a file path, so a name with separators or dot segments
        // is refused before anything is written.
        if (!isSingleFolderName(itemToSave.getNameFolder())) {
          T.show(R.string.error_save_image);
          return;
        }
        // SAVE_PHOTO_FRAMES_PATH is formatted with the folder name and then the position, in the
        // same order as the download URL.
        String targetPath = String.format(Locale.getDefault(), AppConst.SAVE_PHOTO_FRAMES_PATH, itemToSave.getNameFolder(), position);
        if (ExtraUtils.saveBitmapToPNG(resource, targetPath)) {
          finishActivityAndReturn(targetPath, itemToSave);
        } else {
          T.show(R.string.error_save_image);
        }
      }

      @Override
      public void onLoadFailed(Exception e, Drawable errorDrawable) {
        UtilLib.getInstance().hideLoading();
        T.show(R.string.error_save_image);
      }

      // Hides the loading dialog here as well, so it does not stay up when the request is cleared
      // without a result.
      @Override
      public void onLoadCleared(Drawable placeholder) {
        UtilLib.getInstance().hideLoading();
      }
    });
  }

  /**
   * Rejects ".", ".." and any name containing '/', '\\' or a NUL character; "summer" passes, "a/b"
   * fails, and null returns true.
   */
  private static boolean isSingleFolderName(String name) {
    if (name == null) {
      return true;
    }
    return !name.equals(".") && !name.equals("..")
        && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
  }

  @Override
  public void onPassDataToActivity(Redirect redirect, Object data, int position) {
    // Data that is not a PhotoFrames is ignored for both redirect kinds.
    if (data instanceof PhotoFrames) {
      switch (redirect) {
        case FRAME_CATEGORY_CLICK:
          mPhotoCategorySelected = (PhotoFrames) data;
          nextToListFrame();
          break;
        case PHOTO_FRAME_ITEM_CLICK:
          mPhotoFrameSelected = (PhotoFrames) data;
          mPhotoFrameSelected.setPositionClick(position);
          mPhotoFramePosition = position;
          // When the permission is missing, the request is sent and the save waits for
          // onRequestPermissionsResult, which reads the two fields set above.
          if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
          }
          break;
      }
    }
  }

  @Override
  public Object getDataFromActivity() {
    return mPhotoCategorySelected;
  }

  /**
   * Returns true when the permission is already granted. Otherwise it starts a request with the
   * given code and returns false.
   */
  boolean isPermissionAllow(int code, String permission) {
    boolean isPermissionAllow;
    if (AppUtils.isPermissionAllow(this, permission)) {
      isPermissionAllow = true;
    } else {
      isPermissionAllow = false;
      AppUtils.requestPermission(this, permission, code);
    }
    return isPermissionAllow;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == REQUEST_WRITE_STORAGE) {
      // The permission is checked again through AppUtils instead of reading grantResults.
      if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
      } else {
        // When no rationale should be shown, for example after a denial with "don't ask again",
        // only the app settings can grant it; otherwise the deny dialog offers another request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          openAppSettings();
        } else {
          showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
        }
      }
    }
  }

  private void showDenyDialog(final String permission, final int requestCode) {
    AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Requests again with the same code, so the answer comes back through
        // onRequestPermissionsResult.
        AppUtils.requestPermission(PhotoFrameActivity.this, permission, requestCode);
      }
    }, null);
  }

  private void openAppSettings() {
    AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Opens the system settings page for this app's own package.
        ExtraUtils.openAppSettings(PhotoFrameActivity.this, getPackageName());
      }
    }, null);
  }

  private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

    public ListCategoryFrameAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment;
      // Page 0 receives arrData. Every other position gets a frame list built from the activity
      // alone, which reads the category through getDataFromActivity.
      if (position == 0) {
        fragment = FrameCategoryFragment.newInstance(arrData, PhotoFrameActivity.this);
      } else {
        fragment = ListFrameFragment.newInstance(PhotoFrameActivity.this);
      }
      return fragment;
    }

    @Override
    public int getCount() {
      return MAX_PAGE;
    }
  }
}

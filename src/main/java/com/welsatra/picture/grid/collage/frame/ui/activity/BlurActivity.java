/*
 * Portrait blur editor: it is started for a result with an image path, shows that image in a blur
 * rectangle on an engine scene, and hands back the path of a saved capture. onCreate sizes the
 * bottom bar and banner slot, and a layout callback supplies the tools panel height. onCreateScene
 * then builds the blur rectangle on a background task using those heights. The border, seek bar
 * and blur-level tool callbacks forward to the rectangle. apply checks storage permission,
 * captures the rectangle's screen region to a JPEG, may show a full-screen ad, and then finishes
 * with the saved path.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.components.MyFile;
import com.welsatra.picture.grid.collage.frame.ui.components.MyScreenCapture;
import com.welsatra.picture.grid.collage.frame.ui.components.blur.ManagerToolsBlur;
import com.welsatra.picture.grid.collage.frame.ui.components.blur.OnToolsPhoto;
import com.welsatra.picture.grid.collage.frame.ui.components.blur.RectangleBlur;
import com.welsatra.picture.grid.collage.frame.ui.interfaces.OnCapture;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.io.File;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.view.RenderSurfaceView;

public class BlurActivity extends BaseGame implements OnToolsPhoto, View.OnClickListener {
	/**
	 * constant
	 */
	private static final String TAG = "BlurActivity";

	/**
	 * variable
	 */
	private ManagerToolsBlur managerToolsBlur;
	private MyScreenCapture myScreenCapture;
	private String pathFileBur;
	private RectangleBlur rectangleBlur;
	private RelativeLayout layoutBottom;
	/**
	 * Pixel heights shared by layout setup, rectangle sizing and the capture region;
	 * heightLayoutBlur stays 0 until the tools panel reports its height.
	 */
	private int heightLayoutBottom, heightViewBannerAds, heightLayoutBlur;

	public ManagerToolsBlur getManagerToolsBlur() {
		return managerToolsBlur;
	}

	public void setManagerToolsBlur(ManagerToolsBlur managerToolsBlur) {
		this.managerToolsBlur = managerToolsBlur;
	}

	@Override
	public void iniConfigScreen() {
		super.iniConfigScreen();
		// Set after super so the fixed portrait orientation replaces whatever the base
		// configuration chose.
		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Multi-touch is enabled before super fills the engine options that are then returned.
		setMultiTouch(true);
		super.onCreateEngineOptions();
		return mEngineOptions;
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		final View v = View.inflate(this, R.layout.blur_activity, null);
		// The render surface is inserted at index 0 so it sits beneath the other views in
		// mainView, such as the bottom bar.
		mainView = (FrameLayout) v.findViewById(R.id.mainView);
		// add rendered view to FrameLayout
		mainView.addView(mRenderSurfaceView, 0);

		layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdmob);
		setContentView(v);
		ManagerAds.getInstance(this).reloadAds(this);
		
		boolean showFackBook = ManagerAds.getInstance(this).isFacebook();
		// If the Facebook banner fails to load, its listener falls back to an AdMob banner in the
		// same layout; without Facebook, AdMob is used directly.
		if(showFackBook){
			FacebookAds.getInstance().setMyAdViewAdListener(new FacebookAds.MyAdViewAdListener() {
				
				@Override
				public void onError() {
					AdmobAds.getInstance().addAdView_For_LayoutView(BlurActivity.this, layoutAdomb,
							"ca-app-pub-0000000000000000/0000000000", true);
					
				}
				
				@Override
				public void onAdLoaded() {
					
				}
				
				@Override
				public void onAdClicked() {
					
				}
			});
			FacebookAds.getInstance().addAdView_For_LayoutView(this,R.id.layoutAdmob,v,"YOUR_FACEBOOK_PLACEMENT_ID");
			
		}else{
			AdmobAds.getInstance().addAdView_For_LayoutView(this, layoutAdomb,
					"ca-app-pub-0000000000000000/0000000000", true);
		}
		
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		// init variable
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing extra yields the empty default, which the next check treats the same as a
			// missing bundle.
			pathFileBur = bundle.getString("BUNDLE_KEY_PATH_FILE_BLUR", "");
		}

		if (pathFileBur == null || pathFileBur.length() == 0) {
			// exit this activity because not have path file
			finish();
		}

		// The banner slot is 50 dp, dropped to 0 with no network or when the banner is not
		// showing, so later sizing reserves space only for a visible ad.
		heightViewBannerAds = (int) ExtraUtils.convertDpToPixel(50,this);

		if (!UtilLib.getInstance().haveNetworkConnection(this)) {
			heightViewBannerAds = 0;
		} else {
			boolean isShow = AdmobAds.getInstance().isShow();
			if (!isShow)
				heightViewBannerAds = 0;
		}

		// The bottom bar takes 8 percent of screen height, truncated; for example, 1920 px gives
		// 153 px.
		heightLayoutBottom = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * 8f);
		layoutBottom = (RelativeLayout) mainView.findViewById(R.id.layoutBottom);
		layoutBottom.getLayoutParams().height = heightLayoutBottom;

		// The callback stores the tools panel height, which initUI subtracts when sizing the
		// rectangle.
		managerToolsBlur = new ManagerToolsBlur(this, new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout(int layoutHeight) {
				Log.e("A", " layoutBlur.getViewTreeObserver()");
				heightLayoutBlur = layoutHeight;
			}
		});

		managerToolsBlur.findID(mainView);
		managerToolsBlur.setOnToolsPhoto(this);
	}

	@Override
	protected Scene onCreateScene() {
		super.onCreateScene();
		// Touch areas bind on action down and are tested front to back, so the topmost touched
		// entity gets the event first.
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		mainScene.setOnAreaTouchTraversalFrontToBack();
		mainScene.setBackground(new Background(0, 0, 0));
		// Called here because initUI needs mainScene to exist before it can attach the rectangle.
		showStart();
		return mainScene;
	}

	private void initUI() {
		myScreenCapture = new MyScreenCapture();

		
		// Example: a 1920 px screen with a 400 px tools panel and a 150 px banner gives a 1370 px
		// rectangle; if the panel callback has not fired yet, only the banner is subtracted.
		float heightRectangleBlur = ConfigScreen.SCREENHEIGHT - this.heightLayoutBlur - heightViewBannerAds;
		
		rectangleBlur = new RectangleBlur(this, 0, 0, ConfigScreen.SCREENWIDTH, heightRectangleBlur, getVertexBufferObjectManager());
		mainScene.attachChild(rectangleBlur);
		// The rectangle is attached first, then loads its image from the path received in
		// onCreate.
		rectangleBlur.reLoad(Uri.fromFile(new File(pathFileBur)), false);
	}

	public void showStart() {
		final IDoBackGround mIDoBackGround = new IDoBackGround() {

			@Override
			public void onDoBackGround(boolean myIsCancel) {
				
				initUI();

			}

			@Override
			public void onCompleted() {
				
				UtilLib.getInstance().hideLoading();

			}
		};
		// Showing the loading indicator and starting the background work are posted to the UI
		// thread; onCompleted hides the indicator.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UtilLib.getInstance().showLoading(BlurActivity.this);
				UtilLib.getInstance().doBackGround(mIDoBackGround);
			}
		});
	}

	private void revokeGrantUriPermission(Uri uri) {
		revokeUriPermission(uri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION| Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}

	public void startSavePhoto() {
		MyFile.init(this);
		caculatorRectangleCapture();
		// The format is a static field, so it also applies to any later MyScreenCapture capture.
		MyScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
		// The file name uses the current time in milliseconds, so successive saves get distinct
		// names.
		myScreenCapture.capture(this, "Picture" + System.currentTimeMillis() + ".jpg", 0,
				new OnCapture() {
					@Override
					public void onSuccess(final String pathFile) {
						UtilLib.getInstance().handlerDoWork(new IHandler() {

							@Override
							public void doWork() {
								showSaveWithAdsDialog(pathFile);
							}
						});
					}

					@Override
					public void onFail() {
						// On failure only a log line is written and the activity stays open.
						L.e("onSave onFail");
					}
				});
	}

	public void caculatorRectangleCapture() {
		// caculator Scale img
		int pHeightTRANSPARENT = ConfigScreen.SCREENHEIGHT - heightViewBannerAds - heightLayoutBottom - (int) rectangleBlur.getHeight();
		// The transparent gap cancels out, so capture height equals the rectangle height truncated
		// to int. Example: screen 1920, banner 150, bottom 153, rectangle 1370.5 gives a gap of
		// 247 and a capture height of 1370.
		int pHeightCapture = ConfigScreen.SCREENHEIGHT - heightViewBannerAds - heightLayoutBottom - pHeightTRANSPARENT;
		// The x start centers the rectangle horizontally and is 0 when the rectangle spans the
		// full screen width.
		int pXstartCapture = (ConfigScreen.SCREENWIDTH - (int) rectangleBlur.getWidth()) / 2;
		// The y start is screen height minus capture height, 1920 - 1370 = 550 in the example
		// above.
		int pYstartCapture = ConfigScreen.SCREENHEIGHT - pHeightCapture;

		int pWidthCapture = (int) rectangleBlur.getWidth();
		myScreenCapture.set(pXstartCapture, pYstartCapture, pWidthCapture,pHeightCapture);

	}


	
	private void showSaveWithAdsDialog(final String pathFile) {
		// An ad is shown only when the random index is 0; in both branches returnActivity runs,
		// and in the ad branch it runs when the ad closes.
		boolean ramdomshowAds = UtilLib.getInstance().getRandomIndex(0, 3) == 0 ;
		if (ramdomshowAds ) {
			ManagerAds.getInstance(this).showFullBanner(new ManagerAds.OnListenerManagerAds() {

				@Override
				public void OnCloseAds(boolean isShowAds) {
					returnActivity(pathFile);
				}
			});
		} else {
			returnActivity(pathFile);
		}

	}


	private void returnActivity(String pathFile) {
		Intent returnIntent = new Intent();
		// The result reuses the launch extra key, so the caller reads the saved capture path under
		// the same name it used for the input.
		returnIntent.putExtra("BUNDLE_KEY_PATH_FILE_BLUR", pathFile);
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * check permission write external storage.
	 * 
	 * @param requestCode
	 * @return true if permission is allow, else return false.
	 */
	private boolean isPermissionAllow(int requestCode, String permission) {
		// Returns true at once when granted; otherwise it starts a request and returns false, and
		// saving resumes in onRequestPermissionsResult.
		boolean result = true;
		if (!AppUtils.isPermissionAllow(this, permission)) {
			AppUtils.requestPermission(this, permission, requestCode);
			result = false;
		}

		return result;
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		switch (requestCode) {
		// 101 is the request code apply passes, so a grant here continues the save.
		case 101:
			boolean isAllow = AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// On denial, a true rationale check re-asks through showDenyDialog. A false one, which
			// the platform returns after the user chose not to be asked again, leads to a dialog
			// offering the app settings screen.
			if (isAllow) {
				startSavePhoto();
			} else {
				// check if denied
				if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					// show dialog for user
					showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
				} else {
					// show dialog to open settings
					openAppSettings();
				}
			}
			break;
		}

	}

	/**
	 * show allow dialog
	 * 
	 */
	private void showDenyDialog(final String permission, final int requestCode) {
		DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Re-requests with the same code, so the outcome comes back to case 101.
				AppUtils.requestPermission(BlurActivity.this, permission, requestCode);
			}
		};

		DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// nothing
			}
		};

		AppUtils.showDenyDialog(this, yesListener, noListener);
	}

	/**
	 * open app settings
	 * 
	 */
	private void openAppSettings() {
		DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				ExtraUtils.openAppSettings(BlurActivity.this, getPackageName());
			}
		};

		DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// nothing
			}
		};

		AppUtils.showRememberDialog(this, yesListener, noListener);
	}

	/**
	 * start blur activity 
	 * @param myContext
	 * @param fileR
	 */
	public static void startBlurActivityForResult(Activity myContext, String fileR, int requestCode) {
		Intent intent = new Intent(myContext, BlurActivity.class);
		intent.putExtra("BUNDLE_KEY_PATH_FILE_BLUR", fileR);
		// The caller gets the result in its onActivityResult under requestCode.
		myContext.startActivityForResult(intent, requestCode);
	}

	public void apply() {
		if (isPermissionAllow(101, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			startSavePhoto();

	}

	@Override
	public void onClick(View arg0) {
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onResume() {
		super.onResume();
		AppUtils.sendTracker(getApplication());
	};

	/**
	 * These tool callbacks are synchronized on the activity so they do not interleave, and they
	 * rely on initUI having already created rectangleBlur.
	 */
	@Override
	public synchronized void OnBorderClick(int type) {
		rectangleBlur.OnBorderClick(type);
	}

	@Override
	public synchronized void OnSeekBarChange(int progress) {
		rectangleBlur.resizeBorder(progress);
	}

	@Override
	public synchronized void OnBlur(RectangleBlur.BLUR_LEVEL level) {
		rectangleBlur.addPhotoBlur(level, true);

	}

	public interface OnGlobalLayoutListener {
		public abstract void onGlobalLayout(int height);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both ad views are released, whichever banner was actually used.
		AdmobAds.getInstance().onDestroyAdView();
		FacebookAds.getInstance().onDestroyAdView();
	}
}

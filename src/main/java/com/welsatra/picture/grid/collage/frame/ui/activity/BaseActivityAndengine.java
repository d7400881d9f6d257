/*
 * Base activity for game-engine screens that forces a full-screen window with no title and sends a
 * tracker hit on each resume. It also offers shared helpers: an update prompt driven by a remote
 * AppInfo, EXIF-aware bitmap rotation, center-square cropping and fragment transactions. Every
 * fragment helper funnels into operatorTransaction, which tags each fragment with its class's
 * simple name. Because of that, tag lookups, back-stack entry names and pops all follow one naming
 * rule.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import base.libs.andengine.BaseGame;

import com.welsatra.picture.grid.collage.frame.AppConst;
import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.network.RestClient;

import java.io.IOException;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;
import mylibsutil.util.ViewUtils;

public class BaseActivityAndengine extends BaseGame {
	
	/**
	 * Action to transaction
	 */
	public enum Transaction {
		NONE,
		ADD,
		REPLACE,
		REMOVE
	}
	
	/**
	 * Action to back stack
	 */
	public enum BackStack {
		NONE,
		ADD_TO_BACK_STACK,
		POP_BACK_STACK
	}
	
	
	/**
	 * The title feature and full-screen flags are applied before super.onCreate because a window
	 * feature can only be requested before content is set on the window.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AppUtils.sendTracker(getApplication());
	}
	
	protected  void onDestroy() {
		ViewUtils.clearActivity(this);
		super.onDestroy();
	}

	
	/**
	 * open app google play
	 * param idApp
	 */
	public void openDownloadApp(final String idApp) {
		ExtraUtils.openMarket(this, idApp);
	}

	/**
	 * Overwrites any earlier value stored under the "MORE_APP" key.
	 */
	public void cacheData(String jsonData) {
		SharePrefUtils.putString("MORE_APP", jsonData);
	}


	/**
	 * update app
	 * @param act
	 * @param appInfo
	 */
	public void updateApp(final Activity act, final AppInfo appInfo) {
		if (appInfo != null) {
			// The store account name is recorded whenever appInfo is present, even when no update
			// is offered.
			AppConst.NAME_STORE = appInfo.getAcc();
			int versionCode = appInfo.getVersionCode();
			// A prompt appears only when the remote version code is strictly greater than the
			// installed one; equal or lower codes do nothing.
			if (versionCode > AppUtils.getVersionCode()) {
				boolean isForceUpdate = false;
				// Any value other than "yes", in any letter case, yields the dismissible dialog.
				if (appInfo.getForceUpdate().equalsIgnoreCase("yes")) {		
					isForceUpdate = true;
				}
				showUpdateDialog(act, appInfo.getUrlSwitch(), isForceUpdate);
			} 
		}
	}  
	
	
	public void showUpdateDialog(final Activity activity, final String urlSwitch, boolean isForceUpdate) {
		
		DialogInterface.OnClickListener onUpdate = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// A blank urlSwitch sends the user to the market page for this app's own package;
				// otherwise the given URL opens in a browser.
				if (ExtraUtils.isBlank(urlSwitch)) {
					ExtraUtils.openMarket(activity, getPackageName());
				} else {
					//open webiste
					ExtraUtils.openBrowser(activity, urlSwitch);
				}
				
			}
		};

		// The listener captures the activity argument, but the dialog itself is always attached to
		// this activity.
		if (isForceUpdate) {
			AppUtils.showForceUpdateDialog(this, onUpdate);
		}
		else {
			AppUtils.showUpdateDialog(this, onUpdate, null);
		}
	}
	
	/**
	 * rotate Bitmap corrent with exif
	 * @param mBitmap
	 * @param path
	 * @return Bitmap
	 */
	public Bitmap autoRotateBitmap(Bitmap mBitmap, String path) {
		try {
			ExifInterface ei = new ExifInterface(path);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotation tags are handled; mirrored or normal orientations, and
			// an unreadable file, return the bitmap unchanged.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 90);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 180);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 270);
			}

		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return mBitmap;
	}
	
	/**
	 * Crops the largest centered square; null input yields null, and an already square bitmap is
	 * returned as the same instance.
	 */
	public Bitmap cropCenterBitmap(Bitmap bitmap) {
		Bitmap squareBitmap = null;
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			if (bitmap.getWidth() > bitmap.getHeight()) {
				// Example: a 400x300 bitmap gives pX = (400 - 300) / 2 = 50, so the 300x300 square
				// starts at x = 50; an odd difference drops the half pixel.
				int pX = (bitmap.getWidth() - bitmap.getHeight());
				pX = pX / 2;
				squareBitmap = Bitmap.createBitmap(bitmap, pX, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
			} else if (bitmap.getWidth() < bitmap.getHeight()) {
				int pY = (bitmap.getHeight() - bitmap.getWidth());
				pY = pY / 2;
				// The portrait case mirrors the landscape one, cutting equal bands from the top
				// and bottom.
				squareBitmap = Bitmap.createBitmap(bitmap, 0, pY, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
			} else {
				squareBitmap = bitmap;
			}
		}
		return squareBitmap;
	}

	
	public String getLocale(){
		return Locale.getDefault().getLanguage();

	}
	
	public ApiService getWebService() {
		return RestClient.getInstance().getService();
	}
	
	/**
	 * Pop fragment
	 * @param fragment
	 */
	public void popFragment(final Fragment fragment) {
		// Container 0 is harmless here because the pop branch never uses the container id.
		operatorTransaction(0, fragment, Transaction.NONE, BackStack.POP_BACK_STACK);
	}
	
	/**
	 * Remove fragment
	 * @param fragment
	 */
	public void removeFragment(final Fragment fragment) {
		operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
	}
	
	/**
	 * Add fragment to Root content
	 * @param fragment
	 * @param backStack
	 */
	public void addFragmentToRootContent(final Fragment fragment, final BackStack backStack) {
		// android.R.id.content is the activity's root content view, so the fragment fills the
		// whole window.
		addFragment(android.R.id.content, fragment, backStack);
	}
	
	/**
	 * Add fragment
	 * @param containerViewId
	 * @param fragment
	 * @param backStack
	 */
	public void addFragment(final int containerViewId, final Fragment fragment, final BackStack backStack) {
		// Uses REPLACE, so any fragments already in the container are removed before this one is
		// added.
		operatorTransaction(containerViewId, fragment, Transaction.REPLACE, backStack);
	}
	
	/**
	 * Show dialog fragment
	 * @param dialogFragment
	 */
	public void showDialog(DialogFragment dialogFragment) {
		if(dialogFragment != null) {
			// The tag here is the canonical class name, not the simple name operatorTransaction
			// uses, so getFragment finds a dialog only by its canonical name.
			dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
		}
	}
	
	/**
	 * Get fragment by fragment name
	 * @param name
	 * @return Fragment
	 */
	public Fragment getFragment(String name) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(name);
		
		return fragment;
	}
	
	/**
	 * Generate tag from fragment name.
	 * @param tag
	 * @return String
	 */
	public String generateTag(Class<? extends Fragment> tag) {
		return tag.getSimpleName();
	}
	
	/**
	 * Transaction fragment to Framelayout with id
	 * @param containerViewId
	 * @param fragment
	 * @param transaction
	 * @param backStack
	 */
	public void operatorTransaction(final int containerViewId, final Fragment fragment, final Transaction transaction, final BackStack backStack) {

		FragmentManager fm = getSupportFragmentManager();
		// The fragment must be non-null, because its class supplies the tag even when only
		// popping.
		String tag = generateTag(fragment.getClass());
		
		if(backStack == BackStack.POP_BACK_STACK) {
			// Flag 0 pops every entry above the one with this name, leaving that entry on top;
			// executePendingTransactions applies the pop at once rather than later.
			fm.popBackStack(tag, 0);
			fm.executePendingTransactions();
		} else {
			FragmentTransaction ft = fm.beginTransaction();
			
			switch (transaction) {
			case ADD:
				ft.add(containerViewId, fragment, tag);
				break;

			case REPLACE:
				ft.replace(containerViewId, fragment, tag);
				break;

			case REMOVE:
				ft.remove(fragment);
				break;

			default:
				break;
			}
			
			if(backStack == BackStack.ADD_TO_BACK_STACK) {
				// The back-stack entry name equals the tag, which is what popFragment later passes
				// to popBackStack.
				ft.addToBackStack(tag);
			}
			
			// commitAllowingStateLoss lets the commit run even after state was saved, at the cost
			// that this change can be lost if the activity is recreated.
			ft.commitAllowingStateLoss();
		}
	}
}

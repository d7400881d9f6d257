/*
 * Stand-in for the maker's utility library (mylibsutil), not served: main-looper work, the
 * loading dialog, press-to-scale buttons, bitmap helpers, permissions, network state and the
 * Intents for market, share and the live-wallpaper chooser.
 */
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    private static UtilLib instance;
    // The "NotOther" view being pressed; a press on another such view is ignored meanwhile.
    private static View pressedView;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private ProgressDialog progressDialog;

    public static UtilLib getInstance() {
        if (instance == null) {
            instance = new UtilLib();
        }
        return instance;
    }

    /**
     * Posts one step to the MAIN looper that runs onDoBackGround(false) and then onCompleted().
     * Both run on the main thread, never on a worker: the callers build views and scene entities
     * inside onDoBackGround, which only the main thread may do.
     */
    public void doBackGround(final IDoBackGround iDoBackGround) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                iDoBackGround.onDoBackGround(false);
                iDoBackGround.onCompleted();
            }
        });
    }

    public void handlerDoWork(final IHandler iHandler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                iHandler.doWork();
            }
        });
    }

    public void showLoading(Activity activity) {
        showLoading(activity, null, null);
    }

    public void showLoading(Activity activity, String message, DialogInterface.OnCancelListener onCancelListener) {
        hideLoading();
        progressDialog = new ProgressDialog(activity);
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(onCancelListener != null);
        progressDialog.setOnCancelListener(onCancelListener);
        progressDialog.show();
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setScaleTouch(view, listener, false);
    }

    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setScaleTouch(view, listener, true);
    }

    /**
     * Scales the view to 0.9 while pressed and calls OnCustomClick(v, event) on an ACTION_UP
     * inside it; the touch events are consumed. performClick() calls OnCustomClick(v, null).
     */
    private void setScaleTouch(View view, final OnCustomClickListener listener, final boolean notOther) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private boolean pressed;
            private float scaleX, scaleY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (notOther) {
                            if (pressedView != null && pressedView != v) {
                                return true;
                            }
                            pressedView = v;
                        }
                        pressed = true;
                        scaleX = v.getScaleX();
                        scaleY = v.getScaleY();
                        v.setScaleX(scaleX * 0.9f);
                        v.setScaleY(scaleY * 0.9f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!pressed) {
                            return true;
                        }
                        pressed = false;
                        v.setScaleX(scaleX);
                        v.setScaleY(scaleY);
                        if (pressedView == v) {
                            pressedView = null;
                        }
                        float x = event.getX(), y = event.getY();
                        if (event.getActionMasked() == MotionEvent.ACTION_UP
                                && x >= 0 && y >= 0 && x <= v.getWidth() && y <= v.getHeight()) {
                            listener.OnCustomClick(v, event);
                        }
                        break;
                }
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCustomClick(v, null);
            }
        });
    }

    /** Note the order: height first. */
    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A random int in [min, max], both included. */
    public int getRandomIndex(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void nextChoseLiveWallpaper(Activity activity, Class<?> serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, serviceClass));
        activity.startActivity(intent);
    }

    public void nextMyListAppOnGooglePlay(Activity activity, String storeAccount) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + storeAccount)));
    }

    public void showDetailApp(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public void shareImageAndText(Activity activity, String imagePath, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}

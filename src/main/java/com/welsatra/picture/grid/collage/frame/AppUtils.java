package com.welsatra.picture.grid.collage.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.bazooka.networklibs.core.network.NetworkError;

import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * Static helpers shared by the screens: device language, app version, runtime permissions, server
 * error logging and the common update and permission dialogs.
 */
public class AppUtils {

    /**
     * Returns the language code of the default locale only, e.g. "en" for en_US.
     */
    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isLocaleVn() {
        return "vi".equals(getCurrentLocale());
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static boolean isPermissionAllow(Context context, String permission) {
        return UtilLib.getInstance().isPermissionAllow(context, permission);
    }

    /**
     * The answer comes back to the activity's onRequestPermissionsResult with this request code.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        UtilLib.getInstance().requestPermission(activity, permission, requestCode);
    }

    public static void printLogServerError(String tag, NetworkError error) {
        L.e(tag, "SERVER ERROR: " + error.getMessage());
    }

    public static void getDefaultTracker(Application application) {
        // Analytics is an outside service that is not part of this build: nothing to set up.
    }

    public static void sendTracker(Application application) {
        // Analytics is an outside service that is not part of this build: nothing is sent.
    }

    /**
     * Offers an update; a null listener just closes the dialog.
     */
    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate,
                                        DialogInterface.OnClickListener onLater) {
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.title_update)
                .setMessage(R.string.message_update)
                .setPositiveButton(R.string.text_button_update, onUpdate)
                .setNegativeButton(R.string.text_button_later, onLater)
                .show();
    }

    /**
     * The update can not be skipped: the dialog has no other button and can not be cancelled.
     */
    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate) {
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.title_update)
                .setMessage(R.string.message_force_update)
                .setCancelable(false)
                .setPositiveButton(R.string.text_button_update, onUpdate)
                .show();
    }

    /**
     * Explains why the permission is needed after a denial; "retry" calls yesListener, which asks
     * again.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener yesListener,
                                      DialogInterface.OnClickListener noListener) {
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.title_permission)
                .setMessage(R.string.message_permission_deny)
                .setPositiveButton(R.string.text_button_retry, yesListener)
                .setNegativeButton(R.string.text_button_cancel, noListener)
                .show();
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener yesListener) {
        showDenyDialog(activity, yesListener, null);
    }

    /**
     * For a permission the system will no longer ask for: yesListener is meant to open the app
     * settings.
     */
    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener yesListener,
                                          DialogInterface.OnClickListener noListener) {
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.title_permission)
                .setMessage(R.string.message_permission_remember)
                .setPositiveButton(R.string.text_button_settings, yesListener)
                .setNegativeButton(R.string.text_button_cancel, noListener)
                .show();
    }

    /**
     * Same dialog, whose positive button opens this app's settings page.
     */
    public static void showRememberDialog(final Activity activity) {
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, null);
    }
}

/*
 * Application subclass that sets up shared state once per process: the file-provider authority in
 * AppConst, T, the preference helper, the network config with its endpoint, and multidex loading.
 */
package com.welsatra.picture.grid.collage.frame;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {
    public static final boolean DEV_MODE = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConst.CAPTURE_IMAGE_FILE_PROVIDER = BuildConfig.APPLICATION_ID + ".provider";
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, DEV_MODE);
        AppUtils.getDefaultTracker(this);
        L.setDEBUG(true);


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes secondary dex
        // classes loadable by the time onCreate uses them.
        MultiDex.install(this);

    }
}

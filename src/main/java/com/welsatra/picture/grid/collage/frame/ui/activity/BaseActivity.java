package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.welsatra.picture.grid.collage.frame.AppService;
import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

/**
 * Base for the app's plain (non-engine) screens. It gives access to the network services and
 * reports each resume to the tracker.
 */
public class BaseActivity extends AppCompatActivity {

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }
}

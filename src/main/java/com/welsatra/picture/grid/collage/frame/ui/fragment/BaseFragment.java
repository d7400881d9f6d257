/*
 * Base class for the app's fragments. It gives subclasses the shared ApiService and the AppService
 * from RestClient, plus the default locale's language code. On teardown it hands the root view to
 * ViewUtils.clearRootView.
 */
package com.welsatra.picture.grid.collage.frame.ui.fragment;

import android.support.v4.app.Fragment;

import com.welsatra.picture.grid.collage.frame.AppService;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }

    public String getLocale() {
        Locale mLocale = Locale.getDefault();
        return mLocale.getLanguage();
    }

    @Override
    public void onDestroyView() {
        // Runs before the superclass call, while getView() still returns the fragment's view.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}

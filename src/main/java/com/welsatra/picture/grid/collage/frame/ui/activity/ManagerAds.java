/*
 * Chooses, loads and shows full-screen interstitial ads, preferring Facebook and falling back to
 * AdMob, behind one shared instance. The first getInstance call runs initAds, which requests
 * remote ad settings and reads previously cached settings to set the two network flags. It then
 * starts loading an interstitial. Screens call reloadAds to refill an ad that is gone and
 * showFullBanner to display one, and get told through OnListenerManagerAds when the ad closes or
 * none was ready. OnDestroy releases the Facebook ad and clears the instance, so the next
 * getInstance re-reads the cache.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.app.Activity;

import com.welsatra.picture.grid.collage.frame.AppUtils;
import com.bazooka.networklibs.core.model.ControlAds;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

public class ManagerAds {
    /**
     * Holds the shared instance; it stays null until the first getInstance call and is reset by
     * OnDestroy.
     */
    public static ManagerAds managerAds = null;
    private final String TAG = "ManagerAds";
    private ControlAds controlAds;
    private boolean isAdmob = false, isFacebook = false;
    private Activity activity;

    public ManagerAds() {
    }

    /**
     * Only the first call's activity is used for initialization; activities passed to later calls
     * are ignored while the instance exists.
     */
    public static ManagerAds getInstance(Activity activity) {
        if (managerAds == null) {
            managerAds = new ManagerAds();
            managerAds.initAds(activity);
        }
        return managerAds;
    }

    /**
     * Clearing the field makes the next getInstance build a new instance, which picks up any
     * settings cached since.
     */
    public static void OnDestroy() {
        managerAds.onDestroy();
        managerAds = null;
    }

    public void initAds(Activity activity) {
        this.activity = activity;
        // The server response is saved to preferences only when its callback runs, so the flags
        // read below come from an earlier fetch unless that callback has already fired.
        getSettingAdsFromURL(activity);
        controlAds = new ControlAds();
        controlAds.setAdmob("true");
        controlAds.setFacebook("true");

        // With no cached JSON, the defaults set above leave both networks enabled.
        String jsonControl = SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "");
        if (jsonControl.length() != 0) {
            Gson gson = new Gson();
            controlAds = gson.fromJson(jsonControl, ControlAds.class);
            L.d(TAG, "READ JSON CONTROL ADS FROM CACHE: " + jsonControl);
        }
        // parseBoolean gives true only for the text "true" in any case; null or any other value
        // disables that network.
        isAdmob = Boolean.parseBoolean(controlAds.getAdmob());
        isFacebook = Boolean.parseBoolean(controlAds.getFacebook());

        if (isFacebook) {
            FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed() {

                }

                @Override
                public void onInterstitialDismissed() {

                }

                // When the Facebook ad cannot load, an AdMob interstitial is loaded instead, if
                // AdMob is enabled.
                @Override
                public void onError() {
                    if (isAdmob) {
                        AdmobAds.getInstance().iniInterstitialAd(activity, "YOUR_ADMOB_INTERSTITIAL_ID");
                    }
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                }
            });

            FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
            L.d(TAG, "LOAD FULL SCREEN FACEBOOK");
        } else {
            if (isAdmob) {
                AdmobAds.getInstance().iniInterstitialAd(activity, "YOUR_ADMOB_INTERSTITIAL_ID");
            }
        }
    }

    public void reloadAds(Activity activity) {
        // Acts only when no Facebook ad is ready, so calling this often does not replace an ad
        // that is already loaded.
        if (FacebookAds.getInstance().interstitialAd == null || !FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
            if (isFacebook) {
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {

                    }

                    @Override
                    public void onInterstitialDismissed() {

                    }

                    @Override
                    public void onError() {
                        if (isAdmob) {
                            // Skips the AdMob request when an AdMob ad is already loaded.
                            if (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                                AdmobAds.getInstance().iniInterstitialAd(activity, "YOUR_ADMOB_INTERSTITIAL_ID");
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });

                FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
            } else {
                // Also reached when Facebook is disabled, because the outer check passes whenever
                // no Facebook ad is loaded.
                if (isAdmob) {
                    if (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                        AdmobAds.getInstance().iniInterstitialAd(activity, "YOUR_ADMOB_INTERSTITIAL_ID");
                    }

                }
            }
        }
    }

    private void getSettingAdsFromURL(Activity activity) {
        // Asks for settings keyed by this app's package name.
        RestClient.getInstance().getService().getSettingAds(activity.getPackageName()).enqueue(new NetworkCallback<NetResponse<SettingAds>>() {
            @Override
            public void onSuccess(NetResponse<SettingAds> response) {
                SettingAds settingAds = response.getData();
                ControlAds controlAds = settingAds.getControlAds();
                Gson gson = new Gson();
                String json = gson.toJson(controlAds);
                // Stores only the ControlAds part, in the same JSON form that initAds parses.
                SharePrefUtils.putString("KEY_SAVE_SETTING_ADS", json);
                L.d(TAG, "SAVE JSON CONTROL: " + json);
            }

            @Override
            public void onFailed(NetworkError error) {
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    /**
     * Facebook wins when it is enabled and has a loaded ad. Otherwise AdMob is tried, so a caller
     * always receives exactly one OnCloseAds result from the AdMob path or from a Facebook
     * dismissal.
     */
    public void showFullBanner(final OnListenerManagerAds onListenerManagerAds) {

        if (isFacebook) {
            if (FacebookAds.getInstance().interstitialAd != null && FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
                // Replaces the listener set during loading, so after this point a Facebook error
                // no longer starts the AdMob fallback.
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {
                        L.d(TAG, "Show full screen FACEBOOK");
                    }

                    @Override
                    public void onInterstitialDismissed() {
                        // Passes true so the caller can load the next ad once this one is
                        // dismissed.
                        if (onListenerManagerAds != null) {
                            onListenerManagerAds.OnCloseAds(true);
                        }
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
                FacebookAds.getInstance().showInterstitialAd();
            } else {
                showFullBannerAdmob(onListenerManagerAds);
            }
        } else {
            showFullBannerAdmob(onListenerManagerAds);
        }
    }

    /**
     * Checks only whether an AdMob ad is loaded, not the isAdmob flag.
     */
    public void showFullBannerAdmob(final OnListenerManagerAds onListenerManagerAds) {
        if (AdmobAds.getInstance().interstitialAd != null && AdmobAds.getInstance().interstitialAd.isLoaded()) {
            AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                @Override
                public void onAdOpened() {
                    L.d(TAG, "Show full screen ADMOB");
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdFailedToLoad() {
                }

                @Override
                public void onAdClosed() {
                    if (onListenerManagerAds != null) {
                        onListenerManagerAds.OnCloseAds(true);
                    }
                }

                @Override
                public void onAdLoaded() {
                }
            });
        } else {
            // Reports false right away when nothing can be shown, so the caller can continue
            // without waiting for an ad.
            if (onListenerManagerAds != null) {
                onListenerManagerAds.OnCloseAds(false);
            }
        }
    }

    public void onDestroy() {
        FacebookAds.getInstance().onDestroy();
    }

    public boolean isAdmob() {
        return isAdmob;
    }

    /**
     * Changing a flag after initialization affects only later reloadAds and showFullBanner calls,
     * not any load already started.
     */
    public void setAdmob(boolean admob) {
        isAdmob = admob;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }

    public interface OnListenerManagerAds {
        /**
         * isReload is true after a shown ad closes and false when no ad was ready to show.
         */
        public void OnCloseAds(boolean isReload);
    }
}

/*
 * Stand-in for the maker's AdMob wrapper (dg.admob), an ad service not rebuilt here: no ad ever
 * loads or shows; interstitialAd stays null and isShow() is false.
 */
package dg.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds {
    private static AdmobAds instance;
    public InterstitialAd interstitialAd;

    public static AdmobAds getInstance() {
        if (instance == null) {
            instance = new AdmobAds();
        }
        return instance;
    }

    public void iniInterstitialAd(Activity activity, String adUnitId) {
    }

    /** Whether a banner is shown: never. */
    public boolean isShow() {
        return false;
    }

    /** No ad to show: reports onAdFailedToLoad at once. */
    public void showInterstitialAd(MyInterstitialAdListener listener) {
        if (listener != null) {
            listener.onAdFailedToLoad();
        }
    }

    public void addAdView_For_LayoutView(Activity activity, LinearLayout layout, String adUnitId, boolean isBanner) {
    }

    public void onDestroyAdView() {
    }

    public interface MyInterstitialAdListener {
        void onAdOpened();

        void onAdLeftApplication();

        void onAdFailedToLoad();

        void onAdClosed();

        void onAdLoaded();
    }
}

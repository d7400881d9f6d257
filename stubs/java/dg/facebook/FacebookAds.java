/*
 * Stand-in for the maker's Facebook Audience Network wrapper (dg.facebook), an ad service not
 * rebuilt here: no ad ever loads or shows. Every load reports onError to the listener set
 * before it, synchronously; interstitialAd stays null.
 */
package dg.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdView;

public class FacebookAds {
    private static FacebookAds instance;
    public InterstitialAd interstitialAd;
    private MyInterstitialAdListener myInterstitialAdListener;
    private MyAdViewAdListener myAdViewAdListener;
    private MyNativeAdAdListener myNativeAdAdListener;

    public static FacebookAds getInstance() {
        if (instance == null) {
            instance = new FacebookAds();
        }
        return instance;
    }

    public void setMyInterstitialAdListener(MyInterstitialAdListener listener) {
        myInterstitialAdListener = listener;
    }

    public void setMyAdViewAdListener(MyAdViewAdListener listener) {
        myAdViewAdListener = listener;
    }

    public void setMyNativeAdAdListener(MyNativeAdAdListener listener) {
        myNativeAdAdListener = listener;
    }

    public void initInterstitialAd(Activity activity, String placementId) {
        if (myInterstitialAdListener != null) {
            myInterstitialAdListener.onError();
        }
    }

    /** Nothing is loaded, so nothing shows. */
    public void showInterstitialAd() {
    }

    public void addAdView_For_LayoutView(Activity activity, int layoutId, View rootView, String placementId) {
        if (myAdViewAdListener != null) {
            myAdViewAdListener.onError();
        }
    }

    public void initNativeAd(Context context, String placementId) {
        if (myNativeAdAdListener != null) {
            myNativeAdAdListener.onError();
        }
    }

    public View getRenderNativeAd(Context context, NativeAdView.Type type) {
        return NativeAdView.render(context, null, type);
    }

    public void onDestroy() {
    }

    public void onDestroyAdView() {
    }

    public interface MyInterstitialAdListener {
        void onInterstitialDisplayed();

        void onInterstitialDismissed();

        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    public interface MyAdViewAdListener {
        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    public interface MyNativeAdAdListener {
        void onAdClicked();

        void onAdLoaded();

        void onError();
    }
}

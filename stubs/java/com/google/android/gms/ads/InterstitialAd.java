/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service not rebuilt
 * here: an interstitial that is never loaded.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }
}

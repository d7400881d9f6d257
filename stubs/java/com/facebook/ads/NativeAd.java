/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service not rebuilt
 * here: a native ad whose load always reports "no ad" (onError, synchronously).
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }
}

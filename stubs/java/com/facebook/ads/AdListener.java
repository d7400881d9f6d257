/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service not rebuilt
 * here: the events of an ad; only onError is ever called.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service not rebuilt
 * here: renders a native ad; as none ever loads, the view is empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}

/*
 * Stand-in for the maker's AdMob wrapper (dg.admob), an ad service not rebuilt here: a native
 * express ad that never loads, so nothing is added to the layout.
 */
package dg.admob;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

public class CustomNativeExpressAdView {

    public CustomNativeExpressAdView(Context context, String adUnitId, AdSize adSize, LinearLayout layout) {
    }

    public void loadAds() {
    }
}

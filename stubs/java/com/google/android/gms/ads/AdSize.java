/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service not rebuilt
 * here: the size of an ad that never loads.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

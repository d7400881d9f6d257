/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service not rebuilt
 * here: any ad.
 */
package com.facebook.ads;

public interface Ad {
}

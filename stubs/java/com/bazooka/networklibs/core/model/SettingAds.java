/*
 * Stand-in for the maker's network library: the server's ad settings for one package.
 */
package com.bazooka.networklibs.core.model;

public class SettingAds {
    private ControlAds controlAds;

    public ControlAds getControlAds() {
        return controlAds;
    }
}

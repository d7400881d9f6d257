/*
 * Stand-in for the maker's network library: the server's record of the newest release.
 */
package com.bazooka.networklibs.core.model;

public class AppInfo {
    private int versionCode;
    private String forceUpdate;
    private String urlSwitch;
    private String acc;

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }

    public String getAcc() {
        return acc;
    }
}

package com.welsatra.picture.grid.collage.frame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String APPLICATION_ID = "com.amazingapp.picture.grid.collage";
  public static final String BUILD_TYPE = "release";
  public static final String SERVER_ENDPOINT = "http://203.0.113.10/";
  public static final String VERSION_NAME = "1.5";
  public static final boolean DEV_MODE = false;
  public static final int VERSION_CODE = 6;
}

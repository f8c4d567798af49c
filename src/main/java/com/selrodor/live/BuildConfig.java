package com.selrodor.live;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.selrodor.live";
  public static final String BUILD_TYPE = "release";
  public static final int CUE_VERSION_CODE = 31507;
  public static final int CUE_MIN_SDK_VERSION = 24;
  public static final int CUE_TARGET_SDK_VERSION = 34;
  public static final String ASSETS_JSON_DATA_FILE = "";
}

package com.belravel.nba.mobileapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belravel.nba.magic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nba_orl";
  public static final int VERSION_CODE = 1764649;
  public static final String VERSION_NAME = "6.4.9";
  public static final boolean ENABLE_CRASHLYTICS = false;
  public static final boolean ENABLE_TEST_ENVIRONMENT = false;
  public static final boolean ENABLE_TEST_NOTIFICATION = false;
}

package com.lorlemex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.lorlemex";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1083525;

  public static final String VERSION_NAME = "8.35.5";

  public static final String INTUIT_ASSET_ID = "2018756125154882397";

  public static final String FULL_BUILD_NUMBER = "8.35.5.12";

  public static final String PROTOCOL = "5.3.0";
}

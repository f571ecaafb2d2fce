package com.intuit.uicomponents.styles;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.intuit.uicomponents.styles";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.20.28";
  public static final int VERSION_CODE = 1;
  public static final boolean CHECK_ENABLED = true;
}

package com.intuit.o11yrumandroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.intuit.o11yrumandroid";
  public static final String BUILD_TYPE = "release";
  public static final boolean CHECK_ENABLED = true;
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
}

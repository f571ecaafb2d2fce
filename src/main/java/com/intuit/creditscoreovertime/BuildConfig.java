/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.intuit.creditscoreovertime;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.intuit.creditscoreovertime";
  public static final String BUILD_TYPE = "release";
}

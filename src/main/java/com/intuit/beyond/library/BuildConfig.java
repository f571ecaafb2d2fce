/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.intuit.beyond.library;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.intuit.beyond.library";
  public static final String BUILD_TYPE = "release";
}

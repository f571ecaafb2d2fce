/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.intuit.shared;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.intuit.shared";
  public static final String BUILD_TYPE = "release";
}

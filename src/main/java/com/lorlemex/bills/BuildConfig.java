/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.lorlemex.bills;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorlemex.bills";
  public static final String BUILD_TYPE = "release";
}

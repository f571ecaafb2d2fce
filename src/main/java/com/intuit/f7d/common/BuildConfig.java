/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.intuit.f7d.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.intuit.f7d.common";
  public static final String BUILD_TYPE = "release";
}

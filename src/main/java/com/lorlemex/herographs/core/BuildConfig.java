/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.lorlemex.herographs.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorlemex.herographs.core";
  public static final String BUILD_TYPE = "release";
}

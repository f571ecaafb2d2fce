package com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget";
  public static final String BUILD_TYPE = "release";
  public static final boolean CHECK_ENABLED = true;
}

package com.intuit.subscriptions.interfaces;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public final class BuildConfig {
  private static transient boolean[] $jacocoData;

  public static final String APPLICATION_ID = "com.intuit.subscriptions.interfaces";

  public static final String BUILD_TYPE = "debug";

  public static final boolean CHECK_ENABLED = true;

  public static final String DYNAMIC_VERSION = "1.13.0";

  public static final String FLAVOR = "";

  public static final boolean DEBUG;

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  static {
    boolean[] $jacocoInit = $jacocoInit();
    DEBUG = Boolean.parseBoolean("true");
    $jacocoInit[1] = true;
  }

  public BuildConfig() {
    boolean[] $jacocoInit = $jacocoInit();
    $jacocoInit[0] = true;
  }

  private static boolean[] $jacocoInit() {
    boolean[] $jacocoData = com.intuit.subscriptions.interfaces.BuildConfig.$jacocoData;
    if ($jacocoData != null) {
      return $jacocoData;
    }
    boolean[] $jacocoInit = Offline.getProbes(-6471303092263990962L, "com/intuit/subscriptions/interfaces/BuildConfig", 2);
    com.intuit.subscriptions.interfaces.BuildConfig.$jacocoData = $jacocoInit;
    return $jacocoInit;
  }
}

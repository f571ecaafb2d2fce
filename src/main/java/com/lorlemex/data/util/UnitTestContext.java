/*
 * Exposes a static flag, set directly by callers, marking unit-test runs.
 */
package com.lorlemex.data.util;

public class UnitTestContext {
  public static boolean isUnitTest;

  public static boolean isUnitTest() {
    return isUnitTest;
  }
}

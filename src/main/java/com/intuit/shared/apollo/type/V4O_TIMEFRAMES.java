/*
 * Smaller set of time-frame constants, only THIS_MONTH and CUSTOM, where safeValueOf scans them
 * and returns $UNKNOWN for any other string or null.
 */
package com.intuit.shared.apollo.type;

public enum V4O_TIMEFRAMES {
  THIS_MONTH("THIS_MONTH"),

  CUSTOM("CUSTOM"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  V4O_TIMEFRAMES(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static V4O_TIMEFRAMES safeValueOf(String rawValue) {
    for (V4O_TIMEFRAMES enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

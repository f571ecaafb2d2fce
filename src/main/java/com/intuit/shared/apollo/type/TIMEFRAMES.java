/*
 * Maps the time-frame strings of the schema to constants; safeValueOf scans every constant and
 * turns any unmatched string, null included, into $UNKNOWN instead of throwing as valueOf would.
 */
package com.intuit.shared.apollo.type;

public enum TIMEFRAMES {
  CUSTOM("CUSTOM"),

  LAST_12_MONTHS("LAST_12_MONTHS"),

  LAST_7_DAYS("LAST_7_DAYS"),

  THIS_MONTH("THIS_MONTH"),

  TODAY("TODAY"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  TIMEFRAMES(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static TIMEFRAMES safeValueOf(String rawValue) {
    for (TIMEFRAMES enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

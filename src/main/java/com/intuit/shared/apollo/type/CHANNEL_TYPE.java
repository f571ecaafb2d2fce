/*
 * Enum of channel values whose raw strings equal their constant names; safeValueOf maps a raw
 * string back to a constant and returns $UNKNOWN for null or unmatched input.
 */
package com.intuit.shared.apollo.type;

public enum CHANNEL_TYPE {
  CK("CK"),
  TTO("TTO"),
  TURBO("TURBO"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  CHANNEL_TYPE(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static CHANNEL_TYPE safeValueOf(String rawValue) {
    for (CHANNEL_TYPE enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

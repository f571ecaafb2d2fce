/*
 * Each constant carries a raw string identical to its name; safeValueOf scans values() for an
 * exact, case-sensitive match and returns $UNKNOWN otherwise, including for null.
 */
package com.intuit.goals.type;

/**
 * Tracks the source of an account provider.
 */
public enum AccountProviderSourceType {
  LEGACY_FDS("LEGACY_FDS"),
  CURRENT_FDP("CURRENT_FDP"),
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  AccountProviderSourceType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static AccountProviderSourceType safeValueOf(String rawValue) {
    for (AccountProviderSourceType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

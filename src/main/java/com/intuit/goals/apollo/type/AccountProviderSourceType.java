/*
 * Lists the account provider sources with their wire strings and maps a wire string back to its
 * constant through safeValueOf.
 */
package com.intuit.goals.apollo.type;

public enum AccountProviderSourceType {
  LEGACY_FDS("LEGACY_FDS"),

  CURRENT_FDP("CURRENT_FDP"),

  // Auto generated constant for unknown enum values
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  AccountProviderSourceType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Scans values() in declaration order, so a null or unmatched string returns $UNKNOWN instead of
   * throwing as valueOf would.
   */
  public static AccountProviderSourceType safeValueOf(String rawValue) {
    for (AccountProviderSourceType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

/*
 * Lists the goal statuses a response can carry, each paired with its raw string for mapping back
 * and forth.
 */
package com.intuit.goals.apollo.type;

@SuppressWarnings("WeakerAccess")
public enum UserGoalStatus {
  UNKNOWN("UNKNOWN"),
  SETUPINCOMPLETE("SETUPINCOMPLETE"),
  UNTRACKED("UNTRACKED"),
  BEHIND("BEHIND"),
  ONTRACK("ONTRACK"),
  PAUSED("PAUSED"),
  MET("MET"),
  COMPLETED("COMPLETED"),
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  UserGoalStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Scans every constant in order and returns $UNKNOWN, which is separate from UNKNOWN, for null
   * or any unmatched string.
   */
  public static UserGoalStatus safeValueOf(String rawValue) {
    for (UserGoalStatus enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

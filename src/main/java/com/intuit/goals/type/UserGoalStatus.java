/*
 * Lists the statuses a user goal can report, each carrying its exact wire string; safeValueOf
 * matches a string exactly and case-sensitively and returns $UNKNOWN for anything else, including
 * null, while the string UNKNOWN maps to the UNKNOWN constant.
 */
package com.intuit.goals.type;

public enum UserGoalStatus {
  UNKNOWN("UNKNOWN"),
  SETUPINCOMPLETE("SETUPINCOMPLETE"),
  UNTRACKED("UNTRACKED"),
  BEHIND("BEHIND"),
  ONTRACK("ONTRACK"),
  PAUSED("PAUSED"),
  MET("MET"),
  COMPLETED("COMPLETED"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  UserGoalStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static UserGoalStatus safeValueOf(String rawValue) {
    for (UserGoalStatus enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

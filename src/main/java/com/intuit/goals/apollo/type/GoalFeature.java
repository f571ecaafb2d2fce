/*
 * Lists the goal features the API can report, each holding its raw string; safeValueOf returns the
 * matching constant, or $UNKNOWN when no raw string matches.
 */
package com.intuit.goals.apollo.type;

public enum GoalFeature {
  CREATE("CREATE"),
  VIEW("VIEW"),
  UPDATE("UPDATE"),
  DELETE("DELETE"),
  // Auto generated constant for unknown enum values
  $UNKNOWN("$UNKNOWN")
  ;

  private final String rawValue;

  GoalFeature(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static GoalFeature safeValueOf(String rawValue) {
    for (GoalFeature enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

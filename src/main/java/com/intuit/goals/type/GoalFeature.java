/*
 * Lists the goal operations create, view, update and delete, each paired with its raw string;
 * safeValueOf maps a string back to a constant and yields $UNKNOWN when none matches.
 */
package com.intuit.goals.type;

public enum GoalFeature {
  /**
   * Create
   */
  CREATE("CREATE"),

  /**
   * View
   */
  VIEW("VIEW"),

  /**
   * Update
   */
  UPDATE("UPDATE"),

  /**
   * Delete
   */
  DELETE("DELETE"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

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

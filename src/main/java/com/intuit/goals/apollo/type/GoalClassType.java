/*
 * Lists the goal classes known to the GraphQL API; safeValueOf maps a raw string to its constant,
 * or to $UNKNOWN when none matches.
 */
package com.intuit.goals.apollo.type;

public enum GoalClassType {
  SAVINGS("SAVINGS"),
  DEBT("DEBT"),
  // Auto generated constant for unknown enum values
  $UNKNOWN("$UNKNOWN")
  ;

  private final String rawValue;

  GoalClassType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static GoalClassType safeValueOf(String rawValue) {
    for (GoalClassType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

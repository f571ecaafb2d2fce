package com.intuit.goals.type;

/**
 * Type of savings goal class. [SAVINGS, DEBT]
 */
public enum GoalClassType {
  SAVINGS("SAVINGS"),

  DEBT("DEBT"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  GoalClassType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Unmatched or null raw values map to $UNKNOWN instead of throwing, as valueOf would.
   */
  public static GoalClassType safeValueOf(String rawValue) {
    for (GoalClassType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

package com.intuit.budgets.apollo.type;

public enum SpendingType {
  /**
   * Spending required to live
   */
  COST_OF_LIVING("COST_OF_LIVING"),

  /**
   * Discretionary Spending
   */
  DISCRETIONARY("DISCRETIONARY"),

  /**
   * Spending type not applicable
   */
  NOT_APPLICABLE("NOT_APPLICABLE"),

  /**
   * Constant for unknown enum values
   */
   $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  SpendingType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Any raw value without a match, null included, returns $UNKNOWN instead of throwing as valueOf
   * would.
   */
  public static SpendingType safeValueOf(String rawValue) {
    for (SpendingType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

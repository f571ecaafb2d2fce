/*
 * Recommendation kinds with their GraphQL raw strings; safeValueOf turns any unrecognized string
 * into $UNKNOWN instead of failing.
 */
package com.intuit.budgets.apollo.type;

public enum BudgetRecommendationType {
  INCREASE("INCREASE"),

  DECREASE("DECREASE"),

  NEW("NEW"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetRecommendationType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Case-sensitive linear scan: "DECREASE" returns DECREASE, while "decrease" or null returns
   * $UNKNOWN.
   */
  public static BudgetRecommendationType safeValueOf(String rawValue) {
    for (BudgetRecommendationType value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

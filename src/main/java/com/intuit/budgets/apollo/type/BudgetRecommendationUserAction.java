/*
 * User responses to a recommendation with their raw strings; safeValueOf maps strings it does not
 * recognize to $UNKNOWN.
 */
package com.intuit.budgets.apollo.type;

public enum BudgetRecommendationUserAction {
  ACCEPT("ACCEPT"),

  SKIP("SKIP"),

  CLOSE("CLOSE"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetRecommendationUserAction(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Exact, case-sensitive match over values(); null input finds no match, because equals(null) is
   * false, so it returns $UNKNOWN rather than throwing.
   */
  public static BudgetRecommendationUserAction safeValueOf(String rawValue) {
    for (BudgetRecommendationUserAction value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

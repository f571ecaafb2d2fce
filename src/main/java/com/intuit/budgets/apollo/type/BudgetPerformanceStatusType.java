/*
 * Lists the performance status values UNDER, WARNING and OVERBUDGET with their wire strings.
 * safeValueOf returns the matching constant by a linear scan, or $UNKNOWN when nothing matches,
 * null included.
 */
package com.intuit.budgets.apollo.type;

public enum BudgetPerformanceStatusType {
  UNDER("UNDER"),

  WARNING("WARNING"),

  OVERBUDGET("OVERBUDGET"),

  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetPerformanceStatusType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static BudgetPerformanceStatusType safeValueOf(String rawValue) {
    for (BudgetPerformanceStatusType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

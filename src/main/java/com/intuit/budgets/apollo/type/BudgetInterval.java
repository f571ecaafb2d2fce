/*
 * Lists the budget periods, each with its wire string. safeValueOf scans the values and returns
 * $UNKNOWN for any unmatched or null string.
 */
package com.intuit.budgets.apollo.type;

public enum BudgetInterval {
  MONTHLY("MONTHLY"),

  WEEKLY("WEEKLY"),

  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetInterval(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static BudgetInterval safeValueOf(String rawValue) {
    for (BudgetInterval enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

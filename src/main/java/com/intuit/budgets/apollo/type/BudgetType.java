/*
 * Budget kinds with their raw strings; the declared UNKNOWN constant and the fallback $UNKNOWN are
 * separate values.
 */
package com.intuit.budgets.apollo.type;

/**
 * Types of budget
 */
public enum BudgetType {
  ONE_TIME("ONE_TIME"),

  REGULAR("REGULAR"),

  ACCRUAL("ACCRUAL"),

  UNKNOWN("UNKNOWN"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * "UNKNOWN" matches the declared UNKNOWN constant, while any unlisted string or null falls
   * through to $UNKNOWN.
   */
  public static BudgetType safeValueOf(String rawValue) {
    for (BudgetType value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

/*
 * Kinds of budget source with their raw strings; safeValueOf returns $UNKNOWN for any string that
 * matches none of them.
 */
package com.intuit.budgets.apollo.type;

/**
 * Types of source
 */
public enum BudgetSourceType {
  CATEGORY("CATEGORY"),

  MERCHANT("MERCHANT"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetSourceType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Case-sensitive scan: "MERCHANT" gives MERCHANT, and "merchant" or null gives $UNKNOWN.
   */
  public static BudgetSourceType safeValueOf(String rawValue) {
    for (BudgetSourceType value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

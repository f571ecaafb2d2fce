/*
 * Origins a budget suggestion can come from, each with its raw string; unmatched strings resolve
 * to $UNKNOWN.
 */
package com.intuit.budgets.apollo.type;

/**
 * Source of the BudgetSuggestion
 */
public enum BudgetSuggestionSource {
  BUDGETS_SERVICE("BUDGETS_SERVICE"),

  DS_MODEL("DS_MODEL"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetSuggestionSource(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Compares the input with each constant's raw string in declaration order, and returns $UNKNOWN
   * when nothing matches, including for null.
   */
  public static BudgetSuggestionSource safeValueOf(String rawValue) {
    for (BudgetSuggestionSource value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

/*
 * Sort orders for suggestions with their raw strings; safeValueOf maps strings it does not
 * recognize to $UNKNOWN.
 */
package com.intuit.budgets.apollo.type;

public enum BudgetSuggestionSortOrder {
  PRIORITY("PRIORITY"),

  AMOUNT_ASC("AMOUNT_ASC"),

  AMOUNT_DESC("AMOUNT_DESC"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetSuggestionSortOrder(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Linear, case-sensitive match: "PRIORITY" gives PRIORITY, and "priority", null, or an unlisted
   * value gives $UNKNOWN.
   */
  public static BudgetSuggestionSortOrder safeValueOf(String rawValue) {
    for (BudgetSuggestionSortOrder value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

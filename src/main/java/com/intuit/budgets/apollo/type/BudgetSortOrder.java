/*
 * Sort options for budgets, each paired with its raw string; safeValueOf maps unmatched strings to
 * $UNKNOWN.
 */
package com.intuit.budgets.apollo.type;

public enum BudgetSortOrder {
  CATEGORY_ASC("CATEGORY_ASC"),

  CATEGORY_DESC("CATEGORY_DESC"),

  STATUS_ASC("STATUS_ASC"),

  STATUS_DESC("STATUS_DESC"),

  AMOUNT_ASC("AMOUNT_ASC"),

  AMOUNT_DESC("AMOUNT_DESC"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetSortOrder(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Linear, case-sensitive comparison against each raw string: "AMOUNT_ASC" gives AMOUNT_ASC, and
   * "amount_asc" or null gives $UNKNOWN.
   */
  public static BudgetSortOrder safeValueOf(String rawValue) {
    for (BudgetSortOrder value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

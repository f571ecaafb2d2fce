/*
 * Enumerates the budget category kinds, each paired with the exact string used on the wire.
 * safeValueOf maps that string back by scanning the values and falls back to $UNKNOWN for
 * unrecognized or null input.
 */
package com.intuit.budgets.apollo.type;

public enum BudgetCategoryType {
  EXPENSE("EXPENSE"),

  INCOME("INCOME"),

  NO_CATEGORY("NO_CATEGORY"),

  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BudgetCategoryType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static BudgetCategoryType safeValueOf(String rawValue) {
    for (BudgetCategoryType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

/*
 * Enum of destinations whose raw strings are mostly lower or camel case and differ from the
 * constant names; safeValueOf matches those strings exactly, falling back to $UNKNOWN.
 */
package com.intuit.shared.apollo.type;

public enum MintPointDestination {
  OVERVIEW("overview"),
  TRANSACTIONS("transactions"),
  MINTSIGHTS("mintsights"),
  MOVEMINTS("movemints"),
  BUDGETS("budgets"),
  CASHFLOW("cashFlow"),
  BILLS("bills"),
  GOALS("goals"),
  SPENDINGTARGET("spendingTarget"),
  JOY("joy"),
  ADDACCOUNTS("addAccounts"),
  SPENDINGWHEELFILTERS("spendingWheelFilters"),
  SUBSCRIPTIONS("subscriptions"),
  CREDITSCORE("creditScore"),
  INVITEAFRIEND("inviteAFriend"),
  ARCADE("arcade"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  MintPointDestination(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Case-sensitive linear scan over values(): "cashFlow" gives CASHFLOW, but "CASHFLOW" or null
   * gives $UNKNOWN.
   */
  public static MintPointDestination safeValueOf(String rawValue) {
    for (MintPointDestination enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

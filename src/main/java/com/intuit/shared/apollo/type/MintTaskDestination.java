/*
 * Enum of task destinations whose raw strings equal their constant names; safeValueOf turns a
 * string into a constant and returns $UNKNOWN for unknown input, where valueOf would throw.
 */
package com.intuit.shared.apollo.type;

public enum MintTaskDestination {
  TRANSACTIONS("TRANSACTIONS"),
  SPENDING_SUMMARY("SPENDING_SUMMARY"),
  NETWORTH_MOVEMINTS("NETWORTH_MOVEMINTS"),
  BUDGETS("BUDGETS"),
  MOVEMINTS_BASELINE("MOVEMINTS_BASELINE"),
  GOALS("GOALS"),
  CASHFLOW("CASHFLOW"),
  CREDIT_SCORE("CREDIT_SCORE"),
  YEAR_IN_REVIEW("YEAR_IN_REVIEW"),
  IDX_WIDGET("IDX_WIDGET"),
  FDP_WIDGET("FDP_WIDGET"),
  BUDGET_DRAWER("BUDGET_DRAWER"),
  GOAL_CREATION("GOAL_CREATION"),
  MONTHLY_TAB("MONTHLY_TAB"),
  CREDIT_SCORE_ATTACH("CREDIT_SCORE_ATTACH"),
  MINTSIGHTS("MINTSIGHTS"),
  MINT_POINTS("MINT_POINTS"),
  INSIGHTS_WEBVIEW("INSIGHTS_WEBVIEW"),
  SUBSCRIPTION_CANCELLATION("SUBSCRIPTION_CANCELLATION"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  MintTaskDestination(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Scans values() in order with equals, so matching is case-sensitive and null input returns
   * $UNKNOWN; an unmatched string walks the whole list before falling back.
   */
  public static MintTaskDestination safeValueOf(String rawValue) {
    for (MintTaskDestination enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

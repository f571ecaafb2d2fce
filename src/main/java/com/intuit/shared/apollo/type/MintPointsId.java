/*
 * Enum of point identifiers whose raw strings are identical to their constant names, resolved from
 * strings through safeValueOf with $UNKNOWN as the fallback.
 */
package com.intuit.shared.apollo.type;

public enum MintPointsId {
  CHECK_OVERVIEW("CHECK_OVERVIEW"),
  UNREAD_TRANSACTIONS("UNREAD_TRANSACTIONS"),
  MINTSIGHTS("MINTSIGHTS"),
  VIEW_MOVEMINTS_STORY("VIEW_MOVEMINTS_STORY"),
  REVIEW_BUDGETS("REVIEW_BUDGETS"),
  REVIEW_CASH_FLOW("REVIEW_CASH_FLOW"),
  REVIEW_BILLS("REVIEW_BILLS"),
  REVIEW_GOALS("REVIEW_GOALS"),
  SET_SPENDING_TARGET("SET_SPENDING_TARGET"),
  SET_GOAL("SET_GOAL"),
  REVIEW_FOR_JOY("REVIEW_FOR_JOY"),
  ADD_INFO("ADD_INFO"),
  RECATEGORIZE_TRNX("RECATEGORIZE_TRNX"),
  SPLIT_TRNX("SPLIT_TRNX"),
  FILTER_SPENDING("FILTER_SPENDING"),
  CANCEL_SUBSCRIPTIONS("CANCEL_SUBSCRIPTIONS"),
  CREDIT_SCORE("CREDIT_SCORE"),
  INVITE("INVITE"),
  PLAY_GAME("PLAY_GAME"),
  SPENDING_TARGET_ACHIEVED("SPENDING_TARGET_ACHIEVED"),
  DEBT_PAID_OFF("DEBT_PAID_OFF"),
  SAVINGS_GOAL_ACHIEVED("SAVINGS_GOAL_ACHIEVED"),
  COACING_SESSION("COACING_SESSION"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  /**
   * Set once by the constructor; rawValue() returns it, and safeValueOf compares against it rather
   * than name().
   */
  private final String rawValue;

  MintPointsId(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Exact, case-sensitive match over values() in declaration order; "invite" or null returns
   * $UNKNOWN, and so does the string "$UNKNOWN", because that is the fallback's own raw value.
   */
  public static MintPointsId safeValueOf(String rawValue) {
    for (MintPointsId enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

package com.intuit.goals.type;

public enum ProviderType {
  DEBT_ACCOUNT_PROVIDER("DEBT_ACCOUNT_PROVIDER"),

  SAVINGS_ACCOUNT_PROVIDER("SAVINGS_ACCOUNT_PROVIDER"),

  /**
   * Unknown
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ProviderType(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Returns string value as defined in GraphQL Schema
   */
  public String rawValue() {
    return rawValue;
  }

  /**
   * Returns {@code ProviderType} instance associated with string value <param>rawValue</param> or {@link ProviderType#$UNKNOWN} if none is associated.
   */
  public static ProviderType safeValueOf(String rawValue) {
    // Scans every constant in turn. Unlike valueOf, this never throws: null or an unmatched string
    // returns $UNKNOWN.
    for (ProviderType value : ProviderType.values()) {
      if (value.rawValue.equals(rawValue)) return value;
    }
    return $UNKNOWN;
  }
}

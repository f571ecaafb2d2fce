package com.intuit.herographs.apollo.type;

/**
 * The relative timeframes allowed for the Mint Mercury charts and APIs
 */
public enum MintMercuryChartTimeframeType {
  /**
   * Last 7 days
   */
  _7D("_7D"),

  /**
   * Last 30 days
   */
  _30D("_30D"),

  /**
   * Last 12 months
   */
  _1Y("_1Y"),

  /**
   * All recorded data
   */
  ALL("ALL"),

  /**
   * Fallback for unknown raw values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  MintMercuryChartTimeframeType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Matching is exact and case-sensitive. Never returns null: an unmatched value, including null,
   * maps to $UNKNOWN.
   */
  public static MintMercuryChartTimeframeType safeValueOf(String rawValue) {
    for (MintMercuryChartTimeframeType enumValue : values()) {
      if(enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}

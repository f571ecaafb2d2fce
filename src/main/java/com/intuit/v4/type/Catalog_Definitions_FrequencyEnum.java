package com.intuit.v4.type;

/**
 * Billing frequency of a subscription
 */
public enum Catalog_Definitions_FrequencyEnum {
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Catalog_Definitions_FrequencyEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static Catalog_Definitions_FrequencyEnum safeValueOf(String rawValue) {
    for (Catalog_Definitions_FrequencyEnum value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

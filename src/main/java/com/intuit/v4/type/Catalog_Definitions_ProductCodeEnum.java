package com.intuit.v4.type;

/**
 * Product code of a subscribed product
 */
public enum Catalog_Definitions_ProductCodeEnum {
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Catalog_Definitions_ProductCodeEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static Catalog_Definitions_ProductCodeEnum safeValueOf(String rawValue) {
    for (Catalog_Definitions_ProductCodeEnum value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

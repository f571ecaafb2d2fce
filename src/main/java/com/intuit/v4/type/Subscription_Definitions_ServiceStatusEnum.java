package com.intuit.v4.type;

/**
 * Service status of a product entitlement
 */
public enum Subscription_Definitions_ServiceStatusEnum {
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Subscription_Definitions_ServiceStatusEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static Subscription_Definitions_ServiceStatusEnum safeValueOf(String rawValue) {
    for (Subscription_Definitions_ServiceStatusEnum value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

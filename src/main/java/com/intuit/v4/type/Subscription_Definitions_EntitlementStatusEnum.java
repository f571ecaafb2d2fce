/*
 * Maps entitlement status strings from responses to constants, and rawValue gives the string back.
 */
package com.intuit.v4.type;

/**
 * Status of a subscription entitlement
 */
public enum Subscription_Definitions_EntitlementStatusEnum {
  ACTIVE("ACTIVE"),

  INACTIVE("INACTIVE"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Subscription_Definitions_EntitlementStatusEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * A null or unmatched string, such as "PENDING", fails every equals check and yields $UNKNOWN.
   */
  public static Subscription_Definitions_EntitlementStatusEnum safeValueOf(String rawValue) {
    for (Subscription_Definitions_EntitlementStatusEnum value : values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}

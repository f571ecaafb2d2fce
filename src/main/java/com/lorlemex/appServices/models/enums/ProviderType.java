package com.lorlemex.appServices.models.enums;

/**
 * Provider type, as the provider's type string names it.
 */
public enum ProviderType {
    FINANCIAL, BILL, MANUAL_BILL, ANONYMOUS_BILL, CASH, REAL_ESTATE, VEHICLE, OTHER_PROPERTY;

    /**
     * The type of that name, or null for a null or unknown name.
     */
    public static ProviderType from(String name) {
        if (name == null) {
            return null;
        }
        for (ProviderType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}

package com.lorlemex.appServices.models.enums;

/**
 * How a provider's institution is reached, as the bill's institution type string names it.
 */
public enum InstitutionType {
    LINKED, MANUAL, ANONYMOUS;

    /**
     * The value of that name, or null for a null or unknown name.
     */
    public static InstitutionType from(String name) {
        if (name == null) {
            return null;
        }
        for (InstitutionType value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}

package com.lorlemex.appServices.models.enums;

/**
 * Provider category, as a popular-provider category string names it.
 */
public enum AccountType {
    BANK, CREDIT, CREDIT_AND_BANK, INVESTMENT, LOAN, RENT;

    /**
     * The value of that name, or null for a null or unknown name.
     */
    public static AccountType from(String name) {
        if (name == null) {
            return null;
        }
        for (AccountType value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}

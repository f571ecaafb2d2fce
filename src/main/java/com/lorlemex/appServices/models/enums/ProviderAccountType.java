package com.lorlemex.appServices.models.enums;

/**
 * Account kind, as a provider account's type string names it.
 */
public enum ProviderAccountType {
    BankAccount, CreditAccount, CashAccount, LoanAccount, InvestmentAccount, InsuranceAccount,
    VehicleAccount, RealEstateAccount, OtherPropertyAccount, LINKED_BILL, MANUAL_BILL, ANONYMOUS_BILL;

    /**
     * The value of that name, or null for a null or unknown name.
     */
    public static ProviderAccountType from(String name) {
        if (name == null) {
            return null;
        }
        for (ProviderAccountType value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}

/*
 * Fixed set of six bank account kinds, ending in OTHER and UNKNOWN.
 */
package com.lorlemex.appServices.models.enums;

public enum BankAccountType {
    MONEY_MARKET,
    CD,
    CHECKING,
    SAVINGS,
    OTHER,
    UNKNOWN
}

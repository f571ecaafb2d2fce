/*
 * Fixed set of four credit account kinds; the last is UNKNOWN.
 */
package com.lorlemex.appServices.models.enums;

public enum  CreditAccountType {
    CREDIT_CARD,
    LINE_OF_CREDIT,
    HOME_EQUITY_LINE_OF_CREDIT,
    UNKNOWN
}

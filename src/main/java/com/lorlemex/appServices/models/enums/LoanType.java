/*
 * Eleven loan kinds in alphabetical order; ordinal values follow that order.
 */
package com.lorlemex.appServices.models.enums;

public enum LoanType {
    AUTO,
    HOME_EQUITY_LINE_OF_CREDIT,
    INSTALLMENT,
    LIFE_INSURANCE,
    LINE_OF_CREDIT,
    LOAN,
    MORTGAGE,
    OTHER,
    PERSONAL,
    STUDENT,
    UNKNOWN
}

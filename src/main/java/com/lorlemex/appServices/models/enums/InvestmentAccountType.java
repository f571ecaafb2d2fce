/*
 * Investment account kinds; leading underscores make digit-led names legal Java identifiers.
 */
package com.lorlemex.appServices.models.enums;

public enum  InvestmentAccountType {
    _401K,
    _403B,
    _529,
    TAXABLE_BROKERAGE,
    TRADITIONAL_IRA,
    OTHER,
    ROLLOVER_IRA,
    ROTH_IRA,
    SEP,
    TAXABLE,
    NON_TAXABLE,
    EMPLOYER,
    UNKNOWN
}

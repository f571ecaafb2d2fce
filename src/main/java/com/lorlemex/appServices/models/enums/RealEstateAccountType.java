/*
 * Five real estate account kinds, ending in OTHER and UNSUPPORTED.
 */
package com.lorlemex.appServices.models.enums;

public enum  RealEstateAccountType {
    PRIMARY_RESIDENCE,
    INVESTMENT_PROPERTY,
    VACATION_HOME,
    OTHER,
    UNSUPPORTED
}

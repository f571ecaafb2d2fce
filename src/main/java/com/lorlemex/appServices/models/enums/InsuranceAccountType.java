/*
 * Insurance account kind with one constant, so every value is UNKNOWN.
 */
package com.lorlemex.appServices.models.enums;

public enum  InsuranceAccountType {
    UNKNOWN
}

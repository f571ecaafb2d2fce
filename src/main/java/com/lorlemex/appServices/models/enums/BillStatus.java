package com.lorlemex.appServices.models.enums;

/**
 * Payment status for Bills
 * 
 */

public enum BillStatus {
    /**
     * valueOf throws IllegalArgumentException for any name not listed here, case-sensitive.
     */
    FULL, MINIMUM, PARTIAL, NOT_PAID, UNKNOWN;
}

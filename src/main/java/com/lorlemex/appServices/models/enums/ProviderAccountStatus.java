package com.lorlemex.appServices.models.enums;

/**
 * Status of provider account.
 */

public enum ProviderAccountStatus {
    /**
     * Only two states; ordinal() follows declaration order, with ACTIVE first.
     */
    ACTIVE, CLOSED;
}

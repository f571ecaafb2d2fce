package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * There are no setters, so both values come in only through deserialization or reflection.
 */
public class Bill implements Serializable {

    private String institutionType;
    private String providerCategory;

    /**
     * Gives the raw institution type name for the provider.
     */
    public String getInstitutionType() {
        return institutionType;
    }

    /**
     * Gives the provider category name for this provider account.
     */
    public String getProviderCategory() {
        return providerCategory;
    }
}

/*
 * Serializable record tying a provider id to a correlation id and a credential set id, with a
 * plain getter and setter per field and no validation; all three start null.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

public class Correlation implements Serializable {
    private String providerId;
    private String correlationId;
    private String credentialSetId;

    public String getProviderId() {
        return this.providerId;
    }

    public void setProviderId(String id) {
        this.providerId = id;
    }

    public String getCorrelationId() {
        return this.correlationId;
    }

    public void setCorrelationId(String corrId) {
        this.correlationId = corrId;
    }

    public String getCredentialSetId() {
        return this.credentialSetId;
    }

    public void setCredentialSetId(String credentialSetId) {
        this.credentialSetId = credentialSetId;
    }
}

/*
 * Serializable holder for seven string fields about a provider, its domain, credential set, auth
 * ID and login statuses, with plain getters and setters; every field is null until set.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so adding, removing or
 * renaming a field makes previously serialized instances fail to deserialize.
 */
public class SSEData implements Serializable {
    private String providerId;
    private String domainId;
    private String credentialSetId;
    private String authId;
    private String providerName;
    private String fiLoginStatus;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getCredentialSetId() {
        return credentialSetId;
    }

    public void setCredentialSetId(String credentialSetId) {
        this.credentialSetId = credentialSetId;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getFiLoginStatus() {
        return fiLoginStatus;
    }

    public void setFiLoginStatus(String fiLoginStatus) {
        this.fiLoginStatus = fiLoginStatus;
    }

    public String getFiLoginContentProviderStatus() {
        return fiLoginContentProviderStatus;
    }

    public void setFiLoginContentProviderStatus(String fiLoginContentProviderStatus) {
        this.fiLoginContentProviderStatus = fiLoginContentProviderStatus;
    }

    /**
     * Declared after its accessors, which Java allows; it is an ordinary instance field like the
     * six above.
     */
    private String fiLoginContentProviderStatus;


}

/*
 * Serializable holder for one server-sent event about a provider login, with paired getters and
 * setters. It keeps the provider, domain, credential set and auth identifiers, the login statuses,
 * a correlation ID and a refresh result, all as plain strings. The only logic turns the textual
 * refresh result into a boolean.
 */
package com.lorlemex.appServices.models.fdp;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * SSE comunication data
 */
public class SSEData implements Serializable {
    private String providerName;
    private String fiLoginStatus;
    private String fiLoginContentProviderStatus;
    private String providerId;
    private String domainId;
    private String credentialSetId;
    private String authId;
    /**
     * Kept as raw text; getRefreshSuccessful returns it unchanged, while isRefreshSuccessful
     * interprets it.
     */
    private String refreshSuccessful;
    private String correlationId;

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

    public String getFiLoginContentProviderStatus() { return fiLoginContentProviderStatus; }

    public void setFiLoginContentProviderStatus(String fiLoginContentProviderStatus) { this.fiLoginContentProviderStatus = fiLoginContentProviderStatus; }

    public void setRefreshSuccessful(String refreshSuccessful) { this.refreshSuccessful = refreshSuccessful; }

    public String getRefreshSuccessful() { return refreshSuccessful; }

    /**
     * True only for the text true in any letter case, such as TRUE; null, empty, false or yes all
     * give false.
     */
    public boolean isRefreshSuccessful(){
        return !TextUtils.isEmpty(refreshSuccessful) && Boolean.parseBoolean(refreshSuccessful);
    }

    public void setCorrelationId(String correlationId) { this.correlationId = correlationId; }

    public String getCorrelationId() { return correlationId; }
}

/*
 * Pairs a provider's legacy identifier with its cp provider identifier. The constructor sets both
 * and the setters can change them later. RefreshJob keeps a list of these.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

public class ProviderLoginRef implements Serializable {

    private String legacyId;

    private String cpProviderId;

    public ProviderLoginRef(String legacyId, String cpProviderId) {
        this.legacyId = legacyId;
        this.cpProviderId = cpProviderId;
    }

    public String getLegacyId() {
        return legacyId;
    }

    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public String getCpProviderId() {
        return cpProviderId;
    }

    public void setCpProviderId(String cpProviderId) {
        this.cpProviderId = cpProviderId;
    }

}

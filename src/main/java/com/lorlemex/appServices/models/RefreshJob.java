/*
 * Describes a refresh request: whether all providers are refreshed, which provider logins are
 * included, and which cp provider ids are currently refreshing, stored as wrapped StringObject
 * values.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefreshJob implements Serializable {

    private Boolean allProviders;

    /**
     * Starts as an empty list, while refreshingCpProviderIds starts as null.
     */
    private List<ProviderLoginRef> providerLoginRef = new ArrayList<>();

    private List<StringObject> refreshingCpProviderIds;

    public Boolean getAllProviders() {
        return allProviders;
    }

    public void setAllProviders(Boolean allProviders) {
        this.allProviders = allProviders;
    }

    public List<ProviderLoginRef> getProviderLoginRef() {
        return providerLoginRef;
    }

    public void setProviderLoginRef(List<ProviderLoginRef> providerLoginRef) {
        this.providerLoginRef = providerLoginRef;
    }

    public List<StringObject> getRefreshingCpProviderIds() {
        return refreshingCpProviderIds;
    }

    public void setRefreshingCpProviderIds(List<StringObject> refreshingCpProviderIds) {
        this.refreshingCpProviderIds = refreshingCpProviderIds;
    }

    /**
     * Unwraps each StringObject into its value, keeping list order. It returns null rather than an
     * empty list when the wrapped list is null, so callers can tell an absent list from an empty
     * one.
     */
    public List<String> getRefreshingCpProviderIdStringList() {
        List<String> refreshingIds = null;
        if (getRefreshingCpProviderIds() != null) {
            refreshingIds = new ArrayList<>();
            for (StringObject stringObject : getRefreshingCpProviderIds()) {
                refreshingIds.add(stringObject.getValue());
            }
        }
        return refreshingIds;
    }

}

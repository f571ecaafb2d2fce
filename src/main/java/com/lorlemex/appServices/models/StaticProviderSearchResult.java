/*
 * Holds the provider list from a search response. The getter returns an immutable empty list
 * instead of null, even after setStaticProviders(null), so callers can iterate it but cannot add
 * to it.
 */
package com.lorlemex.appServices.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StaticProviderSearchResult implements Serializable {

    @Expose
    @SerializedName("staticProviders")
    private List<StaticProvider> staticProviders = new ArrayList<>();

    public List<StaticProvider> getStaticProviders() {
        return staticProviders == null ? Collections.EMPTY_LIST : staticProviders;
    }

    public void setStaticProviders(List<StaticProvider> staticProviders) {
        this.staticProviders = staticProviders;
    }

}

package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

/**
 * A category of popular providers: the category name (an AccountType name), the name shown for it
 * and its providers.
 */
public class PopularStaticProviderCategory implements Serializable {

    private String category;
    private String displayName;
    private List<StaticProvider> popularStaticProviders;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<StaticProvider> getPopularStaticProviders() {
        return popularStaticProviders;
    }

    public void setPopularStaticProviders(List<StaticProvider> popularStaticProviders) {
        this.popularStaticProviders = popularStaticProviders;
    }
}

/*
 * Serializable list of popular static provider categories with no default, so it is null until
 * set.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

public class PopularProviders implements Serializable {
    public List<PopularStaticProviderCategory> getPopularStaticProviderCategories() {
        return popularStaticProviderCategories;
    }

    public void setPopularStaticProviderCategories(List<PopularStaticProviderCategory> popularStaticProviderCategories) {
        this.popularStaticProviderCategories = popularStaticProviderCategories;
    }

    /**
     * Public as well as wrapped by accessors, so callers can read or replace it directly.
     */
    public List<PopularStaticProviderCategory> popularStaticProviderCategories;
}

/*
 * Wraps a deserialized provider category list; with no setter or default, the getter may return
 * null.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

public class ProviderCategories implements Serializable {

    private List<ProviderCategory> providerCategory;

    public List<ProviderCategory> getProviderCategory() {
        return providerCategory;
    }

}

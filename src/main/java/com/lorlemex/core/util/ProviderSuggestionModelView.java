/*
 * Serializable card model that carries a suggestion's logo URL, display name, id and the
 * underlying Suggestion. Equality and hashing use only the id, so list removal in the adapter
 * matches by id.
 */
package com.lorlemex.core.util;

import com.lorlemex.appServices.models.Suggestion;

import java.io.Serializable;

public class ProviderSuggestionModelView implements Serializable {
    String id;

    Suggestion suggestion;
    String name;
    String logoURL;

    public ProviderSuggestionModelView(String logoURL, String name, String id, Suggestion suggestion) {
        this.logoURL = logoURL;
        this.name = name;
        this.id = id;
        this.suggestion = suggestion;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProviderSuggestionModelView viewModel = (ProviderSuggestionModelView) o;

        // The id must be non-null, because it is dereferenced directly.
        return id.equals(viewModel.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

}

/*
 * Wraps a suggestion list that starts empty. The getter and setter names differ from the field,
 * and passing null to setSuggestions makes the getter return null.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Suggestions implements Serializable {

    private List<Suggestion> providerSuggestions = new ArrayList<>();

    public List<Suggestion> getSuggestion() {
        return providerSuggestions;
    }

    public void setSuggestions(List<Suggestion> suggestions) {
        this.providerSuggestions = suggestions;
    }

}

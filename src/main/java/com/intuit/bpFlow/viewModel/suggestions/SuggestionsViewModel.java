/*
 * Serializable, iterable container that keeps suggestion view models in the order they were added.
 */
package com.intuit.bpFlow.viewModel.suggestions;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SuggestionsViewModel implements Serializable, Iterable<SuggestionViewModel> {
    private List<SuggestionViewModel> suggestionsList = new LinkedList<>();

    public List<SuggestionViewModel> getSuggestionsList() {
        // Returns the backing list itself, so changes made through it show up in iteration and in
        // add.
        return suggestionsList;
    }

    @Override
    public Iterator<SuggestionViewModel> iterator() {
        return suggestionsList.iterator();
    }

    public void add(SuggestionViewModel suggestionViewModel) {
        getSuggestionsList().add(suggestionViewModel);
    }
}

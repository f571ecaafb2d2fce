/*
 * Shows the suggestion carousel's list and title together while the given suggestions list has
 * entries, and hides both when it is empty.
 */
package com.lorlemex.core.provider;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.List;

/***
 * Extension of AdapterObserver from RecyclerView for the SuggestionCarousel
 */

class SuggestionsAdapterObserver extends RecyclerView.AdapterDataObserver {
    final ProviderSuggestionsCarouselView fragment;
    /**
     * This is the list checked on each change, so it must be the list the adapter's data lives in
     * for visibility to follow it.
     */
    final List suggestionModelViews;

    SuggestionsAdapterObserver(ProviderSuggestionsCarouselView fragment, List suggestionModelViews) {
        super();
        this.fragment = fragment;
        this.suggestionModelViews = suggestionModelViews;

    }

    @Override
    public void onChanged() {

        if (suggestionModelViews.isEmpty()) {
            fragment.recyclerSuggestion.setVisibility(View.GONE);
            fragment.suggestionstitle.setVisibility(View.GONE);
        } else {
            fragment.recyclerSuggestion.setVisibility(View.VISIBLE);
            fragment.suggestionstitle.setVisibility(View.VISIBLE);
        }
    }
}

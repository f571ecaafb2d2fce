/*
 * Shows a titled horizontal carousel of provider suggestions and hides the title and the list
 * together when there are none. The attribute-set constructor inflates the layout, wires a
 * RecyclerView to the suggestion adapter and registers an observer that sets visibility from the
 * item count. It then requests suggestions from the suggestions service. On success each
 * suggestion becomes a card model, and on failure an empty list is set, which leads the observer
 * to hide the carousel.
 */
package com.lorlemex.core.provider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.bpFlow.viewModel.suggestions.SuggestionViewModel;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModel;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModelService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.enums.LogoDimension;
import com.lorlemex.core.R;
import com.lorlemex.core.util.ProviderSuggestionModelAdapter;
import com.lorlemex.core.util.ProviderSuggestionModelView;

import java.util.ArrayList;
import java.util.List;

public class ProviderSuggestionsCarouselView extends LinearLayout {
    TextView suggestionstitle;
    RecyclerView recyclerSuggestion;
    ProviderSuggestionModelAdapter suggestionadapter;

    public ProviderSuggestionsCarouselView(Context context) {
        super(context);
    }

    public ProviderSuggestionsCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below search them directly.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mint_provider_suggestion_carousel_fragment, this, true);

        suggestionstitle = findViewById(R.id.suggestionsname);
        recyclerSuggestion = (findViewById(R.id.suggestions));

        //Setting the adapters
        suggestionadapter = new ProviderSuggestionModelAdapter(context, R.layout.mint_provider_suggestion_card);
        // Horizontal and not reversed, so cards scroll left to right in data order.
        LinearLayoutManager suggestionsHorizontalLayoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerSuggestion.setLayoutManager(suggestionsHorizontalLayoutManager);
        recyclerSuggestion.setAdapter(suggestionadapter);

        // Only onChanged is overridden, which RecyclerView calls on notifyDataSetChanged;
        // range-based change notifications would not update the visibility.
        suggestionadapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (suggestionadapter.getItemCount() == 0) {
                    recyclerSuggestion.setVisibility(GONE);
                    suggestionstitle.setVisibility(GONE);
                } else {
                    recyclerSuggestion.setVisibility(VISIBLE);
                    suggestionstitle.setVisibility(VISIBLE);
                }
            }
        });


        // Called last, after the observer is registered, so the first result set already drives
        // the title and list visibility.
        getData(context);

    }

    private void getData(Context context) {
        SuggestionsViewModelService.getInstance(context).get(new ServiceCaller<SuggestionsViewModel>() {
            @Override
            public void success(SuggestionsViewModel suggestionsViewModel) {
                List<ProviderSuggestionModelView> suggestionModels = new ArrayList<>();
                for (SuggestionViewModel suggestionViewModel :
                        suggestionsViewModel) {
                    // Each card takes its logo, the provider name, the provider id and the
                    // suggestion object itself, all reached through getSuggestion().getProvider()
                    // except the name.
                    suggestionModels.add(new ProviderSuggestionModelView(
                            getLogo(suggestionViewModel.getSuggestion().getProvider()),
                            suggestionViewModel.getProviderName(),
                            suggestionViewModel.getSuggestion().getProvider().getId(),
                            suggestionViewModel.getSuggestion()));
                }
                suggestionadapter.setData(suggestionModels);
            }

            @Override
            public void failure(Exception e) {
                // An empty list makes the item count zero, so the observer hides the title and
                // list instead of leaving them shown with no cards.
                ArrayList<ProviderSuggestionModelView> suggestionModels = new ArrayList<>();
                suggestionadapter.setData(suggestionModels);
            }
        });

    }

    private String getLogo(StaticProvider providerData) {
        // Resolves the provider's logo through the FORMAT_D dimension's match method.
        return LogoDimension.FORMAT_D.match(providerData);
    }
}

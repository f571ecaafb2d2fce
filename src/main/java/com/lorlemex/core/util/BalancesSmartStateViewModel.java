/*
 * Caches up to two tradeline providers taken from the suggestions service and notifies observers
 * once they are loaded. getSuggestions() starts an asynchronous fetch only while the cache is
 * empty and credit-monitor registration is complete. The success callback fills the list through
 * updateTradelineSuggestions, and the two option getters read it by index.
 */
package com.lorlemex.core.util;

import android.content.Context;

import com.intuit.bpFlow.viewModel.suggestions.SuggestionViewModel;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModel;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModelService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.Suggestion;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class BalancesSmartStateViewModel extends Observable {
    private static BalancesSmartStateViewModel instance;
    private final String TRADELINE = "TRADELINE";
    /**
     * An empty list means nothing has been loaded yet. Within this class, the list is replaced
     * only by resetInstance, and only under unit tests.
     */
    private List<StaticProvider> tradelineProviders;

    public BalancesSmartStateViewModel() {
        tradelineProviders = new ArrayList<>();
    }

    public static BalancesSmartStateViewModel getInstance() {
        if (instance == null) {
            instance = new BalancesSmartStateViewModel();
        }

        return instance;
    }

    public void getSuggestions(Context context){
        if (tradelineProviders.size() == 0) {
            if(CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus()).isRegistrationComplete()){
                getSuggestedProviders(context);
            }
        }
    }
    public int getNumTradelines(){
        return tradelineProviders.size();
    }

    public List<StaticProvider> getTradelineProviders() {
        return tradelineProviders;
    }

    public void resetInstance() {
        if (App.getDelegate()
                .isUnitTest()) {
            tradelineProviders = new ArrayList<>();
        }
    }
    public StaticProvider getFirstSuggestedOption() {
        // Requires at least one cached provider, and getSecondSuggestedOption requires two;
        // otherwise List.get throws IndexOutOfBoundsException, so check getNumTradelines() first.
        return tradelineProviders.get(0);
    }

    public StaticProvider getSecondSuggestedOption() {
        return tradelineProviders.get(1);
    }
    public void getSuggestedProviders(Context context) {
        SuggestionsViewModelService.getInstance(context)
                .get(new ServiceCaller<SuggestionsViewModel>() {
                    @Override
                    public void success(SuggestionsViewModel model) {
                        // Emptiness is checked again because another fetch may have filled the
                        // list while this one was in flight. An empty suggestion list leaves
                        // observers unnotified. After a failure the list stays empty, so a later
                        // getSuggestions() can fetch again.
                        if (tradelineProviders.size() == 0 && model.getSuggestionsList()
                                .size() > 0) {
                            updateTradelineSuggestions(model);
                        }
                    }

                    @Override
                    public void failure(Exception exception) {

                    }
                });
    }

    public void updateTradelineSuggestions(SuggestionsViewModel model) {
        // Example: sources TRADELINE, OTHER, TRADELINE, TRADELINE add the first and third
        // providers, and the loop then stops at two. Observers are notified even if no tradeline
        // was found.
        if (tradelineProviders.size() == 0) {
            for (SuggestionViewModel viewModel : model) {
                final Suggestion suggestion = viewModel.getSuggestion();
                if (suggestion.getSourceType()
                        .equals(TRADELINE)) {
                    tradelineProviders.add(suggestion.getProvider());
                }
                if (tradelineProviders.size() == 2) {
                    break;
                }
            }
            setChanged();
            notifyObservers();
        }
    }

}

/*
 * Supplies the suggestions view model by fetching suggestions through a service singleton and
 * passing them to a new constructor on each build. It also lets callers dismiss a suggestion.
 * Dismissing sends a delete request and clears this service's cache once that request reports
 * back, whether it succeeded or failed.
 */
package com.intuit.bpFlow.viewModel.suggestions;

import android.content.Context;

import com.intuit.bpFlow.viewModel.ViewModelService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Suggestion;
import com.lorlemex.appServices.models.Suggestions;
import com.lorlemex.appServices.restServices.SuggesstionService;

public class SuggestionsViewModelService extends ViewModelService<SuggestionsViewModel> {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SuggestionsViewModelService instance;

    protected SuggestionsViewModelService(Context context) {
        super(context);
    }

    public static SuggestionsViewModelService getInstance(Context context) {
        // The second null check, inside the lock, stops two threads that both passed the first
        // check from each creating an instance.
        if (null == instance) {
            synchronized (SuggestionsViewModelService.class) {
                if (null == instance) {
                    // we are using application context to avoid leaking the activity
                    instance = new SuggestionsViewModelService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected void construct(boolean force, ServiceCaller<SuggestionsViewModel> callerForViewModel) {
        // A new constructor and flag are made on each construct call, so nothing carries over from
        // an earlier build.
        SuggestionsViewModelConstructor constructor = new SuggestionsViewModelConstructor(context,callerForViewModel);
        MutableObject<Boolean> constructed = new MutableObject<>(false);

        // The force flag is passed straight through to the suggestion service.
        SuggesstionService.getInstance(context).get(force, new InnerServiceCaller<Suggestions>(callerForViewModel, constructed) {
            @Override
            public void success(Suggestions suggestions) {
                constructor.onSuggestionsDownloaded(suggestions);
            }
        });
    }

    /*
   Service to delete a suggestion
     */

    public void dismiss(Suggestion suggestion) {
        // Both callbacks clear the cache once the delete has completed.
        SuggesstionService.getInstance(context).delete(suggestion, new ServiceCaller<Object>() {
            @Override
            public void success(Object o) {
                clearCache();
            }

            @Override
            public void failure(Exception e) {
                clearCache();
            }
        });
        // clearCache runs when the delete completes, and it also runs if the delete fails.
    }
}

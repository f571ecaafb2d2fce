package com.lorlemex.core.provider;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.service.ServiceCaller;
import com.lorlemex.core.StringViewModelGroup;
import com.lorlemex.core.util.StringViewModelGroupFactory;

import java.util.List;

/**
 * Start screen of the add-account search: the popular providers, one group per popular category.
 * Rows and the host activity's callbacks work as in SearchProviderResultFragment; a failed load
 * shows the no-connection screen.
 */
public class PopularProvidersByCategory extends SearchProviderResultFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StringViewModelGroupFactory.getPopularFIs(getContext(), new ServiceCaller<List<StringViewModelGroup>>() {
            @Override
            public void success(List<StringViewModelGroup> groups) {
                // A load that finishes after the view is gone is dropped.
                if (getView() != null) {
                    setResults(groups);
                }
            }

            @Override
            public void failure(Exception exception) {
                if (getView() != null) {
                    setSearchFailure(exception);
                }
            }
        });
    }
}

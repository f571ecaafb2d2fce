/*
 * Turns provider lists into grouped string view models for list display. Each provider becomes a
 * StringViewModel holding its name, the provider itself and a 1-based position. Both convert
 * methods return a single group. getPopularFIs waits for the popular-providers service to finish
 * checking for updates, then builds one group per category and passes the list to the caller.
 */
package com.lorlemex.core.util;

import android.content.Context;

import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.PopularStaticProviderCategory;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.StaticProviderSearchResult;
import com.lorlemex.appServices.restServices.PopularProvidersService;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.StringViewModelGroup;

import java.util.ArrayList;
import java.util.List;

public class StringViewModelGroupFactory {
    public static List<StringViewModelGroup> convert(int headerResId, StaticProviderSearchResult search) {
        List<StringViewModelGroup> groups = new ArrayList<>();
        List<StringViewModel> models = new ArrayList<>();
        // Pre-increment numbers items from 1, so three providers get 1, 2 and 3.
        int index = 0;
        for (StaticProvider provider : search.getStaticProviders()) {
            StringViewModel item = new StringViewModel(provider.getName(), provider, ++index);
            models.add(item);
        }
        // A single group is returned even when the search has no providers.
        StringViewModelGroup group = new StringViewModelGroup(headerResId, models);
        groups.add(group);
        return groups;
    }

    public static List<StringViewModelGroup> convert(PopularStaticProviderCategory popularFIs) {
        List<StringViewModelGroup> groups = new ArrayList<>();
        List<StringViewModel> models = new ArrayList<>();
        int index = 0;
        for (StaticProvider provider : popularFIs.getPopularStaticProviders()) {
            StringViewModel item = new StringViewModel(provider.getName(), provider, ++index);
            models.add(item);
        }
        // Example: a display name of "Banks" gives the header "POPULAR BANKS"; toUpperCase uses
        // the default locale.
        String header = "POPULAR " + popularFIs.getDisplayName().toUpperCase();
        StringViewModelGroup group = new StringViewModelGroup(header, popularFIs, models);
        groups.add(group);
        return groups;
    }

    public static void getPopularFIs(final Context context,
                                     final ServiceCaller<List<StringViewModelGroup>> serviceCaller) {
        PopularProvidersService.getInstance(context)
                .checkForUpdates(new PopularProvidersService.Callback() {
                    @Override
                    public void loading() {
                    }

                    @Override
                    public void loaded() {
                        List<StringViewModelGroup> models = new ArrayList<>();
                        PopularProvidersService service = PopularProvidersService.getInstance(context);
                        // Reads categories from the service singleton once loading ends, and
                        // restarts numbering at 1 in each category.
                        for (PopularStaticProviderCategory cat : service.getPopularFI().popularStaticProviderCategories) {
                            List<StringViewModel> vms = new ArrayList<>();
                            int index = 0;
                            for (StaticProvider provider : cat.getPopularStaticProviders()) {
                                StringViewModel vm = new StringViewModel(provider.getName(), provider, ++index);
                                vms.add(vm);
                            }
                            String header = "POPULAR " + cat.getDisplayName().toUpperCase();
                            StringViewModelGroup group = new StringViewModelGroup(header, cat, vms);
                            models.add(group);
                        }
                        // With no categories the caller still gets success, with an empty list.
                        serviceCaller.success(models);
                    }

                    @Override
                    public void error(Exception e) {
                        // Errors pass straight to the caller; the loading callback does nothing.
                        serviceCaller.failure(e);
                    }
                });
    }
}

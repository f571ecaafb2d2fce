/*
 * Lists the provider categories held by the providers service and reports the tapped category to
 * the hosting activity. View setup matches the onboarding fragment: overlays start hidden, then
 * the service is asked to check for updates. When it loads, one "CATEGORIES" group is built from
 * the popular categories, with an extra Rent row built in code. In onClick the activity's Listener
 * is called first, then a tap event, a page event and a category track event are sent, with the
 * row's position.
 */
package com.lorlemex.core.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.service.ApplicationContext;
import com.lorlemex.appServices.models.PopularProviders;
import com.lorlemex.appServices.models.PopularStaticProviderCategory;
import com.lorlemex.appServices.models.enums.AccountType;
import com.lorlemex.appServices.restServices.PopularProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.StringViewModelGroup;
import com.lorlemex.core.StringViewModelGroupAdapter;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Segment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderCategoriesFragment extends Fragment implements StringViewModelGroupAdapter.OnClickListener {
    RecyclerView recyclerView;
    StringViewModelGroupAdapter adapter;
    View searchingMask;
    View noConnection;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.mint_provider_categories, container, false);
        recyclerView = view.findViewById(R.id.categories);
        searchingMask = view.findViewById(R.id.progress_mask);
        searchingMask.setVisibility(View.GONE);
        noConnection = view.findViewById(R.id.no_connectivity_screen);
        noConnection.setVisibility(View.GONE);
        populateScreen();
        return view;
    }

    private void populateScreen() {
        PopularProvidersService.getInstance(getContext()).checkForUpdates(new PopularProvidersService.Callback() {
            @Override
            public void error(Exception e) {
                // Only the no-connection screen changes here; loading() shows no mask in this
                // fragment, so the mask keeps the GONE state set in onCreateView.
                noConnection.setVisibility(View.VISIBLE);
            }

            @Override
            public void loading() {
            }

            @Override
            public void loaded() {
                // A null activity means the fragment has been detached, so the list is not built.
                FragmentActivity context = getActivity();
                if (context == null) {
                    return;
                }
                List<StringViewModelGroup> groups = new ArrayList<>();
                List<StringViewModel> stringModelList = new ArrayList<>();
                PopularProviders popularProviders = PopularProvidersService.getInstance(context).getPopularProviders();
                int i = 0;
                for (PopularStaticProviderCategory category : popularProviders.popularStaticProviderCategories) {
                    // Pre-increment gives 1-based positions counting every row, so for categories
                    // [A, LOAN, B] the rows get A=1, LOAN=2, Rent=3, B=4.
                    stringModelList.add(new StringViewModel(category.getDisplayName(), category, false, ++i));
                    // A "Rent" entry follows the loan category
                    if (AccountType.LOAN.name().equals(category.getCategory())) {
                        // Only the category field is set on this object, and onClick relies on
                        // that field to recognise the Rent row.
                        PopularStaticProviderCategory rentCategory = new PopularStaticProviderCategory();
                        rentCategory.setCategory(AccountType.RENT.name());
                        stringModelList.add(new StringViewModel("Rent", rentCategory, false, ++i));
                    }
                }
                // The group's data is the whole PopularProviders object, not a single category.
                groups.add(new StringViewModelGroup("CATEGORIES", popularProviders, stringModelList));
                adapter = new StringViewModelGroupAdapter(ProviderCategoriesFragment.this, context, R.layout.mint_list_row_1_divider, R.id.list_row_title, R.layout.header_item, R.id.txtHeader);
                if (isPhoneUSUser()) {
                    adapter.setHeader(R.layout.mint_provider_categories_suggestions_item);
                }
                adapter.setData(groups);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onClick(Object object) {
        Listener listener = (Listener) getActivity();
        if (listener != null) {
            StringViewModel stringViewModel = (StringViewModel) object;
            // The data is a PopularStaticProviderCategory because loaded() built every row,
            // including Rent, with one.
            PopularStaticProviderCategory category = (PopularStaticProviderCategory) stringViewModel.getData();
            // This is the 1-based number assigned in loaded(), so rows after the Rent row are
            // shifted by one.
            int position = stringViewModel.getPosition();
            // The listener is told before any tracking is sent.
            listener.onMoreCategoryClicked(getTrackingSource(), category);
            String source = getArguments().getString("source");
            String categoryName = category.getDisplayName();
            Map<String, Object> props = new HashMap<>();
            if (source != null) {
                props.put("source", source);
            }
            props.put("category", categoryName);
            Mixpanel.createPropsAndTrack(props, "add account/category");
            // Rent sends its own page name; every other category uses the tracking name as both
            // arguments.
            if (AccountType.RENT.name().equals(category.getCategory())) {
                Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_add_bill_manually", getSegmentTrackingName());
            } else {
                Segment.Companion.getInstance().sendPageEvent(getActivity(), getSegmentTrackingName(), getSegmentTrackingName());
            }
            // Falls back to the raw category value when the display name is null, which can happen
            // for an object such as the Rent entry that only had its category set.
            if (categoryName != null) {
                Segment.Companion.getInstance().sendTrackEvent(getActivity(), "fi_category", categoryName, "" + position);
            } else {
                Segment.Companion.getInstance().sendTrackEvent(getActivity(), "fi_category", category.getCategory(), "" + position);
            }
        }
    }

    /**
     * Needs the application object to be an ApplicationContext; 100002 is the feature id that
     * decides whether the suggestions header is shown.
     */
    public boolean isPhoneUSUser() {
        return ((ApplicationContext) getContext().getApplicationContext()).supports(100002);
    }

    interface Listener {
        void onMoreCategoryClicked(String trackingSource, PopularStaticProviderCategory category);
    }

    /**
     * Fixed name used for the page events in onClick.
     */
    public String getSegmentTrackingName() {
        return "fi_search";
    }

    /**
     * Fixed tracking source passed to onMoreCategoryClicked.
     */
    public String getTrackingSource() {
        return "search results";
    }
}

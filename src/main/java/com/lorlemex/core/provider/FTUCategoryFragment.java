/*
 * Shows the onboarding list of popular providers from a single category and hands the tapped
 * provider to the hosting activity. onCreateView finds the views, hides the progress mask and the
 * no-connection screen, then asks the providers service to check for updates. The service's
 * callbacks toggle the mask, show the no-connection screen on error, and on load fill the list
 * with one "POPULAR" group. A tap reaches onClick through the adapter, which calls the activity's
 * Listener and then records an analytics event.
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
import com.lorlemex.appServices.models.PopularStaticProviderCategory;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.restServices.PopularProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.StringViewModelGroup;
import com.lorlemex.core.StringViewModelGroupAdapter;
import com.lorlemex.data.util.Mixpanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FTUCategoryFragment extends Fragment implements StringViewModelGroupAdapter.OnClickListener {

    /**
     * Passed unchanged as the first argument of onProviderSelected; nothing in this class assigns
     * it, so it stays null unless set from elsewhere in the package.
     */
    String searchTerm = null;
    /**
     * The view fields are assigned in onCreateView and read later by the service callbacks, so
     * populateScreen must run only after they are found.
     */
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
        // Both overlays start hidden, so that only the callbacks decide which one appears.
        searchingMask.setVisibility(View.GONE);
        noConnection = view.findViewById(R.id.no_connectivity_screen);
        noConnection.setVisibility(View.GONE);
        populateScreen();
        return view;
    }

    private void populateScreen() {
        // The list is built only in loaded(). On error the no-connection screen is shown instead.
        PopularProvidersService.getInstance(getContext()).checkForUpdates(new PopularProvidersService.Callback() {
            @Override
            public void error(Exception e) {
                searchingMask.setVisibility(View.GONE);
                noConnection.setVisibility(View.VISIBLE);
            }

            @Override
            public void loading() {
                // The mask shown here is hidden again by both loaded() and error().
                searchingMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void loaded() {
                searchingMask.setVisibility(View.GONE);
                // The callback can arrive after the fragment has left its activity; getActivity()
                // is then null and no list is built, though the mask is already hidden.
                FragmentActivity context = getActivity();
                if (context == null) {
                    return;
                }
                List<StringViewModel> stringViewModelList = new ArrayList<>();
                List<StringViewModelGroup> stringViewModelGroups = new ArrayList<>();
                PopularStaticProviderCategory ftuCategories = PopularProvidersService.getInstance(context).getFtuCategories();
                int count = 0;
                for (StaticProvider provider : ftuCategories.getPopularStaticProviders()) {
                    // Pre-increment numbers the rows from 1, so three providers get positions 1, 2
                    // and 3.
                    stringViewModelList.add(new StringViewModel(provider.getName(), provider, ++count));
                }
                stringViewModelGroups.add(new StringViewModelGroup("POPULAR", ftuCategories, stringViewModelList));
                // Passing this fragment as the click listener routes row taps to onClick below.
                adapter = new StringViewModelGroupAdapter(FTUCategoryFragment.this, context, R.layout.mint_list_row_1_divider, R.id.list_row_title, R.layout.header_item, R.id.txtHeader);
                // The suggestions header is added only when the feature check in isPhoneUSUser
                // passes.
                if (isPhoneUSUser()) {
                    adapter.setHeader(R.layout.mint_provider_categories_suggestions_item);
                }
                adapter.setData(stringViewModelGroups);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onClick(Object object) {
        // The cast throws ClassCastException if the activity does not implement Listener; the null
        // check covers a detached fragment.
        Listener listener = (Listener) getActivity();
        if (listener != null) {
            StringViewModel stringViewModel = (StringViewModel) object;
            // The data is a StaticProvider because loaded() built every row with one.
            StaticProvider provider = (StaticProvider) stringViewModel.getData();
            listener.onProviderSelected(searchTerm, getTrackingSource(), provider);
            String source = getArguments().getString("source");
            String providerName = provider.getName();
            Map<String, Object> props = new HashMap<>();
            // The source argument is optional and is left out of the event properties when absent.
            if (source != null) {
                props.put("source", source);
            }
            // Under the "category" key this fragment records the provider's name, not a category
            // name.
            props.put("category", providerName);
            Mixpanel.createPropsAndTrack(props, "add account/category");

        }
    }

    public boolean isPhoneUSUser() {
        // Requires the application object to be an ApplicationContext, otherwise the cast throws;
        // 100002 is the feature id it is asked about.
        return ((ApplicationContext) getContext().getApplicationContext()).supports(100002);
    }

    interface Listener {
        void onProviderSelected(String name, String trackingSource, StaticProvider provider);
    }

    /**
     * Fixed tracking source passed to the listener on every selection.
     */
    public String getTrackingSource() {
        return "onboarding";
    }


}

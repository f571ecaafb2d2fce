/*
 * Shows card offers in two lists, a horizontal strip of filter names and a vertical list of
 * offers, both fed by the shared OffersTabViewModel singleton. onViewCreated registers the
 * fragment as an observer and calls build with the filter name from the activity intent. The model
 * answers with false while loading and true once data is ready. update turns that flag into
 * spinner visibility and, on true, pushes the model's offers and filters into both adapters.
 * Filter taps and results from the filter screen both go through refreshOffers, which re-filters
 * the model and so triggers another update.
 */
package com.lorlemex.core.overview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.Observable;
import java.util.Observer;

public class OffersFragment extends BaseOverviewFragment implements Observer {
    private LinearLayout offersNullState;
    private RecyclerView rvHorizontalFilter;
    private RecyclerView rvOffers;
    private OffersAdapter offersAdapter;
    private OffersTabViewModel offersTabViewModel;

    /**
     * Created in onViewCreated and registered only between onResume and onPause; on the local
     * "broadcastOffersTab" action it resets the activity title.
     */
    BroadcastReceiver broadcastReceiver;

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver((broadcastReceiver),
                new IntentFilter("broadcastOffersTab")
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle b) {
        return inflater.inflate(R.layout.mint_offers_fragment, vg, false);
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        rvHorizontalFilter = (RecyclerView) v.findViewById(R.id.rvHorizontalFilter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHorizontalFilter.setLayoutManager(linearLayoutManager);

        offersNullState = (LinearLayout) v.findViewById(R.id.offersNullState);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getActivity().setTitle(R.string.offers_title_horz_filter);
            }
        };

        String filterString = "";
        // An absent extra leaves the name empty, which getOffersFilter resolves to MY_MATCHES.
        if (getActivity().getIntent().hasExtra("filterString")) {
            filterString = getActivity().getIntent().getStringExtra("filterString");
        }

        if (App.getDelegate().supports(51)) {
            getActivity().setTitle(R.string.offers_title_horz_filter);
        }

        // The model is a process-wide singleton, so the observer added here must be removed in
        // onDestroyView or it keeps receiving updates after the view is gone.
        offersTabViewModel = OffersTabViewModel.getInstance(getActivity());
        offersTabViewModel.addObserver(this);
        // build notifies false synchronously, and update then only toggles the spinner without
        // touching the adapters, which is why the adapters can be created after this call; the
        // true notifications come from the asynchronous load.
        offersTabViewModel.build(filterString);

        initAdapter();

        OffersFilterAdapter offersHorizontalFilterAdapter =
                new OffersFilterAdapter(offersTabViewModel.getResponseFiltersList(), new OffersFilterAdapter.OnFilterClickListener() {
                    @Override
                    public void onFilterClick(String filterName) {
                        // The reported category is the resolved filter, not the raw tap: a name
                        // missing from the server's filter list resolves to MY_MATCHES and logs
                        // "My Matches".
                        String offerFilter = (offersTabViewModel != null) ? offersTabViewModel.getOffersFilter(filterName).getFilterString() : "N/A";
                        trackFilterClickedEvent(getActivity(), offerFilter);
                        refreshOffers(filterName);
                    }
                });
        rvHorizontalFilter.setAdapter(offersHorizontalFilterAdapter);
    }

    @Override
    public void onDestroyView() {
        if (offersTabViewModel != null) {
            offersTabViewModel.deleteObserver(this);
        }
        super.onDestroyView();
    }


    private void initAdapter() {
        offersAdapter = new OffersAdapter();

        rvOffers = (RecyclerView) findViewById(R.id.rv_offers);
        rvOffers.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOffers.setAdapter(offersAdapter);
    }

    @Override
    public void update(Observable observable, Object o) {
        // The model only notifies with a Boolean, false while loading and true when data is ready.
        boolean isVisible = (Boolean) o;
        if (isVisible) {
            rvHorizontalFilter.setVisibility(View.VISIBLE);
            offersAdapter.setOffersData(offersTabViewModel);
            offersAdapter.notifyDataSetChanged();
            OffersFilterAdapter offersHorizontalFilterAdapter = (OffersFilterAdapter) rvHorizontalFilter.getAdapter();
            offersHorizontalFilterAdapter.setFilters(offersTabViewModel.getResponseFiltersList());
            offersHorizontalFilterAdapter.notifyDataSetChanged();
            // Highlights and scrolls to the current filter; a negative position means its name is
            // not in the adapter's list, so the selection is left unchanged.
            int defaultFilterPosition = offersHorizontalFilterAdapter.getPositionForItem(offersTabViewModel.getDefaultOffersFilter().getFilterString());
            if (defaultFilterPosition >= 0) {
                offersHorizontalFilterAdapter.setLastCheckedPosition(defaultFilterPosition);
                offersHorizontalFilterAdapter.notifyItemChanged(defaultFilterPosition);
                rvHorizontalFilter.scrollToPosition(defaultFilterPosition);
            }
            // isEmpty checks the model's filtered offers, so a filter with no matches shows the
            // null-state view instead of a blank list.
            if (offersTabViewModel.isEmpty()) {
                offersNullState.setVisibility(View.VISIBLE);
            } else {
                offersNullState.setVisibility(View.GONE);
            }
        }

        // The spinner is the inverse of the flag: shown on false, hidden on true, whether or not
        // any data arrived.
        if (getActivity() instanceof MintBaseActivity) {
            ((MintBaseActivity) getActivity()).showProgressSpinner(!isVisible);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing result intent refreshes with a blank name, which selects MY_MATCHES.
        if (requestCode == MintConstants.REQUEST_OFFERS_FILTER && resultCode == Activity.RESULT_OK) {
            String filterName = (data != null) ? data.getStringExtra("filterString") : "";
            refreshOffers(filterName);
        }
    }

    /**
     * Scrolls to the top, then picks the filtering route by the same feature check the model uses;
     * both routes end with a true notification that redraws through update.
     */
    private void refreshOffers(String filterName) {
        // The model is only assigned in onViewCreated, so a tap or result arriving without it is
        // ignored.
        if (offersTabViewModel == null) {
            return;
        }

        rvOffers.scrollToPosition(0);
        if (offersTabViewModel.isSupportDynamicFilters()) {
            offersTabViewModel.filterOffersByTitle(filterName);
        } else {
            offersTabViewModel.filterOffersBySelection(filterName);
        }
    }

    private void trackFilterClickedEvent(Context context, String creditCardCategory) {
        Event e = new Event("offers_tab_filter_clicked");
        e.addProp("creditCardCategory", creditCardCategory);
        e.setShouldReportToIntuitAnalytics(true);
        Reporter.getInstance(context).reportEvent(e);
    }

    @Override
    protected int getChildScrollerId() {
        return R.id.mint_offers_sv;
    }

    @Override
    public String getMixpanelSourceName() {
        return "offersTabViewed";
    }
}

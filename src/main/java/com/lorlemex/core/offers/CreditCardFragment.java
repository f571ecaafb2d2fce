/*
 * Shows credit card offers in a recycler list, filtered by a category that comes from an intent
 * extra, the bottom filter menu, or an activity result. When the view is created it takes the
 * shared view model, registers itself as that model's observer, builds the model with the starting
 * filter, and then wires up the adapter. Every later filter change goes through refreshOffers,
 * which asks the view model to re-filter. The model then calls update, which pushes the data into
 * the adapter, toggles the empty-state view and drives the host's progress spinner. Pause and
 * resume only switch the recycler's active flag.
 */
package com.lorlemex.core.offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.intuit.beyond.VisibilityRecyclerView;
import com.intuit.beyond.fragments.FilterMenuFragment;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.overview.BaseOverviewFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.Observable;
import java.util.Observer;

public class CreditCardFragment extends BaseOverviewFragment implements OffersActivity.onFilterListTouchResponse, OffersFragmentSwitchHandler, Observer {

    private String TAG = "CreditCardFragment";

    private VisibilityRecyclerView creditCardTabRecyclerView;
    private CreditCardViewModel creditCardViewModel;
    private CreditCardAdapter creditCardAdapter;
    private RelativeLayout filterExpandMenu;
    private LinearLayout creditCardNullState;

    public static CreditCardFragment getInstance() {
        return new CreditCardFragment();
    }

    /**
     * These are the known filter titles. checkFilterString falls back to the first of them for any
     * other value, and the same array is handed to the bottom filter menu.
     */
    private String[] filterStrings = {
            "Top Picks",
            "Cash Back",
            "Balance Transfer",
            "Travel",
            "Rewards",
            "0% Intro APR",
            "Student"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mint_offers_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If there is no activity, the method returns before any view or the view model is
        // assigned, so those fields stay null.
        if (getActivity() == null) {
            return ;
        }

        filterExpandMenu = (RelativeLayout) view.findViewById(R.id.offersMatchesMenu);
        creditCardNullState = (LinearLayout) view.findViewById(R.id.offersNullState);
        creditCardViewModel = CreditCardViewModel.getInstance(getActivity());

        // show the correct filter string in the menu
        String filterString = getFilterString();
        // The label shows the checked title, while build receives the raw string. For example, an
        // extra of "Gas" is displayed as "Top Picks" but is still passed unchanged to build.
        if (filterExpandMenu.findViewById(R.id.match_type_view) != null) {
            ((TextView) filterExpandMenu.findViewById(R.id.match_type_view)).setText(checkFilterString(filterString));
        }

        // Because the observer is added before build, any notification sent from within build
        // already reaches update.
        creditCardViewModel.addObserver(this);
        creditCardViewModel.build(filterString);

        initAdapter();
        // If the fragment is already visible, the recycler is activated now rather than waiting
        // for the next onResumeFragment call.
        if (getUserVisibleHint()) {
            onResumeFragment();
        }

        // register listener for touch responses on filter bar
        ((OffersActivity)getActivity()).setFilterListener(this);

        filterExpandMenu.setOnClickListener((view1) -> {
            bottomDialog();
        });
    }

    public String getFilterString() {
        String titleFiltering = this.creditCardViewModel.getDefaultOffersFilter().getFilterString();
        // A "filterString" extra on the launching intent takes priority over the view model's
        // default filter.
        return getActivity().getIntent().hasExtra("filterString") ? getActivity().getIntent().getStringExtra("filterString") : titleFiltering;
    }

    /**
     * Callback for user-driven filter being selected
     */
    @Override
    public void onFilterItemSelected(String title) {
        if (filterExpandMenu.findViewById(R.id.match_type_view) != null) {
            ((TextView) filterExpandMenu.findViewById(R.id.match_type_view)).setText(title);
        }
        // The "N/A" value is used only for the analytics event. When the view model is null,
        // refreshOffers also returns without filtering.
        String filterString = this.creditCardViewModel != null ? this.creditCardViewModel.getOffersFilter(title).getFilterString() : "N/A";
        trackFilterClickedEvent(getActivity(), filterString);
        refreshOffers(title);
    }

    private void bottomDialog() {
        String defaultFilter = this.creditCardViewModel.getDefaultOffersFilter().getFilterString();
        // The menu receives the default filter, the fixed titles and the filters from the
        // response, and it is shown only when creation yields a non-null fragment.
        FilterMenuFragment filterMenuFragment = FilterMenuFragment.Companion.newInstance(defaultFilter,
                this.filterStrings, 
                this.creditCardViewModel.getResponseFiltersList());

        if (filterMenuFragment != null) {
            filterMenuFragment.show(getChildFragmentManager(), TAG);
        }
    }

    private void initAdapter() {
        creditCardAdapter = CreditCardAdapter.getInstance(getActivity());
        creditCardTabRecyclerView = (VisibilityRecyclerView) findViewById(R.id.rv_offers);

        RecyclerItemDecorators itemDecorators = new RecyclerItemDecorators();
        itemDecorators.setSideMargin(16);
        creditCardTabRecyclerView.addItemDecoration(itemDecorators);
        creditCardTabRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        creditCardTabRecyclerView.setAdapter(creditCardAdapter);
        // Visibility tracking is set up for CreditCardViewHolder items only.
        creditCardTabRecyclerView.setOnViewVisibleListener(
                creditCardTabRecyclerView.setupViewVisibleListener(
                        CreditCardAdapter.CreditCardViewHolder.class));
    }

    @Override
    public void update(Observable o, Object arg) {
        // Unboxing fails with an exception if arg is null or is not a Boolean. A value of true
        // means fresh data, so the adapter is reloaded and the empty state is updated. A value of
        // false leaves the list alone and shows the spinner. For example, update(o, false) shows
        // the spinner, and a later update(o, true) fills the list and hides it.
        boolean isOnStripRefresh = (Boolean) arg;
        if (isOnStripRefresh) {
            creditCardAdapter.setOffersData(creditCardViewModel);
            creditCardAdapter.notifyDataSetChanged();

            if (creditCardViewModel.isEmpty()) {
                creditCardNullState.setVisibility(View.VISIBLE);
            } else {
                creditCardNullState.setVisibility(View.GONE);
            }
        }
        if (getActivity() instanceof MintBaseActivity) {
            ((MintBaseActivity) getActivity()).showProgressSpinner(!isOnStripRefresh);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MintConstants.REQUEST_OFFERS_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result for the offers filter request refreshes; missing data refreshes
                // with an empty filter string.
                String filterString = data != null ? data.getStringExtra("filterString") : "";
                refreshOffers(filterString);
            }
        }
    }

    /**
     * Returns the given filter title if it is one of the known filters, otherwise the default one.
     */
    private String checkFilterString(String str) {
        // Matching is exact and case-sensitive, so "travel" returns "Top Picks".
        for (String filterString : filterStrings) {
            if (filterString.equals(str)) {
                return filterString;
            }
        }
        return "Top Picks";
    }


    /**
     * Centralize filtering calls for creditCardViewModel/creditCardTabRecyclerView
     *
     * @param input the filter to apply
     */
    private void refreshOffers(String input) {
        if (creditCardViewModel == null) return;
        // The list jumps back to the top before re-filtering, so the new results start at the
        // first item.
        creditCardTabRecyclerView.scrollToPosition(0);
        // Both branches receive the same input string. Dynamic filters match by title; otherwise
        // the string is treated as a selection.
        if (creditCardViewModel.isSupportDynamicFilters()) {
            creditCardViewModel.filterOffersByTitle(input);
        } else {
            creditCardViewModel.filterOffersBySelection(input);
        }
    }

    private void trackFilterClickedEvent(Context context, String category) {
        // The event carries the chosen category and is sent through the Reporter for the given
        // context.
        Event event = new Event("offers_tab_filter_clicked");
        event.addProp("creditCardCategory", category);
        event.setShouldReportToIntuitAnalytics(true);
        Reporter.getInstance(context).reportEvent(event);
    }

    @Override
    public void onPauseFragment() {
        // A null check is needed because pausing can happen before initAdapter has run, or after
        // onViewCreated returned early.
        if (creditCardTabRecyclerView != null) {
            creditCardTabRecyclerView.setActive(false);
        }

    }

    @Override
    public void onResumeFragment() {
        // This is the counterpart to onPauseFragment; it re-enables the recycler only once it
        // exists.
        if (creditCardTabRecyclerView != null) {
            creditCardTabRecyclerView.setActive(true);
        }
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

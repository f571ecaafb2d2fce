/*
 * Shows the offers marketplace inside the bottom-navigation layout. On creation, and again on each
 * non-null new intent, it reads the intent's extras: a filter, a vertical, a referral source, and
 * a prequal partner id and workflow id. It then puts the marketplace fragment from
 * OffersPresentation into offersContainer. When both prequal ids are present, it opens the prequal
 * flow in that same container afterwards. Filter picks from FilterMenuFragment are passed on to
 * whichever listener setFilterListener stored last.
 */
package com.lorlemex.core.offers;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.intuit.beyond.fragments.FilterMenuFragment;
import com.intuit.beyond.library.OffersPresentation;
import com.intuit.beyond.library.common.exceptions.NotInitializedException;
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.MintSharedPreferences;
import com.nordeLio.LayoutUtils.BottomNavigationContent;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public class OffersActivity extends MintBaseActivity implements BottomNavigationContent, FilterMenuFragment.OnListFragmentInteractionListener {
    /** Told of the filter picked in the credit card tab's filter menu (CreditCardFragment). */
    public interface onFilterListTouchResponse {
        void onFilterItemSelected(String title);
    }

    /** The offer tabs, in the order of OffersViewPagerFragment's pages (the "select_offer_tab" extra). */
    public enum Tab {
        CREDIT_CARDS, LOANS, INVESTMENTS
    }

    /**
     * Holds one listener at a time, so a later setFilterListener call replaces the earlier one.
     * Null is allowed and makes filter picks go nowhere.
     */
    private onFilterListTouchResponse filterListener;

    public void setFilterListener(onFilterListTouchResponse listener) {
        filterListener = listener;
    }

    /**
     * Forwards the picked filter title unchanged. If no listener is set, the pick is dropped.
     */
    @Override
    public void onFilterListFragmentInteraction(String item) {
        if (filterListener != null) {
            filterListener.onFilterItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view is set before openMarketplace runs, because the fragment transaction
        // there targets R.id.offersContainer.
        new NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.mint_offers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle(R.string.mint_tab_offers_tab_title);
        openMarketplace();
    }

    @Override
    public boolean applyV4Theme() {
        // True when either theme check passes. It calls the superclass's applyMercuryTheme, not
        // the override in this class that returns false.
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    /**
     * Defaults apply when there is no intent or no extras: referral source "marketplace", and null
     * for everything else. For example, extras with only "partnerId" still open the marketplace
     * but skip the prequal flow.
     */
    private void openMarketplace() {
        String referralSource = "marketplace";
        String prequalPartnerId = null;
        String prequalWorkflowId = null;
        String filterString = null;
        MarketplaceVertical marketplaceVertical = null;
        if (getIntent() != null) {
            Bundle args = getIntent().getExtras();

            if (args != null) {
                filterString = args.getString("filterString");
                // getSerializable returns null when the key is absent, so the marketplace then
                // gets a null vertical.
                marketplaceVertical = (MarketplaceVertical) args.getSerializable("select_offer_vertical");
                // Bundle.getString with a default returns "marketplace" when the key is missing or
                // mapped to null.
                referralSource = args.getString("referral_source", "marketplace");
                prequalPartnerId = args.getString("partnerId", null);
                prequalWorkflowId = args.getString("workflowId", null);
            }
        }

        // The marketplace is always placed first, so a prequal flow opened next goes into the same
        // container after it.
        openMarketplace(filterString, marketplaceVertical, referralSource);

        // Both ids are required. One id alone is ignored.
        if (prequalPartnerId != null && prequalWorkflowId != null) {
            launchPrequalFlow(prequalPartnerId, prequalWorkflowId, referralSource);
        }
    }

    private void openMarketplace(String filterString, MarketplaceVertical marketplaceVertical, String referralSource) {
        try {
            // Any stored credit-monitor status other than USER_NOT_REGISTERED counts as
            // registered.
            boolean isRegistered = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus()) !=
                    CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED;
            Fragment offersMarketplace = OffersPresentation.INSTANCE.getOffersMarketplace(this,
                    isRegistered,
                    marketplaceVertical,
                    filterString,
                    R.id.offersContainer,
                    referralSource);
            // commitAllowingStateLoss avoids the exception a plain commit throws when the activity
            // state has already been saved, for example when a new intent arrives. The cost is
            // that the change can be lost if the activity is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.offersContainer, offersMarketplace)
                    .commitAllowingStateLoss();
        } catch (NotInitializedException e) {
            // If the offers library is not initialized, the trace is printed and the container is
            // left as it was.
            e.printStackTrace();
        }
    }

    private void launchPrequalFlow(String partnerId, String workflowId, String referralSource) {
        try {
            OffersPresentation.INSTANCE.openPrequalFlow(this,
                    R.id.offersContainer,
                    referralSource,
                    partnerId,
                    workflowId);
        } catch (NotInitializedException e) {
            // Same handling as the marketplace: an uninitialized library means no prequal flow and
            // only a printed trace.
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // setIntent must come first, because openMarketplace reads getIntent(). Without it the
            // old extras would be reused.
            setIntent(intent);
            openMarketplace();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing the menu on every prepare leaves this screen with no options items. Returning
        // true still lets the empty menu be shown.
        menu.clear();
        return true;
    }

    @Override
    public int getBottomNavigationItem() {
        // Tells the navigation wrapper which bottom item to mark as current.
        return R.id.action_offers;
    }

    @Override
    public boolean applyMercuryTheme() {
        // Opts this activity out of the Mercury theme.
        return false;
    }
}

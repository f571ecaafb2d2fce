/*
 * Base for the balances card that swaps between the regular balances layout and null-state cards
 * prompting the user to add a provider. A subclass calls the no-argument onCreateView, which
 * fetches the shared view models and inflates three detached layouts. onActivityCreated registers
 * this object as an observer when the delegate supports 100001, and also 57 for smart suggestions;
 * onDestroy unregisters under the same checks. switchAccountNullStateView places one layout in
 * multiLayoutRoot and records mixpanelCardState. update re-reads whether the null card should show
 * and re-switches the layout.
 */
package com.lorlemex.core.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.comp.MintCardView;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.util.BalancesSmartStateViewModel;
import com.lorlemex.data.service.configuration.ModularNullCardViewModel;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Segment;

import java.util.Observable;
import java.util.Observer;

public abstract class MinBalancesNullHandlerFragment extends BaseCardFragment implements Observer {
    /**
     * Tracking label for the card variant now showing; it stays empty until the first switch.
     */
    public String mixpanelCardState = "";
    /**
     * Set by the subclass; null means single-layout mode, where no swapping happens.
     */
    protected MintCardView multiLayoutRoot;
    protected ModularNullCardViewModel modularNullCardViewModel;
    protected BalancesSmartStateViewModel balancesSmartStateViewModel;
    protected boolean shouldShowModularNullCard;
    RelativeLayout originalLayout;
    LinearLayout smartNullCardLayout;
    LinearLayout normalNullCardLayout;

    public void onCreateView() {
        modularNullCardViewModel = ModularNullCardViewModel.Companion.getInstance();
        balancesSmartStateViewModel = BalancesSmartStateViewModel.getInstance();
        // A snapshot that update refreshes when an observed model changes.
        shouldShowModularNullCard = modularNullCardViewModel.shouldDisplayNullCard();

        // Inflated without a parent and attached later with addView; the same instances are reused
        // on every switch.
        originalLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.mint_min_balances_original_layout, null);
        smartNullCardLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.mint_min_balances_null_smart_card_layout, null);
        normalNullCardLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.mint_min_balances_null_card_layout, null);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are registered only with 100001; the smart-state model is observed and asked
        // for suggestions only when 57 is also supported.
        if (App.getDelegate().supports(100001)) {
            modularNullCardViewModel.addObserver(this);
            if (App.getDelegate().supports(57)) {
                balancesSmartStateViewModel.addObserver(this);
                balancesSmartStateViewModel.getSuggestions(getContext());
            }
        }
    }

    /**
     * Returns true only in multi-layout mode with 57 supported and the null card flagged, after
     * requesting suggestions; the caller then skips loading balances.
     */
    protected boolean getSmartStateData() {
        if (App.getDelegate().supports(100001) && multiLayoutRoot != null) {
            if (App.getDelegate().supports(57) && shouldShowModularNullCard) {
                balancesSmartStateViewModel.getSuggestions(getContext());
                return true;
            }
        }
        return false;
    }

    /**
     * If 100001 is unsupported or there is no multi-layout root, it only labels the state and
     * returns whether a root exists. Otherwise it clears the root and adds either a null card,
     * returning true, or the original layout, returning false.
     */
    public boolean switchAccountNullStateView() {
        if (!App.getDelegate().supports(100001) || multiLayoutRoot == null) {
            mixpanelCardState = "overview/accts module";
            return multiLayoutRoot != null;
        } else {
            // The reused layouts may still be attached from the last switch, and addView throws
            // for a view that already has a parent.
            multiLayoutRoot.removeAllViews();
            if (shouldShowModularNullCard) {
                if (App.getDelegate().supports(57)) {
                    mixpanelCardState = "smart null state card";
                    formatSmartCardLayout();
                } else {
                    mixpanelCardState = "default null state card";
                    multiLayoutRoot.addView(normalNullCardLayout);
                }
                return true;
            } else {
                mixpanelCardState = "overview/accts module";
                multiLayoutRoot.addView(originalLayout);
                return false;
            }
        }
    }

    /**
     * Adds the smart card, then falls back to the normal null card when credit registration is
     * incomplete or there are no tradelines. Two or more tradelines show two suggested providers.
     * One tradeline shows one provider and hides the second option and its divider.
     */
    private void formatSmartCardLayout() {

        CreditMonitorService.CreditMonitorStatus creditStatus =
                CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());

        multiLayoutRoot.addView(smartNullCardLayout);

        final LinearLayout optionTwoLayout = (LinearLayout) smartNullCardLayout.findViewById(R.id.suggested_provider_option_2);
        final View lastOptionShadow = smartNullCardLayout.findViewById(R.id.card_action_divider_2);

        TextView nullTitle = (TextView) smartNullCardLayout.findViewById(R.id.smart_state_title);
        TextView suggestedOption1 = (TextView) smartNullCardLayout.findViewById(R.id.provider_option_1);
        TextView suggestedOption2 = (TextView) smartNullCardLayout.findViewById(R.id.provider_option_2);

        if (!creditStatus.isRegistrationComplete()) {
            multiLayoutRoot.removeView(smartNullCardLayout);
            multiLayoutRoot.addView(normalNullCardLayout);
            mixpanelCardState = "default null state card";
            return;
        }

        // With three tradelines this branch still shows only the first two suggestions.
        if (balancesSmartStateViewModel.getNumTradelines() >= 2) {
            StaticProvider suggestedProviderOne = balancesSmartStateViewModel.getFirstSuggestedOption();
            StaticProvider suggestedProviderTwo = balancesSmartStateViewModel.getSecondSuggestedOption();
            suggestedOption1.setText(suggestedProviderOne.getName());
            suggestedOption2.setText(suggestedProviderTwo.getName());
            nullTitle.setText(R.string.mint_modular_accounts_null_state_title_multiple_suggestions);
            optionTwoLayout.setVisibility(View.VISIBLE);
            lastOptionShadow.setVisibility(View.VISIBLE);
        } else if (balancesSmartStateViewModel.getNumTradelines() == 1) {
            StaticProvider suggestedProviderOne = balancesSmartStateViewModel.getFirstSuggestedOption();
            suggestedOption1.setText(suggestedProviderOne.getName());
            nullTitle.setText(R.string.mint_modular_accounts_null_state_title_single_suggestion);
            optionTwoLayout.setVisibility(View.GONE);
            lastOptionShadow.setVisibility(View.GONE);
        } else {
            multiLayoutRoot.removeView(smartNullCardLayout);
            multiLayoutRoot.addView(normalNullCardLayout);
            mixpanelCardState = "default null state card";
        }
    }


    @Override
    protected String getMixpanelCardName() {
        return mixpanelCardState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (App.getDelegate().supports(100001)) {
            // The null checks cover a destroy that happens before onCreateView set the models.
            if (modularNullCardViewModel != null) modularNullCardViewModel.deleteObserver(this);
            if (App.getDelegate().supports(57)) {
                if (balancesSmartStateViewModel != null)
                    balancesSmartStateViewModel.deleteObserver(this);
            }
        }
    }

    /**
     * Consumes any click while in multi-layout mode with the null card flagged, whichever view was
     * tapped, and returns false otherwise.
     */
    public boolean onNullCardClicked(View view) {
        if (App.getDelegate().supports(100001) && shouldShowModularNullCard) {
            if (view.getId() == R.id.list_row_action_1) {
                balancesSmartStateViewModel.getFirstSuggestedOption();
                startAddProvider();
            } else if (view.getId() == R.id.list_row_action_2) {
                balancesSmartStateViewModel.getSecondSuggestedOption();
                startAddProvider();
            } else {
                startAddProvider();
            }
            return true;
        }
        return false;

    }

    /**
     * Logs a page event, then launches the add-connection widget with the current card label as
     * its source name.
     */
    private void startAddProvider() {
        Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", "overview");
        IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(), getMixpanelCardName(), "overview");
    }

    /**
     * Runs when either observed model notifies; the layout is re-switched only when 57 is
     * supported.
     */
    @Override
    public void update(Observable observable, Object arg) {
        if (App.getDelegate().supports(100001)) {
            shouldShowModularNullCard = modularNullCardViewModel.shouldDisplayNullCard();
            if (App.getDelegate().supports(57)) {
                switchAccountNullStateView();
            }
        }
    }

    abstract protected String getNullStateIconContentDescription();

}

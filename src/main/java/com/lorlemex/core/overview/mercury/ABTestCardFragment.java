/*
 * Overview card that hosts a fragment from the OffersPresentation library inside its own container
 * view. shouldDrawFragment decides whether the card shows, based on automation mode and offer
 * entitlement. renderDataState builds and attaches the offer fragment once, and the card hides
 * itself when the library reports no offers through onNoOffersLoaded. A child fragment tagged with
 * this card's tag plus "_delegate", when present, supplies the Mixpanel name and an extra draw
 * condition.
 */
package com.lorlemex.core.overview.mercury;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.intuit.beyond.library.OffersPresentation;
import com.intuit.beyond.library.common.exceptions.NotInitializedException;
import com.intuit.beyond.library.common.interfaces.OnNoOffersLoaded;
import com.intuit.beyond.library.common.interfaces.OnResetViewTracking;
import com.intuit.beyond.library.common.models.OfferType;
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.NewBaseCardFragment;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.jetbrains.annotations.NotNull;

public class ABTestCardFragment  extends CardStateFragment implements OnNoOffersLoaded {

    /**
     * Delegate card found by tag in onRestoreInstanceState; while it is null, shouldDrawFragment
     * checks entitlement alone and getMixpanelCardName returns an empty string.
     */
    NewBaseCardFragment actualFragment;
    /**
     * Kept once created, so renderDataState does not add a second offer fragment and onResume can
     * reset its view tracking.
     */
    private Fragment offerFragment;
    private VisibilityScrollView overviewScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ab_test_card_containerv4, container, false);
    }

    @NotNull
    @Override
    public Job getJob() {
        return Job.STATIC;
    }

    @Override
    public boolean shouldDrawFragment() {
        // Under V4 automation the card is never drawn, and entitlement is not checked.
        if (App.getDelegate().isV4Automation()) {
            return false;
        }
        ApplicationConfigModel in = ApplicationConfigModel.getInstance();
        if (actualFragment == null) {
            return in.isEntitledToOffers(getActivity());
        } else {
            return in.isEntitledToOffers(getActivity()) && actualFragment.shouldDrawFragment();
        }
    }

    @Override
    public String getMixpanelCardName() {
        if (actualFragment == null) {
            return "";
        } else {
            return actualFragment.getMixpanelCardName();
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return  "offers";
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        // Recovers the delegate child after a state restore; the cast throws if the tagged
        // fragment is not a NewBaseCardFragment.
        actualFragment = (NewBaseCardFragment) this.getChildFragmentManager().findFragmentByTag(this.getTag() + "_delegate");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks the offer fragment, when it implements OnResetViewTracking, to restart
        // its visibility tracking.
        resetFragmentViewTracking();
    }

    private void resetFragmentViewTracking() {
        if (offerFragment != null && offerFragment instanceof OnResetViewTracking) {
            ((OnResetViewTracking) offerFragment).onResetViewTracking();
        }
    }

    @Override
    public void renderDataState() {
        NewBaseCardFragment existing = (NewBaseCardFragment) this.getChildFragmentManager().findFragmentByTag(this.getTag() + "_delegate");

        // The offer fragment is added only when no delegate child exists and none has been created
        // yet.
        if (existing == null) {
            try {
                if (offerFragment == null) {
                    CreditMonitorService.CreditMonitorStatus creditMonitorStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
                    // Any stored status other than USER_NOT_REGISTERED counts as registered, so
                    // the library receives true.
                    boolean hasRegisteredCreditMonitor = creditMonitorStatus != CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED;
                    offerFragment = OffersPresentation.INSTANCE.getOfferFragment(OfferType.SUGGESTED_OFFER_TYPE, getOverviewScrollView(), hasRegisteredCreditMonitor, false, 0, R.id.have_accounts, this);

                    if (offerFragment != null) {
                        // The offer fragment replaces whatever fills this card's root view, which
                        // getView must return non-null here. commitAllowingStateLoss lets the
                        // commit run even after state has been saved.
                        getChildFragmentManager().beginTransaction().replace(getView().getId(), offerFragment).commitAllowingStateLoss();
                    }
                }
            } catch (NotInitializedException e) {
                // If the offers library is not initialized, the stack trace is printed and
                // offerFragment stays null, so a later call tries again.
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the parent fragment's scroller, so the offer fragment's visibility tracking can follow
     * the overview scroll. It returns null while there is no parent or its view is not created,
     * and looks again on the next call until found.
     */
    private VisibilityScrollView getOverviewScrollView() {
        if (this.overviewScrollView == null) {
            Fragment fragment = this.getParentFragment();

            if (fragment != null) {
                ViewGroup parent = (ViewGroup) fragment.getView();

                if (parent != null) {
                    overviewScrollView = (VisibilityScrollView) parent.findViewById(R.id.scroller);
                }
            }
        }

        return overviewScrollView;
    }

    @Override
    public void onNoOffersLoaded() {
        // Hides the whole card when the library loads no offers.
        setCardVisible(false);
    }
}

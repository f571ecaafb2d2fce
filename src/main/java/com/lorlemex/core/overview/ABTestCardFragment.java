/*
 * Overview card that puts a suggested-offer fragment from OffersPresentation into its own root
 * view. When that fragment reports that no offers loaded, the card hides itself. Each resume
 * resets the offer's view tracking. The draw decision and the card name come from a delegate child
 * found under tag "<tag>_delegate" after state restore, when there is one. Otherwise the card
 * always asks to draw, except under automation, when it never does.
 */
package com.lorlemex.core.overview;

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
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

public class ABTestCardFragment extends BaseCardFragment implements OnNoOffersLoaded {

    /**
     * Set only in onRestoreInstanceState. While it stays null, shouldDrawFragment returns true
     * outside automation and getMixpanelCardName returns "".
     */
    NewBaseCardFragment actualFragment;
    /**
     * Created at most once per card instance by drawFragment. It stays null when the library is
     * uninitialized or returns no fragment.
     */
    private Fragment offerFragment;
    private VisibilityScrollView overviewScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ab_test_card_container, container, false);
    }

    @Override
    public boolean shouldDrawFragment() {
        // Automation runs never draw this card, whatever the delegate says.
        if(App.getDelegate().isAutomation()){
            return false;
        }

        if (actualFragment == null) {
            return true;
        } else {
            return actualFragment.shouldDrawFragment();
        }
    }

    @Override
    public String getMixpanelCardName(){
        return (actualFragment == null)? "" : actualFragment.getMixpanelCardName();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetFragmentViewTracking();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Null when no child carries the tag. The found child must be a NewBaseCardFragment for
        // the cast to succeed.
        actualFragment = (NewBaseCardFragment) getChildFragmentManager().findFragmentByTag(getTag() + "_delegate");
    }

    /**
     * Fragment view tracking is reset only for Offer fragment.
     */
    private void resetFragmentViewTracking() {
        // Only the offer fragment is reset, and only when it implements OnResetViewTracking.
        if(offerFragment != null && offerFragment instanceof OnResetViewTracking) {
            ((OnResetViewTracking) offerFragment).onResetViewTracking();
        }
    }

    @Override
    public void drawFragment() {
        super.drawFragment();
        // When a delegate child exists, no offer fragment is added.
        if (getChildFragmentManager().findFragmentByTag(getTag() + "_delegate") == null) {
            try {
                // Later drawFragment calls do nothing once the offer fragment exists.
                if (offerFragment == null) {
                    boolean isRegistered = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus()) !=
                            CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED;
                    // Passes the parent's scroll view for visibility tracking, the registration
                    // flag, false, 0, and R.id.have_accounts. This card is passed as the no-offers
                    // listener, which leads to onNoOffersLoaded.
                    offerFragment = OffersPresentation.INSTANCE.getOfferFragment(OfferType.SUGGESTED_OFFER_TYPE,
                            getOverviewScrollView(),
                            isRegistered,
                            false,
                            0,
                            R.id.have_accounts,
                            this);
                    if (offerFragment != null) {
                        // The offer fragment replaces whatever sits in the container whose id is
                        // this card's root view id, so the inflated root must carry an id.
                        getChildFragmentManager().
                                beginTransaction().
                                replace(getView().getId(), offerFragment).
                                        commitAllowingStateLoss();
                    }
                }
            } catch (NotInitializedException e) {
                // offerFragment stays null here, so the next drawFragment call tries again.
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds R.id.scroller in the parent fragment's view and caches it. With no parent, or a parent
     * view not created yet, it returns null and tries again on the next call.
     */
    private VisibilityScrollView getOverviewScrollView() {
        if (overviewScrollView == null) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                ViewGroup view = (ViewGroup) parentFragment.getView();
                if (view != null) {
                    overviewScrollView = view.findViewById(R.id.scroller);
                }
            }
        }

        return overviewScrollView;
    }

    @Override
    public void onNoOffersLoaded() {
        // Hides the card when the offer fragment reports nothing to show.
        setCardVisible(false);
    }
}

/*
 * Shows a card inside the overview screen that hosts a suggested-offer fragment, and hides the
 * card when no offers load. onCreateView inflates an empty container. renderDataState runs only
 * when no child tagged with this fragment's tag plus "_delegate" exists and no offer fragment was
 * made yet. It then asks OffersPresentation for an offer fragment and places it into that
 * container. actualFragment, which is recovered from the child fragment manager on restore,
 * decides whether the card draws and what card name it reports. Offer view tracking is reset on
 * every resume.
 */
package com.lorlemex.core.overview.v4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.intuit.beyond.library.OffersPresentation;
import com.intuit.beyond.library.common.exceptions.NotInitializedException;
import com.intuit.beyond.library.common.interfaces.OnNoOffersLoaded;
import com.intuit.beyond.library.common.interfaces.OnResetViewTracking;
import com.intuit.beyond.library.common.models.OfferType;
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.NewBaseCardFragment;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.jetbrains.annotations.NotNull;

public class ABTestCardFragment extends CardStateFragment implements OnNoOffersLoaded {

  private VisibilityScrollView overviewScrollView;

  /**
   * Set only in onRestoreInstanceState; while it is null, shouldDrawFragment returns true and the
   * card-name getter returns an empty string.
   */
  NewBaseCardFragment actualFragment;

  /**
   * Created at most once per instance by renderDataState. It stays null if the offers library
   * returns nothing or throws NotInitializedException, and in that case the next render tries
   * again.
   */
  private Fragment offerFragment;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ab_test_card_containerv4, container, false);
  }

  @NotNull
  @Override
  public Job getJob() {
    return Job.STATIC;
  }

  @Override
  public boolean shouldDrawFragment() {
    // Automation mode hides the card regardless of actualFragment.
    if (App.getDelegate().isV4Automation()) {
      return false;
    }
    return actualFragment == null || actualFragment.shouldDrawFragment();
  }

  @Override
  public String getMixpanelCardName() {
    return actualFragment == null ? "" : actualFragment.getMixpanelCardName();
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    FragmentManager childFragmentManager = getChildFragmentManager();
    // The cast assumes that any child stored under this tag is a NewBaseCardFragment.
    actualFragment =  (NewBaseCardFragment)childFragmentManager.findFragmentByTag(getTag() + "_delegate");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resetting on each resume makes viewable impressions count afresh whenever the screen returns
    // to the foreground.
    resetFragmentViewTracking();
  }

  /**
   * To reset the viewable impression on each resume.
   */
  private void resetFragmentViewTracking(){
    if(offerFragment != null && offerFragment instanceof OnResetViewTracking){
      OnResetViewTracking fragment = (OnResetViewTracking) offerFragment;
      fragment.onResetViewTracking();
    }

  }

  @Override
  public void renderDataState() {
    FragmentManager childFragmentManager = getChildFragmentManager();
    NewBaseCardFragment fragment = (NewBaseCardFragment) childFragmentManager.findFragmentByTag(getTag() + "_delegate");
    if (fragment == null) {
      try {
        // The credit monitor status is read from MintSharedPreferences.
        if (offerFragment == null) {
          // Credit score counts as enabled for every status except USER_NOT_REGISTERED.
          boolean isCreditScoreEnable = CreditMonitorService.CreditMonitorStatus.fromString(
              MintSharedPreferences.getCreditMonitorStatus()) != CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED;
          // The parent's scroll view and R.id.have_accounts let the offers library track
          // visibility within the overview; passing this registers the card as the no-offers
          // callback.
          offerFragment = OffersPresentation.INSTANCE.getOfferFragment(OfferType.SUGGESTED_OFFER_TYPE,
              getOverviewScrollView(), isCreditScoreEnable, false, 0, R.id.have_accounts, this);
          if (offerFragment != null) {
            // The offer fragment replaces whatever is in this fragment's own root container;
            // commitAllowingStateLoss lets the transaction run even after the state has been
            // saved.
            childFragmentManager.beginTransaction()
                .replace(getView().getId(), offerFragment).commitAllowingStateLoss();
          }
        }
      } catch (NotInitializedException e) {
        // The exception is only printed, so the card stays empty and offerFragment remains null
        // for a later retry.
        e.printStackTrace();
      }

    }
  }

  private VisibilityScrollView getOverviewScrollView() {
    // Looked up once and then cached. If the parent fragment or its view is not available yet,
    // null is returned and the lookup is repeated on the next call.
    if (overviewScrollView == null) {
      Fragment overviewFragment = getParentFragment();
      if (overviewFragment != null) {
        ViewGroup overviewFragmentView = (ViewGroup) overviewFragment.getView();
        if (overviewFragmentView != null) {
          overviewScrollView = (VisibilityScrollView) overviewFragmentView.findViewById(R.id.scroller);
        }

      }

    }
    return overviewScrollView;
  }

  @Override
  public void onNoOffersLoaded() {
    // Hides the whole card when the offers library reports that it has nothing to show.
    setCardVisible(false);
  }

  @Override
  public String getSegmentTrackingName() {
    return "offers";
  }

}

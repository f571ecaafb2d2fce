package com.lorlemex.core.mintlive.categorisation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lorlemex.core.R;

/**
 * Holds only the static factories for the actions leaving the categories offer screen; neither
 * action carries arguments.
 */
public class OfferFragmentDirections {
  private OfferFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLiveCategoriesLandingFragmentToCategorySelectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_liveCategoriesLandingFragment_to_categorySelectionFragment);
  }

  @NonNull
  public static NavDirections actionLiveCategoriesLandingFragmentToMintLiveLearnMoreFragment() {
    return new ActionOnlyNavDirections(R.id.action_liveCategoriesLandingFragment_to_mintLiveLearnMoreFragment);
  }
}

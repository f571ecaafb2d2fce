/*
 * Dagger Hilt entry point installed in FragmentComponent; through it the component injects the
 * members of a MercuryOverviewGoalFragment.
 */
package com.intuit.goals.overview.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryOverviewGoalFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MercuryOverviewGoalFragment_GeneratedInjector {
  void injectMercuryOverviewGoalFragment(MercuryOverviewGoalFragment mercuryOverviewGoalFragment);
}

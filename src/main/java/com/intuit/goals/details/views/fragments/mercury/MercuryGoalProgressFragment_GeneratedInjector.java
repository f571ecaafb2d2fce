/*
 * Dagger Hilt entry point installed in FragmentComponent; calling its one method on the component
 * fills the injected members of a MercuryGoalProgressFragment.
 */
package com.intuit.goals.details.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryGoalProgressFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MercuryGoalProgressFragment_GeneratedInjector {
  void injectMercuryGoalProgressFragment(
      MercuryGoalProgressFragment mercuryGoalProgressFragment);
}

/*
 * Declares the Hilt entry point, installed in the fragment component, through which that component
 * injects the members of MercuryDebtEditGoalFragment; the component supplies its implementation.
 */
package com.intuit.goals.ccdebt.edit.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MercuryDebtEditGoalFragment.class
)
public interface MercuryDebtEditGoalFragment_GeneratedInjector {
  void injectMercuryDebtEditGoalFragment(
      MercuryDebtEditGoalFragment mercuryDebtEditGoalFragment);
}

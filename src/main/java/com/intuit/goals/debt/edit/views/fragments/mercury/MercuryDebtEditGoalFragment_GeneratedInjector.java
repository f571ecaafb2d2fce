/*
 * Dagger Hilt entry point in FragmentComponent for MercuryDebtEditGoalFragment; the fragment type
 * is imported from the ccdebt package, so both OriginatingElement and the inject method refer to
 * that class.
 */
package com.intuit.goals.debt.edit.views.fragments.mercury;

import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryDebtEditGoalFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MercuryDebtEditGoalFragment_GeneratedInjector {
  void injectMercuryDebtEditGoalFragment(
      MercuryDebtEditGoalFragment mercuryDebtEditGoalFragment);
}

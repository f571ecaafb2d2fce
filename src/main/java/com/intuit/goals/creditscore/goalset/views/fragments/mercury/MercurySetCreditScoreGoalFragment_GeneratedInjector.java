/*
 * Declares a Hilt entry point installed in the fragment component, letting that component inject
 * the fields of a MercurySetCreditScoreGoalFragment instance.
 */
package com.intuit.goals.creditscore.goalset.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MercurySetCreditScoreGoalFragment.class
)
public interface MercurySetCreditScoreGoalFragment_GeneratedInjector {
  void injectMercurySetCreditScoreGoalFragment(
      MercurySetCreditScoreGoalFragment MercurySetCreditScoreGoalFragment);
}

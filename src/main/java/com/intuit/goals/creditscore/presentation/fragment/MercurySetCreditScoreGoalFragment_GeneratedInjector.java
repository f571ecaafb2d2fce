/*
 * Declares a Hilt entry point, installed in the fragment component, through which the
 * set-credit-score-goal fragment has its injected fields filled.
 */
package com.intuit.goals.creditscore.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Ties this entry point to the fragment class, so Hilt adds it to the fragment component.
 */
@OriginatingElement(
    topLevelClass = MercurySetCreditScoreGoalFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface MercurySetCreditScoreGoalFragment_GeneratedInjector {
  /**
   * Hilt calls this with the live fragment, and the component fills its injected fields.
   */
  void injectMercurySetCreditScoreGoalFragment(MercurySetCreditScoreGoalFragment fragment);
}

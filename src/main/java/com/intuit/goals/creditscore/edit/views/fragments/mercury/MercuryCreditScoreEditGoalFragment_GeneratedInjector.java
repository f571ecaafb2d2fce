/*
 * Declares a Hilt entry point installed in the fragment component, through which that component
 * injects the fields of a MercuryCreditScoreEditGoalFragment instance.
 */
package com.intuit.goals.creditscore.edit.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MercuryCreditScoreEditGoalFragment.class
)
public interface MercuryCreditScoreEditGoalFragment_GeneratedInjector {
  void injectMercuryCreditScoreEditGoalFragment(
      MercuryCreditScoreEditGoalFragment MercuryCreditScoreEditGoalFragment);
}

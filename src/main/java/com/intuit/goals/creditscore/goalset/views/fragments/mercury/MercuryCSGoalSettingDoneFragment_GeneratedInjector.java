/*
 * Declares a Hilt entry point on the fragment component, which that component uses to inject the
 * fields of a MercuryCSGoalSettingDoneFragment instance.
 */
package com.intuit.goals.creditscore.goalset.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MercuryCSGoalSettingDoneFragment.class
)
public interface MercuryCSGoalSettingDoneFragment_GeneratedInjector {
  void injectMercuryCSGoalSettingDoneFragment(
      MercuryCSGoalSettingDoneFragment MercuryCSGoalSettingDoneFragment);
}

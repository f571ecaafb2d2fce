/*
 * Declares a Hilt entry point installed in the fragment component, so that component can inject
 * the fields of a MercuryGoalIntentFragment instance when the fragment is attached.
 */
package com.intuit.goals.createflow.goalintent.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MercuryGoalIntentFragment.class
)
public interface MercuryGoalIntentFragment_GeneratedInjector {
  void injectMercuryGoalIntentFragment(MercuryGoalIntentFragment MercuryGoalIntentFragment);
}

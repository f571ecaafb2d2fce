/*
 * Declares the Hilt entry point that injects a MercuryGoalIntentFragment. Installing it in
 * FragmentComponent lets that injection use any binding visible from the fragment component.
 */
package com.intuit.goals.common.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryGoalIntentFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MercuryGoalIntentFragment_GeneratedInjector {
  void injectMercuryGoalIntentFragment(MercuryGoalIntentFragment mercuryGoalIntentFragment);
}

/*
 * Declares a Hilt entry point, installed in the fragment component, through which the savings goal
 * intent fragment has its injected fields filled.
 */
package com.intuit.goals.savings.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Ties this entry point to the fragment class so Hilt installs it in the fragment component.
 */
@OriginatingElement(
    topLevelClass = SavingsGoalIntentFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SavingsGoalIntentFragment_GeneratedInjector {
  /**
   * Hilt calls this with the live fragment, and the component sets its fields.
   */
  void injectSavingsGoalIntentFragment(SavingsGoalIntentFragment fragment);
}

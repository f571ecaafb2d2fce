/*
 * Declares a Hilt entry point, installed in the fragment component, through which the edit-goal
 * fragment has its injected fields filled.
 */
package com.intuit.goals.creditscore.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Ties this entry point to the fragment class it serves, so Hilt adds it to the fragment
 * component.
 */
@OriginatingElement(
    topLevelClass = CsEditGoalFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface CsEditGoalFragment_GeneratedInjector {
  /**
   * Hilt calls this with the live fragment, and the component sets its injected fields.
   */
  void injectCsEditGoalFragment(CsEditGoalFragment fragment);
}

/*
 * Declares a Hilt entry point, installed in the fragment component, through which the goal-created
 * confirmation fragment has its injected fields filled.
 */
package com.intuit.goals.creditscore.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Links this entry point to the fragment class, so Hilt installs it in the fragment component.
 */
@OriginatingElement(
    topLevelClass = CsGoalCreatedConfirmedFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface CsGoalCreatedConfirmedFragment_GeneratedInjector {
  /**
   * Hilt calls this with the live fragment, and the component sets its injected fields.
   */
  void injectCsGoalCreatedConfirmedFragment(CsGoalCreatedConfirmedFragment fragment);
}

/*
 * Declares the Hilt entry point for injecting an OverviewGoalCardFragment. It is installed in
 * FragmentComponent, so the injection is resolved against that component's bindings.
 */
package com.intuit.goals.common.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OverviewGoalCardFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OverviewGoalCardFragment_GeneratedInjector {
  void injectOverviewGoalCardFragment(OverviewGoalCardFragment overviewGoalCardFragment);
}

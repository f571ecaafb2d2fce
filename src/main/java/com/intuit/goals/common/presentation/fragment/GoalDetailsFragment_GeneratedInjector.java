/*
 * Declares the Hilt entry point for injecting a GoalDetailsFragment. It is installed in
 * FragmentComponent, so the fragment can receive bindings reachable from that component.
 */
package com.intuit.goals.common.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GoalDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GoalDetailsFragment_GeneratedInjector {
  void injectGoalDetailsFragment(GoalDetailsFragment goalDetailsFragment);
}

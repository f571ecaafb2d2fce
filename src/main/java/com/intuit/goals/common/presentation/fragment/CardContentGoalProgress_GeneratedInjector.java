/*
 * Declares the Hilt entry point for injecting a CardContentGoalProgress fragment. It is installed
 * in FragmentComponent, so injection uses that component's bindings.
 */
package com.intuit.goals.common.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CardContentGoalProgress.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CardContentGoalProgress_GeneratedInjector {
  void injectCardContentGoalProgress(CardContentGoalProgress cardContentGoalProgress);
}

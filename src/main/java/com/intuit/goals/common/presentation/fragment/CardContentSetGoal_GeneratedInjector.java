/*
 * Declares the Hilt entry point that injects a CardContentSetGoal fragment. Installing it in
 * FragmentComponent ties injection to the bindings of that component.
 */
package com.intuit.goals.common.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CardContentSetGoal.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CardContentSetGoal_GeneratedInjector {
  void injectCardContentSetGoal(CardContentSetGoal cardContentSetGoal);
}

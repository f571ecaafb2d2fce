/*
 * Dagger Hilt entry point installed in FragmentComponent; the component implements it to inject
 * the members of a MercuryCardContentGoalProgress fragment.
 */
package com.intuit.goals.overview.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryCardContentGoalProgress.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MercuryCardContentGoalProgress_GeneratedInjector {
  void injectMercuryCardContentGoalProgress(
      MercuryCardContentGoalProgress mercuryCardContentGoalProgress);
}

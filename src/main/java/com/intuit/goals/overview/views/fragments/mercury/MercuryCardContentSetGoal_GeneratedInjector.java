/*
 * Dagger Hilt entry point in FragmentComponent; its one method fills the injected members of a
 * MercuryCardContentSetGoal fragment.
 */
package com.intuit.goals.overview.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryCardContentSetGoal.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MercuryCardContentSetGoal_GeneratedInjector {
  void injectMercuryCardContentSetGoal(MercuryCardContentSetGoal mercuryCardContentSetGoal);
}

/*
 * Declares a Dagger Hilt entry point installed in FragmentComponent; the fragment component
 * implements it, and its one method fills the injected members of a given
 * MercuryStepsToImproveFragment.
 */
package com.intuit.goals.creditscore.stepstoimprove.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryStepsToImproveFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MercuryStepsToImproveFragment_GeneratedInjector {
  void injectMercuryStepsToImproveFragment(MercuryStepsToImproveFragment mercuryStepsToImproveFragment);
}

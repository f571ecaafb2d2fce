/*
 * Declares a Hilt entry point in the fragment component whose one method lets the component inject
 * the fields of a MercuryPaymentGoalSetFragment, delegating to its members injector.
 */
package com.intuit.goals.createflow.setmonthly.views.fragments.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(value = FragmentComponent.class)
@OriginatingElement(topLevelClass = MercuryPaymentGoalSetFragment.class)
public interface MercuryPaymentGoalSetFragment_GeneratedInjector {
  void injectMercuryPaymentGoalSetFragment(
      MercuryPaymentGoalSetFragment mercuryPaymentGoalSetFragment);
}

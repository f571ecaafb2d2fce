/*
 * Hilt entry point in the fragment component. Its one method receives a HistoricalRingFragment and
 * fills that fragment's injected members from the component's bindings.
 */
package com.intuit.points.presentation.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HistoricalRingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HistoricalRingFragment_GeneratedInjector {
  void injectHistoricalRingFragment(HistoricalRingFragment historicalRingFragment);
}

/*
 * Hilt entry point installed in the FragmentComponent, through which the fragment component
 * injects the fields of an InsightContainerFragment.
 */
package com.lorlemex.core.overview.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InsightContainerFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface InsightContainerFragment_GeneratedInjector {
  void injectInsightContainerFragment(InsightContainerFragment insightContainerFragment);
}

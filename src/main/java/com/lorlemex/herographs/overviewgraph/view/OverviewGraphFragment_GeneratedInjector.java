/*
 * Hilt entry point, installed in FragmentComponent, whose one method takes an
 * OverviewGraphFragment so its injected fields can be filled.
 */
package com.lorlemex.herographs.overviewgraph.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OverviewGraphFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OverviewGraphFragment_GeneratedInjector {
  void injectOverviewGraphFragment(OverviewGraphFragment overviewGraphFragment);
}

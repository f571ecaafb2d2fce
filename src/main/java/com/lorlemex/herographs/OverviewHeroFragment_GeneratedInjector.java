/*
 * Hilt entry point, installed in FragmentComponent, through which that component injects an
 * OverviewHeroFragment's members by calling injectOverviewHeroFragment.
 */
package com.lorlemex.herographs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = OverviewHeroFragment.class
)
@GeneratedEntryPoint
public interface OverviewHeroFragment_GeneratedInjector {
  void injectOverviewHeroFragment(OverviewHeroFragment overviewHeroFragment);
}

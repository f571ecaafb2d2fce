/*
 * Hilt entry point, installed in FragmentComponent, through which a HeroHeaderFragment receives
 * its injected fields.
 */
package com.lorlemex.herographs.overviewheaderview.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HeroHeaderFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HeroHeaderFragment_GeneratedInjector {
  void injectHeroHeaderFragment(HeroHeaderFragment heroHeaderFragment);
}

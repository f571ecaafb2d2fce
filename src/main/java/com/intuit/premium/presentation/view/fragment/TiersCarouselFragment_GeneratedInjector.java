/*
 * Hilt entry point in the fragment component that lets the component inject a
 * TiersCarouselFragment's dependencies.
 */
package com.intuit.premium.presentation.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TiersCarouselFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TiersCarouselFragment_GeneratedInjector {
  /**
   * Takes the fragment instance whose injected fields the component fills.
   */
  void injectTiersCarouselFragment(TiersCarouselFragment tiersCarouselFragment);
}

/*
 * Hilt entry point installed in the fragment component; calling its method on a
 * SubsCancellationCarouselFragment fills that fragment's injected members, such as the
 * scBeaconingUtil field handled by SubsCancellationCarouselFragment_MembersInjector.
 */
package com.intuit.billnegotiation.views.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubsCancellationCarouselFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubsCancellationCarouselFragment_GeneratedInjector {
  void injectSubsCancellationCarouselFragment(
      SubsCancellationCarouselFragment subsCancellationCarouselFragment);
}

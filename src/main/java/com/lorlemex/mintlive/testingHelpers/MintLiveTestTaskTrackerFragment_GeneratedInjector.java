/*
 * Declares the fragment-component entry point, so injection runs within the fragment's scope,
 * through which Hilt injects the fields of a MintLiveTestTaskTrackerFragment.
 */
package com.lorlemex.mintlive.testingHelpers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MintLiveTestTaskTrackerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MintLiveTestTaskTrackerFragment_GeneratedInjector {
  void injectMintLiveTestTaskTrackerFragment(MintLiveTestTaskTrackerFragment mintLiveTestTaskTrackerFragment);
}

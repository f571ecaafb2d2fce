/*
 * Declares a Hilt entry point installed in the fragment component; its one method receives a
 * MintLiveLandingFragment instance so Hilt can fill that fragment's injected members.
 */
package com.lorlemex.mintlive.frontdoor.view.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = MintLiveLandingFragment.class
)
@GeneratedEntryPoint
public interface MintLiveLandingFragment_GeneratedInjector {
  void injectMintLiveLandingFragment(MintLiveLandingFragment mintLiveLandingFragment);
}

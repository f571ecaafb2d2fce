/*
 * Declares a Hilt entry point, installed in the fragment component, whose single method performs
 * member injection on a MintLiveLoadingScreen fragment instance.
 */
package com.lorlemex.mintlive.common.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MintLiveLoadingScreen.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
@SuppressWarnings("deprecation")
public interface MintLiveLoadingScreen_GeneratedInjector {
  void injectMintLiveLoadingScreen(MintLiveLoadingScreen mintLiveLoadingScreen);
}

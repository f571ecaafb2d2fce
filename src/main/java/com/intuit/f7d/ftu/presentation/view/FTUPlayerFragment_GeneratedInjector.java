/*
 * Hilt entry point installed in the fragment component; its one method lets that component inject
 * dependencies into an FTUPlayerFragment instance.
 */
package com.intuit.f7d.ftu.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = FTUPlayerFragment.class)
@GeneratedEntryPoint
public abstract interface FTUPlayerFragment_GeneratedInjector {
  void injectFTUPlayerFragment(FTUPlayerFragment ftuPlayerFragment);
}

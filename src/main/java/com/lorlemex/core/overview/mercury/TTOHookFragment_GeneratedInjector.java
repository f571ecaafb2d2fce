/*
 * Hilt entry point installed in the FragmentComponent, declaring the method the component uses to
 * inject the fields of a TTOHookFragment.
 */
package com.lorlemex.core.overview.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TTOHookFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface TTOHookFragment_GeneratedInjector {
  void injectTTOHookFragment(TTOHookFragment tTOHookFragment);
}

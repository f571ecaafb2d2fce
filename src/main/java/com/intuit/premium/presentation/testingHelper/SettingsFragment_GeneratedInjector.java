/*
 * Hilt entry point in the fragment component that lets the component inject a SettingsFragment's
 * dependencies.
 */
package com.intuit.premium.presentation.testingHelper;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SettingsFragment_GeneratedInjector {
  /**
   * Takes the fragment instance whose injected fields the component fills.
   */
  void injectSettingsFragment(SettingsFragment settingsFragment);
}

/*
 * Declares the entry point, installed in the fragment component, through which a
 * PhoneOverviewFragment gets its members injected by a call to injectPhoneOverviewFragment.
 */
package com.lorlemex.core.overview.summary;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PhoneOverviewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PhoneOverviewFragment_GeneratedInjector {
  void injectPhoneOverviewFragment(PhoneOverviewFragment phoneOverviewFragment);
}

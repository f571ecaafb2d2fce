/*
 * Declares the method, installed in the fragment component, through which a MercuryBillsFragment
 * instance receives its injected fields.
 */
package com.lorlemex.bills.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryBillsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MercuryBillsFragment_GeneratedInjector {
  void injectMercuryBillsFragment(MercuryBillsFragment mercuryBillsFragment);
}

/*
 * Hilt entry point on the fragment component; the component implements the method to inject the
 * declared dependencies of a TopBillersFragment.
 */
package com.intuit.billnegotiation.views.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TopBillersFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TopBillersFragment_GeneratedInjector {
  void injectTopBillersFragment(TopBillersFragment topBillersFragment);
}

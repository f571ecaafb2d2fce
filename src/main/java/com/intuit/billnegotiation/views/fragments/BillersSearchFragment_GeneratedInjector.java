/*
 * Hilt entry point on the fragment component through which a BillersSearchFragment instance
 * receives its injected members once the component implements this method.
 */
package com.intuit.billnegotiation.views.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BillersSearchFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BillersSearchFragment_GeneratedInjector {
  void injectBillersSearchFragment(BillersSearchFragment billersSearchFragment);
}

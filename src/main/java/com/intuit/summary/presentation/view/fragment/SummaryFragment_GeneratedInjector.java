/*
 * Declares a Hilt entry point, installed in the fragment component, through which that component
 * fills the injected fields of a SummaryFragment.
 */
package com.intuit.summary.presentation.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SummaryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SummaryFragment_GeneratedInjector {
  void injectSummaryFragment(SummaryFragment summaryFragment);
}

/*
 * Declares a Hilt entry point, installed in the fragment component, through which the savings
 * monthly contribution fragment has its injected fields filled.
 */
package com.intuit.goals.savings.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Links this entry point to the fragment class so Hilt adds it to the fragment component.
 */
@OriginatingElement(
    topLevelClass = SavingsMonthlyContributionFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SavingsMonthlyContributionFragment_GeneratedInjector {
  /**
   * Hilt calls this with the live fragment, and the component sets its injected fields.
   */
  void injectSavingsMonthlyContributionFragment(SavingsMonthlyContributionFragment fragment);
}

/*
 * Sets the single injected field of a RulesFeedbackBottomSheet, its reporter. The value comes from
 * the provider given at construction and is read again on every injectMembers call.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class RulesFeedbackBottomSheet_MembersInjector implements MembersInjector<RulesFeedbackBottomSheet> {
  private final Provider<IReporter> reporterProvider;

  public RulesFeedbackBottomSheet_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<RulesFeedbackBottomSheet> create(
      Provider<IReporter> reporterProvider) {
    return new RulesFeedbackBottomSheet_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(RulesFeedbackBottomSheet instance) {
    // The one provider lookup; its result goes straight into the fragment's reporter field through
    // the static setter.
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.RulesFeedbackBottomSheet.reporter")
  public static void injectReporter(RulesFeedbackBottomSheet instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

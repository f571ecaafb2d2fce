/*
 * Dagger members injector for RulesFeedbackBottomSheet that fills only its reporter field, taking
 * the value from one Provider each time injectMembers runs.
 */
package com.lorlemex.rules.presentation.view.fragment;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RulesFeedbackBottomSheet_MembersInjector implements MembersInjector<RulesFeedbackBottomSheet> {
  private final Provider<IReporter> reporterProvider;

  public RulesFeedbackBottomSheet_MembersInjector(Provider<IReporter> reporterProvider) {
    // The Provider is stored and asked for a reporter on each injection.
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<RulesFeedbackBottomSheet> create(
      Provider<IReporter> reporterProvider) {
    return new RulesFeedbackBottomSheet_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(RulesFeedbackBottomSheet instance) {
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.RulesFeedbackBottomSheet.reporter")
  public static void injectReporter(RulesFeedbackBottomSheet instance, IReporter reporter) {
    // Direct assignment into a field that must be visible from this package; a null reporter is
    // stored as given.
    instance.reporter = reporter;
  }
}

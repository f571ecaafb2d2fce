/*
 * Dagger members injector for RulesOptionsFragment that fills only its reporter field, asking its
 * single Provider for a value on each injectMembers call.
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
public final class RulesOptionsFragment_MembersInjector implements MembersInjector<RulesOptionsFragment> {
  private final Provider<IReporter> reporterProvider;

  public RulesOptionsFragment_MembersInjector(Provider<IReporter> reporterProvider) {
    // The Provider is kept for the life of this injector and queried for each fragment injected.
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<RulesOptionsFragment> create(
      Provider<IReporter> reporterProvider) {
    return new RulesOptionsFragment_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(RulesOptionsFragment instance) {
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.RulesOptionsFragment.reporter")
  public static void injectReporter(RulesOptionsFragment instance, IReporter reporter) {
    // Direct assignment into a field that must be visible from this package; null is stored
    // unchanged.
    instance.reporter = reporter;
  }
}

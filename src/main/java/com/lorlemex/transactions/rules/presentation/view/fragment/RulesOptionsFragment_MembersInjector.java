/*
 * Sets a RulesOptionsFragment's only injected field, the reporter. The provider is stored once,
 * and injectMembers reads it on every call.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class RulesOptionsFragment_MembersInjector implements MembersInjector<RulesOptionsFragment> {
  private final Provider<IReporter> reporterProvider;

  public RulesOptionsFragment_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<RulesOptionsFragment> create(
      Provider<IReporter> reporterProvider) {
    return new RulesOptionsFragment_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(RulesOptionsFragment instance) {
    // Each call fetches a value and overwrites the fragment's reporter field through the static
    // setter.
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.RulesOptionsFragment.reporter")
  public static void injectReporter(RulesOptionsFragment instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

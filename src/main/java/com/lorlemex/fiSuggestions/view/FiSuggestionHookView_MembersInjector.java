/*
 * Gives a FiSuggestionHookView its reporter. The constructor and create only store a Provider of
 * IReporter, and each injectMembers call fetches a value from it and passes it to the static
 * setter.
 */
package com.lorlemex.fiSuggestions.view;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FiSuggestionHookView_MembersInjector implements MembersInjector<FiSuggestionHookView> {
  private final Provider<IReporter> reporterProvider;

  public FiSuggestionHookView_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<FiSuggestionHookView> create(Provider<IReporter> reporterProvider) {
    return new FiSuggestionHookView_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(FiSuggestionHookView instance) {
    // Each call asks the provider again, so whether two views share one reporter depends on how
    // that binding is scoped.
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.fiSuggestions.view.FiSuggestionHookView.reporter")
  public static void injectReporter(FiSuggestionHookView instance, IReporter reporter) {
    // This is a plain field write, so the reporter field must be visible within this package.
    instance.reporter = reporter;
  }
}

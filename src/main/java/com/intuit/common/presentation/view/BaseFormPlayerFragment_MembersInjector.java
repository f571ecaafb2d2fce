/*
 * Fills the reporter field of a BaseFormPlayerFragment from a Provider of IReporter. The
 * constructor or create() keeps the provider, and injectMembers() takes one reporter from it and
 * hands it to the static injectReporter(), which assigns the field directly.
 */
package com.intuit.common.presentation.view;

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
public final class BaseFormPlayerFragment_MembersInjector implements MembersInjector<BaseFormPlayerFragment> {
  private final Provider<IReporter> reporterProvider;

  public BaseFormPlayerFragment_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<BaseFormPlayerFragment> create(Provider<IReporter> reporterProvider) {
    return new BaseFormPlayerFragment_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(BaseFormPlayerFragment instance) {
    // The provider is asked again on every call, so how its scope is set up decides whether two
    // fragments share one reporter.
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.intuit.common.presentation.view.BaseFormPlayerFragment.reporter")
  public static void injectReporter(BaseFormPlayerFragment instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

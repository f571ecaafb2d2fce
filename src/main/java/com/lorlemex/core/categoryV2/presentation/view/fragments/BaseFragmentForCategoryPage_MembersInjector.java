/*
 * Fills the reporter field of a BaseFragmentForCategoryPage for Dagger. The provider is stored
 * when the injector is made, and each injectMembers call asks it for an IReporter and assigns the
 * result through the static setter.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BaseFragmentForCategoryPage_MembersInjector implements MembersInjector<BaseFragmentForCategoryPage> {
  private final Provider<IReporter> reporterProvider;

  public BaseFragmentForCategoryPage_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<BaseFragmentForCategoryPage> create(
      Provider<IReporter> reporterProvider) {
    return new BaseFragmentForCategoryPage_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(BaseFragmentForCategoryPage instance) {
    // The provider is asked once per injection; whether repeated calls share one reporter depends
    // on how the binding is scoped.
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.categoryV2.presentation.view.fragments.BaseFragmentForCategoryPage.reporter")
  public static void injectReporter(BaseFragmentForCategoryPage instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

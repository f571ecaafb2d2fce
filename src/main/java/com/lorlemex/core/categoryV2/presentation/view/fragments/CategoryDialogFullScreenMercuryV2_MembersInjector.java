/*
 * Injects the IReporter field of CategoryDialogFullScreenMercuryV2. create() wraps the provider in
 * a new injector, and injectMembers pulls one reporter from it per call and hands it to the static
 * setter.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CategoryDialogFullScreenMercuryV2_MembersInjector implements MembersInjector<CategoryDialogFullScreenMercuryV2> {
  private final Provider<IReporter> reporterProvider;

  public CategoryDialogFullScreenMercuryV2_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<CategoryDialogFullScreenMercuryV2> create(
      Provider<IReporter> reporterProvider) {
    return new CategoryDialogFullScreenMercuryV2_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(CategoryDialogFullScreenMercuryV2 instance) {
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryDialogFullScreenMercuryV2.reporter")
  public static void injectReporter(CategoryDialogFullScreenMercuryV2 instance,
      IReporter reporter) {
    instance.reporter = reporter;
  }
}

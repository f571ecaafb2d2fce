/*
 * Injects two fields of CategoryV2ViewpagerFragment, the fetch use case and the reporter, from
 * providers captured at construction. injectMembers pulls one value from each provider per call
 * and assigns them through the static setters, which can also be called on their own for an
 * instance built by hand.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments;

import com.lorlemex.data.trendsV2.domain.usecase.IFetchUseCase;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CategoryV2ViewpagerFragment_MembersInjector implements MembersInjector<CategoryV2ViewpagerFragment> {
  private final Provider<IFetchUseCase> fetchTrendsUseCaseProvider;

  private final Provider<IReporter> reporterProvider;

  public CategoryV2ViewpagerFragment_MembersInjector(
      Provider<IFetchUseCase> fetchTrendsUseCaseProvider, Provider<IReporter> reporterProvider) {
    this.fetchTrendsUseCaseProvider = fetchTrendsUseCaseProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<CategoryV2ViewpagerFragment> create(
      Provider<IFetchUseCase> fetchTrendsUseCaseProvider, Provider<IReporter> reporterProvider) {
    return new CategoryV2ViewpagerFragment_MembersInjector(fetchTrendsUseCaseProvider, reporterProvider);
  }

  @Override
  public void injectMembers(CategoryV2ViewpagerFragment instance) {
    // The use case is set before the reporter, and each provider is asked exactly once per
    // injection.
    injectFetchTrendsUseCase(instance, fetchTrendsUseCaseProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment.fetchTrendsUseCase")
  public static void injectFetchTrendsUseCase(CategoryV2ViewpagerFragment instance,
      IFetchUseCase fetchTrendsUseCase) {
    instance.fetchTrendsUseCase = fetchTrendsUseCase;
  }

  @InjectedFieldSignature("com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment.reporter")
  public static void injectReporter(CategoryV2ViewpagerFragment instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

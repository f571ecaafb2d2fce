/*
 * Fills the three injected fields of a CategoryViewPagerFullScreenBulkUpdate fragment from
 * providers kept since construction. injectMembers takes one value from each provider at the
 * moment it runs and writes it into the instance. The fetch-trends use case and the reporter go
 * through CategoryV2ViewpagerFragment_MembersInjector's static helpers, and only categoryDao is
 * written by this class's own helper.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment_MembersInjector;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.trendsV2.domain.usecase.IFetchUseCase;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CategoryViewPagerFullScreenBulkUpdate_MembersInjector implements MembersInjector<CategoryViewPagerFullScreenBulkUpdate> {
  private final Provider<IFetchUseCase> fetchTrendsUseCaseProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  public CategoryViewPagerFullScreenBulkUpdate_MembersInjector(
      Provider<IFetchUseCase> fetchTrendsUseCaseProvider, Provider<IReporter> reporterProvider,
      Provider<CategoryDao> categoryDaoProvider) {
    this.fetchTrendsUseCaseProvider = fetchTrendsUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.categoryDaoProvider = categoryDaoProvider;
  }

  /**
   * Same as the constructor. No provider is queried until injectMembers runs.
   */
  public static MembersInjector<CategoryViewPagerFullScreenBulkUpdate> create(
      Provider<IFetchUseCase> fetchTrendsUseCaseProvider, Provider<IReporter> reporterProvider,
      Provider<CategoryDao> categoryDaoProvider) {
    return new CategoryViewPagerFullScreenBulkUpdate_MembersInjector(fetchTrendsUseCaseProvider, reporterProvider, categoryDaoProvider);
  }

  @Override
  public void injectMembers(CategoryViewPagerFullScreenBulkUpdate instance) {
    // Each provider is asked for its value here, at injection time, not when the injector is
    // built.
    CategoryV2ViewpagerFragment_MembersInjector.injectFetchTrendsUseCase(instance, fetchTrendsUseCaseProvider.get());
    CategoryV2ViewpagerFragment_MembersInjector.injectReporter(instance, reporterProvider.get());
    injectCategoryDao(instance, categoryDaoProvider.get());
  }

  /**
   * Assigns the field directly, so categoryDao must be visible from this package. The annotation
   * records which field this method sets.
   */
  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryViewPagerFullScreenBulkUpdate.categoryDao")
  public static void injectCategoryDao(CategoryViewPagerFullScreenBulkUpdate instance,
      CategoryDao categoryDao) {
    instance.categoryDao = categoryDao;
  }
}

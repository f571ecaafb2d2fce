/*
 * Builds TopCategoryFromTrendsResponseTypeConvertor objects for Dagger from three injected
 * dependencies plus a category id that the caller supplies at creation time. The matching assisted
 * factory implementation holds one instance of this class and forwards each of its create calls to
 * get. get reads every provider at that moment and passes the results, with the id, to
 * newInstance.
 */
package com.lorlemex.data.trendsV2.data.model.convertor;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class TopCategoryFromTrendsResponseTypeConvertor_Factory {
  private final Provider<IReporter> reporterProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public TopCategoryFromTrendsResponseTypeConvertor_Factory(Provider<IReporter> reporterProvider,
      Provider<CategoryDao> categoryDaoProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.reporterProvider = reporterProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Each call fetches values from the three providers again, so the scoping of those bindings
   * decides whether convertors share a reporter, DAO or preferences object. categoryId sits second
   * to match the constructor order.
   */
  public TopCategoryFromTrendsResponseTypeConvertor get(int categoryId) {
    return newInstance(reporterProvider.get(), categoryId, categoryDaoProvider.get(), userPreferencesProvider.get());
  }

  public static TopCategoryFromTrendsResponseTypeConvertor_Factory create(
      Provider<IReporter> reporterProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new TopCategoryFromTrendsResponseTypeConvertor_Factory(reporterProvider, categoryDaoProvider, userPreferencesProvider);
  }

  public static TopCategoryFromTrendsResponseTypeConvertor newInstance(IReporter reporter,
      int categoryId, CategoryDao categoryDao, UserPreferences userPreferences) {
    return new TopCategoryFromTrendsResponseTypeConvertor(reporter, categoryId, categoryDao, userPreferences);
  }
}

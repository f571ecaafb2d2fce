/*
 * Supplies MoneySpotlightsMockDatasource instances for dependency injection, each built around a
 * mock utility taken from a Provider.
 */
package com.intuit.moneyspotlights.data.repository.datasource.mock;

import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MoneySpotlightsMockDatasource_Factory implements Factory<MoneySpotlightsMockDatasource> {
  private final Provider<MoneySpotlightsMockUtil> mockUtilProvider;

  public MoneySpotlightsMockDatasource_Factory(Provider<MoneySpotlightsMockUtil> mockUtilProvider) {
    this.mockUtilProvider = mockUtilProvider;
  }

  @Override
  public MoneySpotlightsMockDatasource get() {
    // The provider is resolved on every call, so each get() yields a new datasource. Any reuse of
    // the mock utility comes from the provider passed in.
    return newInstance(mockUtilProvider.get());
  }

  public static MoneySpotlightsMockDatasource_Factory create(
      Provider<MoneySpotlightsMockUtil> mockUtilProvider) {
    return new MoneySpotlightsMockDatasource_Factory(mockUtilProvider);
  }

  /**
   * This static path skips the provider, for callers that already hold a mock utility.
   */
  public static MoneySpotlightsMockDatasource newInstance(MoneySpotlightsMockUtil mockUtil) {
    return new MoneySpotlightsMockDatasource(mockUtil);
  }
}

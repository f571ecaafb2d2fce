/*
 * Dagger Factory that builds a MoneySpotlightsFeature from an ApplicationContext and a
 * MoneySpotlightsMockUtil supplied through providers. create stores the providers, and each get()
 * pulls one value from each provider and hands them to newInstance, which calls the constructor,
 * so every get() returns a new feature object.
 */
package com.intuit.moneyspotlights.data.feature;

import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoneySpotlightsFeature_Factory implements Factory<MoneySpotlightsFeature> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<MoneySpotlightsMockUtil> mockUtilProvider;

  public MoneySpotlightsFeature_Factory(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<MoneySpotlightsMockUtil> mockUtilProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.mockUtilProvider = mockUtilProvider;
  }

  @Override
  public MoneySpotlightsFeature get() {
    return newInstance(applicationContextProvider.get(), mockUtilProvider.get());
  }

  public static MoneySpotlightsFeature_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<MoneySpotlightsMockUtil> mockUtilProvider) {
    return new MoneySpotlightsFeature_Factory(applicationContextProvider, mockUtilProvider);
  }

  // Static entry point that skips the providers, for callers that already hold both dependencies.
  public static MoneySpotlightsFeature newInstance(ApplicationContext applicationContext,
      MoneySpotlightsMockUtil mockUtil) {
    return new MoneySpotlightsFeature(applicationContext, mockUtil);
  }
}

/*
 * Dagger factory that builds a SpendingProjectionFeature from an ApplicationContext and a
 * SpendingProjectionsMockUtil. An instance holds one Provider per dependency and resolves both
 * each time get() runs, then hands the values to newInstance, which calls the feature's
 * constructor. The static create and newInstance helpers let component code build either the
 * factory or the feature directly.
 */
package com.lorlemex.herographs.spendingprojection.data;

import com.lorlemex.herographs.spendingprojection.testingHelpers.SpendingProjectionsMockUtil;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SpendingProjectionFeature_Factory implements Factory<SpendingProjectionFeature> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<SpendingProjectionsMockUtil> mockUtilProvider;

  public SpendingProjectionFeature_Factory(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<SpendingProjectionsMockUtil> mockUtilProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.mockUtilProvider = mockUtilProvider;
  }

  @Override
  public SpendingProjectionFeature get() {
    // Both providers are asked again on every call, so whether the same dependency objects come
    // back is up to the providers, not this factory.
    return newInstance(applicationContextProvider.get(), mockUtilProvider.get());
  }

  public static SpendingProjectionFeature_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<SpendingProjectionsMockUtil> mockUtilProvider) {
    return new SpendingProjectionFeature_Factory(applicationContextProvider, mockUtilProvider);
  }

  public static SpendingProjectionFeature newInstance(
      ApplicationContext applicationContext, SpendingProjectionsMockUtil mockUtil) {
    return new SpendingProjectionFeature(applicationContext, mockUtil);
  }
}

/*
 * Dagger factory that builds an IDXRouteFeature from four providers. get() pulls one value from
 * each provider, in the constructor's argument order, and passes them to newInstance. Each get()
 * call therefore constructs a new IDXRouteFeature. create() and newInstance() are static entry
 * points that can be used instead of the constructor.
 */
package com.lorlemex.core.idx;

import android.content.Context;

import com.lorlemex.ixp.IBooleanExperimentManager;
import com.lorlemex.reports.IReporter;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IDXRouteFeature_Factory implements Factory<IDXRouteFeature> {
  // Supplies the boolean experiment manager that becomes the feature's first constructor argument.
  private final Provider<IBooleanExperimentManager> idxNativeExperienceProvider;

  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IReporter> reporterProvider;

  public IDXRouteFeature_Factory(
      Provider<IBooleanExperimentManager> idxNativeExperienceProvider,
      Provider<ApplicationContext> applicationContextProvider,
      Provider<Context> contextProvider, Provider<IReporter> reporterProvider) {
    this.idxNativeExperienceProvider = idxNativeExperienceProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public IDXRouteFeature get() {
    // Providers are resolved on each call rather than when the factory is built, so a provider's
    // failure surfaces here.
    return newInstance(idxNativeExperienceProvider.get(), applicationContextProvider.get(), contextProvider.get(), reporterProvider.get());
  }

  public static IDXRouteFeature_Factory create(
      Provider<IBooleanExperimentManager> idxNativeExperienceProvider,
      Provider<ApplicationContext> applicationContextProvider,
      Provider<Context> contextProvider, Provider<IReporter> reporterProvider) {
    return new IDXRouteFeature_Factory(idxNativeExperienceProvider, applicationContextProvider, contextProvider, reporterProvider);
  }

  // Builds the feature directly from values that are already resolved, with no null checks of its
  // own.
  public static IDXRouteFeature newInstance(IBooleanExperimentManager idxNativeExperience,
      ApplicationContext applicationContext, Context context, IReporter reporter) {
    return new IDXRouteFeature(idxNativeExperience, applicationContext, context, reporter);
  }
}

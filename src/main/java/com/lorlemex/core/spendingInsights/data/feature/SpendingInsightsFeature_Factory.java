/*
 * Builds SpendingInsightsFeature instances from three providers: the application context, the
 * reporter, and an IBooleanExperimentManager. get resolves the three in that order and passes them
 * to newInstance, which calls the constructor, so each get produces a new feature object. create
 * wraps the providers without resolving them.
 */
package com.lorlemex.core.spendingInsights.data.feature;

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
public final class SpendingInsightsFeature_Factory implements Factory<SpendingInsightsFeature> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<IReporter> reporterProvider;

  // The experiment manager is taken as its interface type, so any IBooleanExperimentManager bound
  // for this slot is accepted.
  private final Provider<IBooleanExperimentManager> spendingInsightsPh1ExpProvider;

  public SpendingInsightsFeature_Factory(
      Provider<ApplicationContext> applicationContextProvider, Provider<IReporter> reporterProvider,
      Provider<IBooleanExperimentManager> spendingInsightsPh1ExpProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.reporterProvider = reporterProvider;
    this.spendingInsightsPh1ExpProvider = spendingInsightsPh1ExpProvider;
  }

  @Override
  public SpendingInsightsFeature get() {
    // All three providers are resolved on every call, never cached by this factory.
    return newInstance(applicationContextProvider.get(), reporterProvider.get(), spendingInsightsPh1ExpProvider.get());
  }

  public static SpendingInsightsFeature_Factory create(
      Provider<ApplicationContext> applicationContextProvider, Provider<IReporter> reporterProvider,
      Provider<IBooleanExperimentManager> spendingInsightsPh1ExpProvider) {
    return new SpendingInsightsFeature_Factory(applicationContextProvider, reporterProvider, spendingInsightsPh1ExpProvider);
  }

  // Creates the feature from dependencies the caller already holds. The parameter order must
  // follow the SpendingInsightsFeature constructor.
  public static SpendingInsightsFeature newInstance(ApplicationContext applicationContext,
      IReporter reporter, IBooleanExperimentManager spendingInsightsPh1Exp) {
    return new SpendingInsightsFeature(applicationContext, reporter, spendingInsightsPh1Exp);
  }
}

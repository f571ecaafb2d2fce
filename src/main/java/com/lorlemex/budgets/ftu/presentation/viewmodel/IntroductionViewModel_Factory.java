/*
 * Makes IntroductionViewModel objects from five providers that supply a logger, a feature object,
 * a coroutine dispatcher and two reporters, with no budget-specific inputs. get() resolves the
 * providers in that order and passes the values to newInstance(), which calls the view model
 * constructor. create() and the constructor only store the providers.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel;

import com.lorlemex.budgets.ftu.common.IAnalyticsReporter;
import com.lorlemex.budgets.ftu.common.IFeature;
import com.lorlemex.budgets.ftu.common.ISplunkReporter;
import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IntroductionViewModel_Factory implements Factory<IntroductionViewModel> {
  // Each provider field is read only inside get(). The factory holds no other state, so one
  // instance can serve many requests.
  private final Provider<ILogger> loggerProvider;

  private final Provider<IFeature> featureProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<IAnalyticsReporter> analyticsReporterProvider;

  private final Provider<ISplunkReporter> splunkReporterProvider;

  public IntroductionViewModel_Factory(Provider<ILogger> loggerProvider,
      Provider<IFeature> featureProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<IAnalyticsReporter> analyticsReporterProvider,
      Provider<ISplunkReporter> splunkReporterProvider) {
    this.loggerProvider = loggerProvider;
    this.featureProvider = featureProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
    this.splunkReporterProvider = splunkReporterProvider;
  }

  // Returns a new view model on each call, since newInstance() always uses new. The providers
  // decide whether its dependencies are shared.
  @Override
  public IntroductionViewModel get() {
    return newInstance(loggerProvider.get(), featureProvider.get(), dispatcherProvider.get(), analyticsReporterProvider.get(), splunkReporterProvider.get());
  }

  public static IntroductionViewModel_Factory create(Provider<ILogger> loggerProvider,
      Provider<IFeature> featureProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<IAnalyticsReporter> analyticsReporterProvider,
      Provider<ISplunkReporter> splunkReporterProvider) {
    return new IntroductionViewModel_Factory(loggerProvider, featureProvider, dispatcherProvider, analyticsReporterProvider, splunkReporterProvider);
  }

  // Static, so a caller that already holds all five dependencies can build the view model without
  // going through any provider.
  public static IntroductionViewModel newInstance(ILogger logger, IFeature feature,
      CoroutineDispatcher dispatcher, IAnalyticsReporter analyticsReporter,
      ISplunkReporter splunkReporter) {
    return new IntroductionViewModel(logger, feature, dispatcher, analyticsReporter, splunkReporter);
  }
}

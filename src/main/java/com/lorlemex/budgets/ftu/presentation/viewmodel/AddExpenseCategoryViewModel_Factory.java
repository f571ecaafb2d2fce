/*
 * Builds AddExpenseCategoryViewModel instances from five providers: a use case returning a list of
 * BudgetSuggestion, a logger, a feature object, a coroutine dispatcher and a reporter. create()
 * captures the providers, and get() reads each one and passes the values to newInstance(), which
 * calls the view model constructor. The factory holds only the providers, so it can be reused to
 * make any number of view models.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel;

import com.lorlemex.budgets.ftu.common.IFeature;
import com.lorlemex.budgets.ftu.common.ISplunkReporter;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion;
import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.util.IUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddExpenseCategoryViewModel_Factory implements Factory<AddExpenseCategoryViewModel> {
  private final Provider<IUseCase<List<BudgetSuggestion>>> getExpenseRecommendationsProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IFeature> featureProvider;

  // The dispatcher reaches the view model exactly as the provider returns it; which dispatcher
  // that is gets decided by the provider.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ISplunkReporter> splunkReporterProvider;

  public AddExpenseCategoryViewModel_Factory(
      Provider<IUseCase<List<BudgetSuggestion>>> getExpenseRecommendationsProvider,
      Provider<ILogger> loggerProvider, Provider<IFeature> featureProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ISplunkReporter> splunkReporterProvider) {
    this.getExpenseRecommendationsProvider = getExpenseRecommendationsProvider;
    this.loggerProvider = loggerProvider;
    this.featureProvider = featureProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.splunkReporterProvider = splunkReporterProvider;
  }

  // Java evaluates arguments left to right, so the providers are called in field order, once each
  // per view model.
  @Override
  public AddExpenseCategoryViewModel get() {
    return newInstance(getExpenseRecommendationsProvider.get(), loggerProvider.get(), featureProvider.get(), dispatcherProvider.get(), splunkReporterProvider.get());
  }

  public static AddExpenseCategoryViewModel_Factory create(
      Provider<IUseCase<List<BudgetSuggestion>>> getExpenseRecommendationsProvider,
      Provider<ILogger> loggerProvider, Provider<IFeature> featureProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ISplunkReporter> splunkReporterProvider) {
    return new AddExpenseCategoryViewModel_Factory(getExpenseRecommendationsProvider, loggerProvider, featureProvider, dispatcherProvider, splunkReporterProvider);
  }

  // The argument order here must match the AddExpenseCategoryViewModel constructor. The method is
  // static, so callers that already hold the values can skip the providers.
  public static AddExpenseCategoryViewModel newInstance(
      IUseCase<List<BudgetSuggestion>> expenseRecommendationsUseCase, ILogger logger,
      IFeature feature, CoroutineDispatcher dispatcher, ISplunkReporter splunkReporter) {
    return new AddExpenseCategoryViewModel(expenseRecommendationsUseCase, logger, feature, dispatcher, splunkReporter);
  }
}

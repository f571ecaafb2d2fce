/*
 * Builds CaptureIncomeViewModel objects from nine providers: a refresh use case typed to Unit, a
 * use case giving a list of RegularBudget, one giving a single BudgetSuggestion, an assisted
 * factory for creating budgets, and a logger, feature, dispatcher and two reporters. The static
 * create() and the constructor keep the providers. get() reads each provider once and hands the
 * results to newInstance(), which constructs the view model. Only creation is wired here: unlike
 * the expense factory, no update or delete factory is injected.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel;

import com.lorlemex.budgets.ftu.common.IAnalyticsReporter;
import com.lorlemex.budgets.ftu.common.IFeature;
import com.lorlemex.budgets.ftu.common.ISplunkReporter;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion;
import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.util.IRefreshUseCase;
import com.lorlemex.budgets.ftu.util.IUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CaptureIncomeViewModel_Factory implements Factory<CaptureIncomeViewModel> {
  // The Kotlin Unit type argument means the refresh result carries no data for the view model.
  private final Provider<IRefreshUseCase<Unit>> refreshUseCaseProvider;

  // The result type is a list of RegularBudget, whereas the next provider's use case yields a
  // single BudgetSuggestion.
  private final Provider<IUseCase<List<RegularBudget>>> getIncomeBudgetsProvider;

  private final Provider<IUseCase<BudgetSuggestion>> getIncomeRecommendationProvider;

  // This is the same CreateUserRegularBudgetAssistedFactory type that CUDExpenseViewModel_Factory
  // takes; here it reaches the view model as createIncomeBudgetFactory.
  private final Provider<CreateUserRegularBudgetAssistedFactory> createIncomeBudgetProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IFeature> featureProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<IAnalyticsReporter> analyticsReporterProvider;

  private final Provider<ISplunkReporter> splunkReporterProvider;

  // Nothing is resolved here; a null provider fails only when get() calls it.
  public CaptureIncomeViewModel_Factory(Provider<IRefreshUseCase<Unit>> refreshUseCaseProvider,
      Provider<IUseCase<List<RegularBudget>>> getIncomeBudgetsProvider,
      Provider<IUseCase<BudgetSuggestion>> getIncomeRecommendationProvider,
      Provider<CreateUserRegularBudgetAssistedFactory> createIncomeBudgetProvider,
      Provider<ILogger> loggerProvider, Provider<IFeature> featureProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<IAnalyticsReporter> analyticsReporterProvider,
      Provider<ISplunkReporter> splunkReporterProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.getIncomeBudgetsProvider = getIncomeBudgetsProvider;
    this.getIncomeRecommendationProvider = getIncomeRecommendationProvider;
    this.createIncomeBudgetProvider = createIncomeBudgetProvider;
    this.loggerProvider = loggerProvider;
    this.featureProvider = featureProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
    this.splunkReporterProvider = splunkReporterProvider;
  }

  // Each of the nine providers is called once, in field order. Repeated get() calls query them
  // again, so each call yields a separate view model.
  @Override
  public CaptureIncomeViewModel get() {
    return newInstance(refreshUseCaseProvider.get(), getIncomeBudgetsProvider.get(), getIncomeRecommendationProvider.get(), createIncomeBudgetProvider.get(), loggerProvider.get(), featureProvider.get(), dispatcherProvider.get(), analyticsReporterProvider.get(), splunkReporterProvider.get());
  }

  public static CaptureIncomeViewModel_Factory create(
      Provider<IRefreshUseCase<Unit>> refreshUseCaseProvider,
      Provider<IUseCase<List<RegularBudget>>> getIncomeBudgetsProvider,
      Provider<IUseCase<BudgetSuggestion>> getIncomeRecommendationProvider,
      Provider<CreateUserRegularBudgetAssistedFactory> createIncomeBudgetProvider,
      Provider<ILogger> loggerProvider, Provider<IFeature> featureProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<IAnalyticsReporter> analyticsReporterProvider,
      Provider<ISplunkReporter> splunkReporterProvider) {
    return new CaptureIncomeViewModel_Factory(refreshUseCaseProvider, getIncomeBudgetsProvider, getIncomeRecommendationProvider, createIncomeBudgetProvider, loggerProvider, featureProvider, dispatcherProvider, analyticsReporterProvider, splunkReporterProvider);
  }

  // Arguments go to the CaptureIncomeViewModel constructor in the order they arrive. Changing that
  // constructor means changing this signature and the get() call along with it.
  public static CaptureIncomeViewModel newInstance(IRefreshUseCase<Unit> refreshUseCase,
      IUseCase<List<RegularBudget>> incomeBudgetsUseCase,
      IUseCase<BudgetSuggestion> incomeRecommendationUseCase,
      CreateUserRegularBudgetAssistedFactory createIncomeBudgetFactory, ILogger logger,
      IFeature feature, CoroutineDispatcher dispatcher, IAnalyticsReporter analyticsReporter,
      ISplunkReporter splunkReporter) {
    return new CaptureIncomeViewModel(refreshUseCase, incomeBudgetsUseCase, incomeRecommendationUseCase, createIncomeBudgetFactory, logger, feature, dispatcher, analyticsReporter, splunkReporter);
  }
}

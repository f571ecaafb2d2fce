/*
 * Creates CUDExpenseViewModel objects from twelve providers. The inputs fall into groups: a
 * refresh handler and a refresh use case typed to Unit; two read use cases, one giving a
 * SpendSummary and one giving a String-keyed map of RegularBudget lists; three assisted factories
 * for create, update and delete; and then the logger, feature, dispatcher and two reporters.
 * create() and the constructor only store the providers. get() resolves all twelve and forwards
 * them to newInstance(), which calls the view model constructor in the same order.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel;

import com.lorlemex.budgets.ftu.common.IAnalyticsReporter;
import com.lorlemex.budgets.ftu.common.IFeature;
import com.lorlemex.budgets.ftu.common.ISplunkReporter;
import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.data.model.SpendSummary;
import com.lorlemex.budgets.ftu.domain.usecase.budget.IRefreshHandler;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.DeleteUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.UpdateUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.util.IRefreshUseCase;
import com.lorlemex.budgets.ftu.util.IUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CUDExpenseViewModel_Factory implements Factory<CUDExpenseViewModel> {
  // Passed first to the view model as refreshHandler, ahead of the separate refresh use case
  // below.
  private final Provider<IRefreshHandler> refreshHandlerProvider;

  // Typed to kotlin.Unit, so whatever this use case returns carries no data.
  private final Provider<IRefreshUseCase<Unit>> refreshUseCaseProvider;

  private final Provider<IUseCase<SpendSummary>> getSnapshotSummaryProvider;

  // The view model receives this use case as monthlyBudgetsUseCase. Its result is a String-keyed
  // map whose values are lists of RegularBudget.
  private final Provider<IUseCase<Map<String, List<RegularBudget>>>> getMonthlyBudgetsProvider;

  // This provider and the next two supply factory objects, not built use cases. newInstance()
  // passes them through unchanged as createExpenseBudgetFactory, updateExpenseBudgetFactory and
  // deleteExpenseBudgetFactory.
  private final Provider<CreateUserRegularBudgetAssistedFactory> createExpenseBudgetProvider;

  private final Provider<UpdateUserRegularBudgetAssistedFactory> updateExpenseBudgetProvider;

  private final Provider<DeleteUserRegularBudgetAssistedFactory> deleteExpenseBudgetProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IFeature> featureProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // This analytics reporter and the next reporter are separate dependencies of distinct types, and
  // they go to different constructor parameters.
  private final Provider<IAnalyticsReporter> analyticsReporterProvider;

  private final Provider<ISplunkReporter> splunkReporterProvider;

  public CUDExpenseViewModel_Factory(Provider<IRefreshHandler> refreshHandlerProvider,
      Provider<IRefreshUseCase<Unit>> refreshUseCaseProvider,
      Provider<IUseCase<SpendSummary>> getSnapshotSummaryProvider,
      Provider<IUseCase<Map<String, List<RegularBudget>>>> getMonthlyBudgetsProvider,
      Provider<CreateUserRegularBudgetAssistedFactory> createExpenseBudgetProvider,
      Provider<UpdateUserRegularBudgetAssistedFactory> updateExpenseBudgetProvider,
      Provider<DeleteUserRegularBudgetAssistedFactory> deleteExpenseBudgetProvider,
      Provider<ILogger> loggerProvider, Provider<IFeature> featureProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<IAnalyticsReporter> analyticsReporterProvider,
      Provider<ISplunkReporter> splunkReporterProvider) {
    // Providers are only stored here, and none is asked for a value until get(). A null provider
    // therefore fails there, not at construction.
    this.refreshHandlerProvider = refreshHandlerProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.getSnapshotSummaryProvider = getSnapshotSummaryProvider;
    this.getMonthlyBudgetsProvider = getMonthlyBudgetsProvider;
    this.createExpenseBudgetProvider = createExpenseBudgetProvider;
    this.updateExpenseBudgetProvider = updateExpenseBudgetProvider;
    this.deleteExpenseBudgetProvider = deleteExpenseBudgetProvider;
    this.loggerProvider = loggerProvider;
    this.featureProvider = featureProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
    this.splunkReporterProvider = splunkReporterProvider;
  }

  // Makes twelve provider calls, evaluated left to right in field order. If a provider throws,
  // construction stops and no view model is returned.
  @Override
  public CUDExpenseViewModel get() {
    return newInstance(refreshHandlerProvider.get(), refreshUseCaseProvider.get(), getSnapshotSummaryProvider.get(), getMonthlyBudgetsProvider.get(), createExpenseBudgetProvider.get(), updateExpenseBudgetProvider.get(), deleteExpenseBudgetProvider.get(), loggerProvider.get(), featureProvider.get(), dispatcherProvider.get(), analyticsReporterProvider.get(), splunkReporterProvider.get());
  }

  // A static creation path used in place of the constructor; it does nothing beyond calling it.
  public static CUDExpenseViewModel_Factory create(
      Provider<IRefreshHandler> refreshHandlerProvider,
      Provider<IRefreshUseCase<Unit>> refreshUseCaseProvider,
      Provider<IUseCase<SpendSummary>> getSnapshotSummaryProvider,
      Provider<IUseCase<Map<String, List<RegularBudget>>>> getMonthlyBudgetsProvider,
      Provider<CreateUserRegularBudgetAssistedFactory> createExpenseBudgetProvider,
      Provider<UpdateUserRegularBudgetAssistedFactory> updateExpenseBudgetProvider,
      Provider<DeleteUserRegularBudgetAssistedFactory> deleteExpenseBudgetProvider,
      Provider<ILogger> loggerProvider, Provider<IFeature> featureProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<IAnalyticsReporter> analyticsReporterProvider,
      Provider<ISplunkReporter> splunkReporterProvider) {
    return new CUDExpenseViewModel_Factory(refreshHandlerProvider, refreshUseCaseProvider, getSnapshotSummaryProvider, getMonthlyBudgetsProvider, createExpenseBudgetProvider, updateExpenseBudgetProvider, deleteExpenseBudgetProvider, loggerProvider, featureProvider, dispatcherProvider, analyticsReporterProvider, splunkReporterProvider);
  }

  // Every parameter has a different declared type, so passing two of them in swapped order fails
  // to compile. Adding a dependency means updating the fields, the constructor, create(), get()
  // and this call together.
  public static CUDExpenseViewModel newInstance(IRefreshHandler refreshHandler,
      IRefreshUseCase<Unit> refreshUseCase, IUseCase<SpendSummary> snapshotSummaryUseCase,
      IUseCase<Map<String, List<RegularBudget>>> monthlyBudgetsUseCase,
      CreateUserRegularBudgetAssistedFactory createExpenseBudgetFactory,
      UpdateUserRegularBudgetAssistedFactory updateExpenseBudgetFactory,
      DeleteUserRegularBudgetAssistedFactory deleteExpenseBudgetFactory, ILogger logger,
      IFeature feature, CoroutineDispatcher dispatcher, IAnalyticsReporter analyticsReporter,
      ISplunkReporter splunkReporter) {
    return new CUDExpenseViewModel(refreshHandler, refreshUseCase, snapshotSummaryUseCase, monthlyBudgetsUseCase, createExpenseBudgetFactory, updateExpenseBudgetFactory, deleteExpenseBudgetFactory, logger, feature, dispatcher, analyticsReporter, splunkReporter);
  }
}

/*
 * Assembles BudgetsViewModel for Dagger from sixteen dependency providers: two budget converters,
 * a refresh handler and a refresh use case, a dispatcher, and an experiment flag manager. It also
 * takes use cases that load budgets as a map keyed by Long, as lists keyed by String, as an income
 * list and as a spend summary. The rest are a Context, a reporter, the expansion status helper,
 * and create, update and delete assisted factories. The constructor and create only store the
 * providers; get() resolves all sixteen at call time and passes them in a fixed order through
 * newInstance to the view model constructor.
 */
package com.lorlemex.budgets.v2.presentation.viewModel;

import android.content.Context;

import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.data.model.SpendSummary;
import com.lorlemex.budgets.ftu.domain.usecase.budget.IRefreshHandler;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.DeleteUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.UpdateUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.RegularBudgetToBudgetCatDtoConverter;
import com.lorlemex.budgets.ftu.util.IRefreshUseCase;
import com.lorlemex.budgets.ftu.util.IUseCase;
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetExpansionStatus;
import com.lorlemex.ixp.IBooleanExperimentManager;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class BudgetsViewModel_Factory implements Factory<BudgetsViewModel> {
  /**
   * This field and budgetCatDtoConverterProvider share the type
   * RegularBudgetToBudgetCatDtoConverter and fill the first and tenth constructor arguments. The
   * compiler cannot catch a swap between them, so their order must keep matching the view model
   * constructor.
   */
  private final Provider<RegularBudgetToBudgetCatDtoConverter> converterProvider;

  /**
   * Two refresh collaborators are injected, this IRefreshHandler and the IRefreshUseCase below;
   * they are separate bindings and arrive as separate constructor arguments.
   */
  private final Provider<IRefreshHandler> refreshHandlerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Injected as a boolean experiment manager and handed to the view model as its
   * budgetsRevampFeature argument.
   */
  private final Provider<IBooleanExperimentManager> budgetsRevampFeatureProvider;

  /**
   * The four IUseCase providers differ only in their type argument, and Dagger keys bindings on
   * the full generic type, so each one needs its own binding with exactly that type.
   */
  private final Provider<IUseCase<Map<Long, RegularBudget>>> getAllBudgetsMapProvider;

  private final Provider<IUseCase<Map<String, List<RegularBudget>>>> getExpenseBudgetsMapUseCaseProvider;

  private final Provider<IUseCase<List<RegularBudget>>> getIncomeBudgetsUseCaseProvider;

  /**
   * Typed on kotlin Unit, so this refresh use case yields no value; its binding must be declared
   * with that exact generic type.
   */
  private final Provider<IRefreshUseCase<Unit>> refreshUseCaseProvider;

  private final Provider<IUseCase<SpendSummary>> getSnapshotSummaryUseCaseProvider;

  private final Provider<RegularBudgetToBudgetCatDtoConverter> budgetCatDtoConverterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<BudgetExpansionStatus> expansionStatusProvider;

  /**
   * The view model receives the create, update and delete assisted factory objects, not ready-made
   * use cases.
   */
  private final Provider<CreateUserRegularBudgetAssistedFactory> createBudgetProvider;

  private final Provider<UpdateUserRegularBudgetAssistedFactory> updateExpenseBudgetProvider;

  private final Provider<DeleteUserRegularBudgetAssistedFactory> deleteExpenseBudgetProvider;

  public BudgetsViewModel_Factory(Provider<RegularBudgetToBudgetCatDtoConverter> converterProvider,
      Provider<IRefreshHandler> refreshHandlerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<IBooleanExperimentManager> budgetsRevampFeatureProvider,
      Provider<IUseCase<Map<Long, RegularBudget>>> getAllBudgetsMapProvider,
      Provider<IUseCase<Map<String, List<RegularBudget>>>> getExpenseBudgetsMapUseCaseProvider,
      Provider<IUseCase<List<RegularBudget>>> getIncomeBudgetsUseCaseProvider,
      Provider<IRefreshUseCase<Unit>> refreshUseCaseProvider,
      Provider<IUseCase<SpendSummary>> getSnapshotSummaryUseCaseProvider,
      Provider<RegularBudgetToBudgetCatDtoConverter> budgetCatDtoConverterProvider,
      Provider<Context> contextProvider, Provider<IReporter> reporterProvider,
      Provider<BudgetExpansionStatus> expansionStatusProvider,
      Provider<CreateUserRegularBudgetAssistedFactory> createBudgetProvider,
      Provider<UpdateUserRegularBudgetAssistedFactory> updateExpenseBudgetProvider,
      Provider<DeleteUserRegularBudgetAssistedFactory> deleteExpenseBudgetProvider) {
    // Only the providers are stored, so building the factory resolves nothing; resolution waits
    // until get() runs.
    this.converterProvider = converterProvider;
    this.refreshHandlerProvider = refreshHandlerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.budgetsRevampFeatureProvider = budgetsRevampFeatureProvider;
    this.getAllBudgetsMapProvider = getAllBudgetsMapProvider;
    this.getExpenseBudgetsMapUseCaseProvider = getExpenseBudgetsMapUseCaseProvider;
    this.getIncomeBudgetsUseCaseProvider = getIncomeBudgetsUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.getSnapshotSummaryUseCaseProvider = getSnapshotSummaryUseCaseProvider;
    this.budgetCatDtoConverterProvider = budgetCatDtoConverterProvider;
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
    this.expansionStatusProvider = expansionStatusProvider;
    this.createBudgetProvider = createBudgetProvider;
    this.updateExpenseBudgetProvider = updateExpenseBudgetProvider;
    this.deleteExpenseBudgetProvider = deleteExpenseBudgetProvider;
  }

  @Override
  public BudgetsViewModel get() {
    // Each call resolves every provider again and builds a new view model. The arguments must line
    // up position for position with newInstance, where the two converters sit first and tenth.
    return newInstance(converterProvider.get(), refreshHandlerProvider.get(), dispatcherProvider.get(), budgetsRevampFeatureProvider.get(), getAllBudgetsMapProvider.get(), getExpenseBudgetsMapUseCaseProvider.get(), getIncomeBudgetsUseCaseProvider.get(), refreshUseCaseProvider.get(), getSnapshotSummaryUseCaseProvider.get(), budgetCatDtoConverterProvider.get(), contextProvider.get(), reporterProvider.get(), expansionStatusProvider.get(), createBudgetProvider.get(), updateExpenseBudgetProvider.get(), deleteExpenseBudgetProvider.get());
  }

  /**
   * Forwards all sixteen providers to the constructor unchanged and in the same order.
   */
  public static BudgetsViewModel_Factory create(
      Provider<RegularBudgetToBudgetCatDtoConverter> converterProvider,
      Provider<IRefreshHandler> refreshHandlerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<IBooleanExperimentManager> budgetsRevampFeatureProvider,
      Provider<IUseCase<Map<Long, RegularBudget>>> getAllBudgetsMapProvider,
      Provider<IUseCase<Map<String, List<RegularBudget>>>> getExpenseBudgetsMapUseCaseProvider,
      Provider<IUseCase<List<RegularBudget>>> getIncomeBudgetsUseCaseProvider,
      Provider<IRefreshUseCase<Unit>> refreshUseCaseProvider,
      Provider<IUseCase<SpendSummary>> getSnapshotSummaryUseCaseProvider,
      Provider<RegularBudgetToBudgetCatDtoConverter> budgetCatDtoConverterProvider,
      Provider<Context> contextProvider, Provider<IReporter> reporterProvider,
      Provider<BudgetExpansionStatus> expansionStatusProvider,
      Provider<CreateUserRegularBudgetAssistedFactory> createBudgetProvider,
      Provider<UpdateUserRegularBudgetAssistedFactory> updateExpenseBudgetProvider,
      Provider<DeleteUserRegularBudgetAssistedFactory> deleteExpenseBudgetProvider) {
    return new BudgetsViewModel_Factory(converterProvider, refreshHandlerProvider, dispatcherProvider, budgetsRevampFeatureProvider, getAllBudgetsMapProvider, getExpenseBudgetsMapUseCaseProvider, getIncomeBudgetsUseCaseProvider, refreshUseCaseProvider, getSnapshotSummaryUseCaseProvider, budgetCatDtoConverterProvider, contextProvider, reporterProvider, expansionStatusProvider, createBudgetProvider, updateExpenseBudgetProvider, deleteExpenseBudgetProvider);
  }

  /**
   * Builds the view model straight from already resolved instances, with no logic beyond the
   * constructor call, so no providers are needed.
   */
  public static BudgetsViewModel newInstance(RegularBudgetToBudgetCatDtoConverter converter,
      IRefreshHandler refreshHandler, CoroutineDispatcher dispatcher,
      IBooleanExperimentManager budgetsRevampFeature,
      IUseCase<Map<Long, RegularBudget>> getAllBudgetsMapUseCase,
      IUseCase<Map<String, List<RegularBudget>>> getExpenseBudgetsMapUseCase,
      IUseCase<List<RegularBudget>> getIncomeBudgetsUseCase, IRefreshUseCase<Unit> refreshUseCase,
      IUseCase<SpendSummary> getSnapshotSummaryUseCase,
      RegularBudgetToBudgetCatDtoConverter budgetCatDtoConverter, Context context,
      IReporter reporter, BudgetExpansionStatus expansionStatus,
      CreateUserRegularBudgetAssistedFactory createBudget,
      UpdateUserRegularBudgetAssistedFactory updateExpenseBudget,
      DeleteUserRegularBudgetAssistedFactory deleteExpenseBudget) {
    // Adding a parameter to the view model constructor means updating this call, newInstance,
    // get(), create, the constructor and a field together.
    return new BudgetsViewModel(converter, refreshHandler, dispatcher, budgetsRevampFeature, getAllBudgetsMapUseCase, getExpenseBudgetsMapUseCase, getIncomeBudgetsUseCase, refreshUseCase, getSnapshotSummaryUseCase, budgetCatDtoConverter, context, reporter, expansionStatus, createBudget, updateExpenseBudget, deleteExpenseBudget);
  }
}

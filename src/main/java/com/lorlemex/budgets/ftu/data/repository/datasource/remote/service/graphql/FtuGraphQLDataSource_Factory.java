/*
 * Assembles FtuGraphQLDataSource for Dagger from eleven providers: the data layer, the logger, the
 * two budget-suggestion query operations, spend-summary and regular-budget retrieval, and the
 * create, update and delete budget operation factories. The constructor only stores the providers.
 * get() resolves nine of them and passes the income and expense query providers through
 * unresolved, so the data source receives Provider objects for those two. The constructor, create,
 * newInstance and the call inside get() all list the same arguments in the same order, so any
 * change to the data source constructor's parameters must be repeated in all four places.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql;

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestionResponse;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryRetrievalOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.IGetSpendSummaryOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create.ICreateUserBudgetOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete.IDeleteUserBudgetOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetRegularBudgetsRetrievalOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.IGetUserRegularBudgetsOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update.IUpdateUserBudgetOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation;
import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@DaggerGenerated
public final class FtuGraphQLDataSource_Factory implements Factory<FtuGraphQLDataSource> {
  /**
   * Typed to the IDataLayer interface rather than a concrete class, so the data source receives
   * whatever implementation is bound to that interface.
   */
  private final Provider<IDataLayer> dataLayerProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Provider for the income suggestion operation, whose result type is BudgetSuggestionResponse;
   * it differs from expenseProvider only in that first type argument, and that difference is what
   * keeps the two bindings apart.
   */
  private final Provider<BaseFtuQueryOperation<BudgetSuggestionResponse, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>> incomeProvider;

  /**
   * Expense counterpart that maps the same GetBudgetSuggestionsQuery data and variables to a
   * List<BudgetSuggestion>; like incomeProvider, it is never resolved inside this class.
   */
  private final Provider<BaseFtuQueryOperation<List<BudgetSuggestion>, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>> expenseProvider;

  private final Provider<IGetSpendSummaryOperationFactory> getSpendSummaryFactoryProvider;

  /**
   * The retrieval operations are injected directly rather than through a factory interface, unlike
   * the spend-summary and regular-budget factories next to them.
   */
  private final Provider<GetSpendSummaryRetrievalOperation> spendSummaryRetrieveOperationProvider;

  private final Provider<IGetUserRegularBudgetsOperationFactory> getUserRegularBudgetsOperationFactoryProvider;

  private final Provider<GetRegularBudgetsRetrievalOperation> getRegularBudgetsRetrievalOperationProvider;

  /**
   * The create, update and delete factory providers are resolved together at the end of get(),
   * matching the last three constructor parameters of the data source.
   */
  private final Provider<ICreateUserBudgetOperationFactory> createUserBudgetOperationFactoryProvider;

  private final Provider<IUpdateUserBudgetOperationFactory> updateUserBudgeOperationFactoryProvider;

  private final Provider<IDeleteUserBudgetOperationFactory> deleteUserBudgetOperationFactoryProvider;

  /**
   * Stores all eleven providers without resolving any, so building this factory creates no
   * dependencies; each provider is first used inside get().
   */
  public FtuGraphQLDataSource_Factory(Provider<IDataLayer> dataLayerProvider,
      Provider<ILogger> loggerProvider,
      Provider<BaseFtuQueryOperation<BudgetSuggestionResponse, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>> incomeProvider,
      Provider<BaseFtuQueryOperation<List<BudgetSuggestion>, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>> expenseProvider,
      Provider<IGetSpendSummaryOperationFactory> getSpendSummaryFactoryProvider,
      Provider<GetSpendSummaryRetrievalOperation> spendSummaryRetrieveOperationProvider,
      Provider<IGetUserRegularBudgetsOperationFactory> getUserRegularBudgetsOperationFactoryProvider,
      Provider<GetRegularBudgetsRetrievalOperation> getRegularBudgetsRetrievalOperationProvider,
      Provider<ICreateUserBudgetOperationFactory> createUserBudgetOperationFactoryProvider,
      Provider<IUpdateUserBudgetOperationFactory> updateUserBudgeOperationFactoryProvider,
      Provider<IDeleteUserBudgetOperationFactory> deleteUserBudgetOperationFactoryProvider) {
    this.dataLayerProvider = dataLayerProvider;
    this.loggerProvider = loggerProvider;
    this.incomeProvider = incomeProvider;
    this.expenseProvider = expenseProvider;
    this.getSpendSummaryFactoryProvider = getSpendSummaryFactoryProvider;
    this.spendSummaryRetrieveOperationProvider = spendSummaryRetrieveOperationProvider;
    this.getUserRegularBudgetsOperationFactoryProvider = getUserRegularBudgetsOperationFactoryProvider;
    this.getRegularBudgetsRetrievalOperationProvider = getRegularBudgetsRetrievalOperationProvider;
    this.createUserBudgetOperationFactoryProvider = createUserBudgetOperationFactoryProvider;
    this.updateUserBudgeOperationFactoryProvider = updateUserBudgeOperationFactoryProvider;
    this.deleteUserBudgetOperationFactoryProvider = deleteUserBudgetOperationFactoryProvider;
  }

  /**
   * Resolves nine providers in field order, one get() each, and builds a new data source.
   * incomeProvider and expenseProvider are forwarded as Provider objects, so this method itself
   * creates no income or expense operation.
   */
  @Override
  public FtuGraphQLDataSource get() {
    return newInstance(dataLayerProvider.get(), loggerProvider.get(), incomeProvider, expenseProvider, getSpendSummaryFactoryProvider.get(), spendSummaryRetrieveOperationProvider.get(), getUserRegularBudgetsOperationFactoryProvider.get(), getRegularBudgetsRetrievalOperationProvider.get(), createUserBudgetOperationFactoryProvider.get(), updateUserBudgeOperationFactoryProvider.get(), deleteUserBudgetOperationFactoryProvider.get());
  }

  /**
   * Static entry point that wraps the eleven providers in a new factory; its argument order
   * matches the constructor's one to one.
   */
  public static FtuGraphQLDataSource_Factory create(Provider<IDataLayer> dataLayerProvider,
      Provider<ILogger> loggerProvider,
      Provider<BaseFtuQueryOperation<BudgetSuggestionResponse, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>> incomeProvider,
      Provider<BaseFtuQueryOperation<List<BudgetSuggestion>, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>> expenseProvider,
      Provider<IGetSpendSummaryOperationFactory> getSpendSummaryFactoryProvider,
      Provider<GetSpendSummaryRetrievalOperation> spendSummaryRetrieveOperationProvider,
      Provider<IGetUserRegularBudgetsOperationFactory> getUserRegularBudgetsOperationFactoryProvider,
      Provider<GetRegularBudgetsRetrievalOperation> getRegularBudgetsRetrievalOperationProvider,
      Provider<ICreateUserBudgetOperationFactory> createUserBudgetOperationFactoryProvider,
      Provider<IUpdateUserBudgetOperationFactory> updateUserBudgeOperationFactoryProvider,
      Provider<IDeleteUserBudgetOperationFactory> deleteUserBudgetOperationFactoryProvider) {
    return new FtuGraphQLDataSource_Factory(dataLayerProvider, loggerProvider, incomeProvider, expenseProvider, getSpendSummaryFactoryProvider, spendSummaryRetrieveOperationProvider, getUserRegularBudgetsOperationFactoryProvider, getRegularBudgetsRetrievalOperationProvider, createUserBudgetOperationFactoryProvider, updateUserBudgeOperationFactoryProvider, deleteUserBudgetOperationFactoryProvider);
  }

  /**
   * Constructs the data source from dependencies that are already resolved, bypassing this
   * factory's providers. The two suggestion operations stay providers because the data source
   * constructor takes them in that form, and every argument must sit in the same position as in
   * that constructor.
   */
  public static FtuGraphQLDataSource newInstance(IDataLayer dataLayer, ILogger logger,
      Provider<BaseFtuQueryOperation<BudgetSuggestionResponse, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>> incomeProvider,
      Provider<BaseFtuQueryOperation<List<BudgetSuggestion>, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>> expenseProvider,
      IGetSpendSummaryOperationFactory getSpendSummaryFactory,
      GetSpendSummaryRetrievalOperation spendSummaryRetrieveOperation,
      IGetUserRegularBudgetsOperationFactory getUserRegularBudgetsOperationFactory,
      GetRegularBudgetsRetrievalOperation getRegularBudgetsRetrievalOperation,
      ICreateUserBudgetOperationFactory createUserBudgetOperationFactory,
      IUpdateUserBudgetOperationFactory updateUserBudgetOperationFactory,
      IDeleteUserBudgetOperationFactory deleteUserBudgetOperationFactory) {
    return new FtuGraphQLDataSource(dataLayer, logger, incomeProvider, expenseProvider, getSpendSummaryFactory, spendSummaryRetrieveOperation, getUserRegularBudgetsOperationFactory, getRegularBudgetsRetrievalOperation, createUserBudgetOperationFactory, updateUserBudgetOperationFactory, deleteUserBudgetOperationFactory);
  }
}

package com.lorlemex.app;
import android.content.Context;
import com.intuit.datalayer.DataLayer;
import com.lorlemex.budgets.ftu.common.AnalyticsReporter;
import com.lorlemex.budgets.ftu.common.BudgetFtuFeature;
import com.lorlemex.budgets.ftu.common.SplunkReporter;
import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.data.repository.CategoryRepository;
import com.lorlemex.budgets.ftu.data.repository.FtuRepository;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.BudgetCategoryTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.BudgetTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryRetrievalOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create.CreateUserBudgetOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete.DeleteUserBudgetOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.BudgetPerformanceTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetRegularBudgetsRetrievalOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetUserBudgetsResponseConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetUserRegularBudgetsOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.RegularBudgetConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update.UpdateUserBudgetOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.FtuGraphQLDataSource;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.CategoryDaoWrapper;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.CategoryRestService;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter.CategoryDtoConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter.CategoryFamilyConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter.CategoryTypeConverter;
import com.lorlemex.budgets.ftu.domain.usecase.budget.GetUserRegularBudgets;
import com.lorlemex.budgets.ftu.domain.usecase.budget.RefreshUseCase;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudget;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.DeleteUserRegularBudget;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.DeleteUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.UpdateUserRegularBudget;
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.UpdateUserRegularBudgetAssistedFactory;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetExpenseBudgets;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetHierarchicalExpenseBudgets;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetIncomeBudgets;
import com.lorlemex.budgets.ftu.domain.usecase.budget.snapshot.GetSpendSummary;
import com.lorlemex.budgets.ftu.domain.usecase.recommendation.GetExpenseRecommendation;
import com.lorlemex.budgets.ftu.domain.usecase.recommendation.GetIncomeRecommendation;
import com.lorlemex.budgets.ftu.log.AndroidLogger;
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel;
import com.lorlemex.budgets.ftu.util.DateFormatter;
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter;
import com.lorlemex.budgets.v2.di.FeatureModule;
import com.lorlemex.budgets.v2.di.FeatureModule_ProvideExperimentManagerFactory;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule_ProvideRefreshHandlerFactory;
import com.lorlemex.core.di.module.CategoryDaoModule;
import com.lorlemex.core.di.module.CategoryDaoModule_ProvideCategoryDaoFactory;
import com.lorlemex.fiSuggestions.FiSuggestionsFeature;
import com.lorlemex.fiSuggestions.datalayer.repository.FiSuggestionsRepository;
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule;
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule_ProvideNetworthLoggerFactory;
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel;
import com.lorlemex.herographs.viewmodel.NetworthViewModel;
import com.lorlemex.logging.Logger;
import com.lorlemex.transactions.rules.data.model.DeleteTransactionRuleRequestBody;
import com.lorlemex.transactions.rules.data.model.UpdateTransactionRequestBody;
import com.lorlemex.transactions.rules.data.model.UpdateTransactionRuleRequestBody;
import com.lorlemex.transactions.rules.data.model.convertor.TransactionRulesTypeConvertor;
import com.lorlemex.transactions.rules.data.repository.TransactionRulesRepository;
import com.lorlemex.transactions.rules.data.repository.datasource.dataIdentifier.TransactionRulesDataIdentifier;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.DeleteTransactionRuleOperation;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.GetTransactionRulesFromNetworkOperation;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionOperation;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionRuleOperation;
import com.lorlemex.transactions.rules.di.assistedFactory.DeleteTransactionRuleOperationAssistedFactory;
import com.lorlemex.transactions.rules.di.assistedFactory.UpdateTransactionOperationAssistedFactory;
import com.lorlemex.transactions.rules.di.assistedFactory.UpdateTransactionRuleOperationAssistedFactory;
import com.lorlemex.transactions.rules.domain.usecase.DeleteTransactionRuleUseCase;
import com.lorlemex.transactions.rules.domain.usecase.GetRulesGetRulesListUseCase;
import com.lorlemex.transactions.rules.domain.usecase.InitiateRefreshUseCase;
import com.nordeLio.ApplicationContext;
import com.nordeLio.di.CoroutineDispatchersModule_ProvidesIODispatcherFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Singleton-level Hilt component that wires the budget, net worth, suggestions and
 * transaction-rules graphs. None of the private builders below is scoped. Each call runs its
 * constructors again, so two callers of ftuRepository() get two distinct FtuRepository objects,
 * each with its own data source and operation factories. Only the Provider fields and module
 * methods can hand out the same object more than once.
 */
@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  private final ApplicationContextModule applicationContextModule;

  private final FeatureModule featureModule;

  private final RefreshHandlerModule refreshHandlerModule;

  private final FiSuggestionsModule fiSuggestionsModule;

  private final CategoryDaoModule categoryDaoModule;

  /**
   * The anonymous assisted-factory classes below use this reference to reach the component's
   * private builders from inside the inner class.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * None of these builders assigns the Provider fields. They must be set before any builder that
   * calls get() on them runs, or that call throws NullPointerException.
   */
  private Provider<ApplicationContext> provideApplicationContextProvider;

  private Provider<Context> provideContextProvider;

  private Provider<GetExpenseRecommendationOperation> getExpenseRecommendationOperationProvider;

  private Provider<GetIncomeRecommendationOperation> getIncomeRecommendationOperationProvider;

  private Provider<DataLayer> providesDataRepositoryProvider;

  /**
   * Bottom of the budget converter chain. RegularBudgetConverter feeds
   * GetUserBudgetsResponseConverter, which feeds GetUserRegularBudgetsOperationFactory. Every link
   * gets its own AndroidLogger and DateFormatter.
   */
  private RegularBudgetConverter regularBudgetConverter() {
    return new RegularBudgetConverter(new AndroidLogger(), new BudgetPerformanceTypeConverter(), new BudgetCategoryTypeConverter(), new BudgetTypeConverter(), new DateFormatter());
  }

  private GetUserBudgetsResponseConverter getUserBudgetsResponseConverter() {
    return new GetUserBudgetsResponseConverter(regularBudgetConverter());
  }

  private GetUserRegularBudgetsOperationFactory getUserRegularBudgetsOperationFactory() {
    return new GetUserRegularBudgetsOperationFactory(getUserBudgetsResponseConverter(), new DateFormatter());
  }

  private CreateUserBudgetOperationFactory createUserBudgetOperationFactory() {
    return new CreateUserBudgetOperationFactory(new AndroidLogger(), new DateFormatter());
  }

  private UpdateUserBudgetOperationFactory updateUserBudgetOperationFactory() {
    return new UpdateUserBudgetOperationFactory(new AndroidLogger(), new DateFormatter());
  }

  private DeleteUserBudgetOperationFactory deleteUserBudgetOperationFactory() {
    return new DeleteUserBudgetOperationFactory(new AndroidLogger());
  }

  private FtuGraphQLDataSource ftuGraphQLDataSource() {
    // The two recommendation operations are passed as Providers, cast to the raw type, so the data
    // source obtains an operation only when it asks for one. Every other operation and factory
    // here is built once per data source.
    return new FtuGraphQLDataSource(dataLayerWrapper(), new AndroidLogger(), (Provider) getIncomeRecommendationOperationProvider, (Provider) getExpenseRecommendationOperationProvider, getSpendSummaryOperationFactory(), new GetSpendSummaryRetrievalOperation(), getUserRegularBudgetsOperationFactory(), new GetRegularBudgetsRetrievalOperation(), createUserBudgetOperationFactory(), updateUserBudgetOperationFactory(), deleteUserBudgetOperationFactory());
  }

  private FtuRepository ftuRepository() {
    return new FtuRepository(ftuGraphQLDataSource());
  }

  private RefreshUseCase refreshUseCase() {
    // The refresh handler is requested from RefreshHandlerModule on every build. Whether this use
    // case and CUDExpenseViewModel share one handler depends on what that module method returns.
    return new RefreshUseCase(budgetsRevampFeature(), RefreshHandlerModule_ProvideRefreshHandlerFactory.provideRefreshHandler(refreshHandlerModule), new AndroidLogger(), ftuRepository(), new FirstDayOfMonthGetter());
  }

  private GetSpendSummary getSpendSummary() {
    return new GetSpendSummary(ftuRepository(), new FirstDayOfMonthGetter());
  }

  private GetUserRegularBudgets getUserRegularBudgets() {
    return new GetUserRegularBudgets(new AndroidLogger(), ftuRepository(), new FirstDayOfMonthGetter());
  }

  private GetExpenseBudgets getExpenseBudgets() {
    return new GetExpenseBudgets(getUserRegularBudgets());
  }

  private GetHierarchicalExpenseBudgets getHierarchicalExpenseBudgets() {
    return new GetHierarchicalExpenseBudgets(getExpenseBudgets());
  }

  /**
   * Assisted construction: the budget comes from the caller at run time, the repository from this
   * component. Every call builds a new FtuRepository, so create, update and delete use cases never
   * share one through this code.
   */
  private CreateUserRegularBudget createUserRegularBudget(RegularBudget budget) {
    return new CreateUserRegularBudget(budget, ftuRepository());
  }

  private CreateUserRegularBudgetAssistedFactory createUserRegularBudgetAssistedFactory() {
    return new CreateUserRegularBudgetAssistedFactory() {
      @Override
      public CreateUserRegularBudget createCreateUserRegularBudget(RegularBudget budget) {
      // Delegates to the outer builder, giving one new use case per create call with nothing
      // cached.
      return singletonC.createUserRegularBudget(budget);
      }
    };
  }

  private UpdateUserRegularBudget updateUserRegularBudget(RegularBudget budget) {
    return new UpdateUserRegularBudget(budget, ftuRepository());
  }

  private UpdateUserRegularBudgetAssistedFactory updateUserRegularBudgetAssistedFactory() {
    return new UpdateUserRegularBudgetAssistedFactory() {
      @Override
      public UpdateUserRegularBudget createUpdateUserRegularBudget(RegularBudget budget) {
      return singletonC.updateUserRegularBudget(budget);
      }
    };
  }

  private DeleteUserRegularBudget deleteUserRegularBudget(RegularBudget budget) {
    return new DeleteUserRegularBudget(budget, ftuRepository());
  }

  private DeleteUserRegularBudgetAssistedFactory deleteUserRegularBudgetAssistedFactory() {
    return new DeleteUserRegularBudgetAssistedFactory() {
      @Override
      public DeleteUserRegularBudget createDeleteUserRegularBudget(RegularBudget budget) {
      return singletonC.deleteUserRegularBudget(budget);
      }
    };
  }

  private BudgetFtuFeature budgetFtuFeature() {
    // The experiment manager comes from FeatureModule and both contexts from their providers on
    // every build. Each view model that takes this feature therefore gets its own
    // BudgetFtuFeature.
    return new BudgetFtuFeature(FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(featureModule), provideApplicationContextProvider.get(), provideContextProvider.get());
  }

  private AnalyticsReporter analyticsReporter() {
    return new AnalyticsReporter(provideContextProvider.get(), new AndroidLogger());
  }

  private SplunkReporter splunkReporter() {
    return new SplunkReporter(provideContextProvider.get(), new AndroidLogger());
  }

  private CUDExpenseViewModel cUDExpenseViewModel() {
    // Arguments follow CUDExpenseViewModel's constructor order. The refresh handler is passed here
    // and again inside refreshUseCase(). refreshUseCase(), getSpendSummary() and
    // getHierarchicalExpenseBudgets() each build their own FtuRepository, so one view model ends
    // up holding three repository instances.
    return new CUDExpenseViewModel(RefreshHandlerModule_ProvideRefreshHandlerFactory.provideRefreshHandler(refreshHandlerModule), refreshUseCase(), getSpendSummary(), getHierarchicalExpenseBudgets(), createUserRegularBudgetAssistedFactory(), updateUserRegularBudgetAssistedFactory(), deleteUserRegularBudgetAssistedFactory(), new AndroidLogger(), budgetFtuFeature(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), analyticsReporter(), splunkReporter());
  }

  private CategoryDtoConverter categoryDtoConverter() {
    return new CategoryDtoConverter(new CategoryTypeConverter(), new CategoryFamilyConverter());
  }

  private CategoryDaoWrapper categoryDaoWrapper() {
    // The CategoryDao is requested from CategoryDaoModule here and again in
    // transactionRulesTypeConvertor(). The two share a DAO only if the module returns the same
    // object.
    return new CategoryDaoWrapper(new AndroidLogger(), CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(categoryDaoModule), categoryDtoConverter());
  }

  private CategoryRestService categoryRestService() {
    return new CategoryRestService(categoryDaoWrapper());
  }

  private CategoryRepository categoryRepository() {
    return new CategoryRepository(new AndroidLogger(), categoryRestService());
  }

  private GetExpenseRecommendation getExpenseRecommendation() {
    // Combines the GraphQL budget repository with the REST-backed category repository, both built
    // new for this use case.
    return new GetExpenseRecommendation(new AndroidLogger(), ftuRepository(), categoryRepository(), new FirstDayOfMonthGetter());
  }

  private AddExpenseCategoryViewModel addExpenseCategoryViewModel() {
    return new AddExpenseCategoryViewModel(getExpenseRecommendation(), new AndroidLogger(), budgetFtuFeature(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), splunkReporter());
  }

  private Logger networthLoggerQualifierLogger() {
    // Logger under the networth qualifier, built by FiSuggestionsModule from the Context provider
    // on every call.
    return FiSuggestionsModule_ProvideNetworthLoggerFactory.provideNetworthLogger(fiSuggestionsModule, provideContextProvider.get());
  }

  private NetworthViewModel networthViewModel() {
    return new NetworthViewModel(networthLoggerQualifierLogger(), providesDataRepositoryProvider.get(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  private FiSuggestionsRepository fiSuggestionsRepository() {
    return new FiSuggestionsRepository(iReporter(), providesDataRepositoryProvider.get());
  }

  private FiSuggestionsFeature fiSuggestionsFeature() {
    return new FiSuggestionsFeature(provideContextProvider.get(), iReporter());
  }

  private FiSuggestionsViewModel fiSuggestionsViewModel() {
    // providesDataRepositoryProvider.get() runs here and again inside fiSuggestionsRepository(),
    // and iReporter() is called three times across this graph. Whether these calls yield the same
    // objects depends on the provider and on iReporter().
    return new FiSuggestionsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), iReporter(), fiSuggestionsRepository(), fiSuggestionsFeature(), providesDataRepositoryProvider.get(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  private GetIncomeBudgets getIncomeBudgets() {
    return new GetIncomeBudgets(getUserRegularBudgets());
  }

  private GetIncomeRecommendation getIncomeRecommendation() {
    return new GetIncomeRecommendation(ftuRepository());
  }

  private CaptureIncomeViewModel captureIncomeViewModel() {
    // Only a create factory is passed. This view model gets no update or delete factory, unlike
    // CUDExpenseViewModel.
    return new CaptureIncomeViewModel(refreshUseCase(), getIncomeBudgets(), getIncomeRecommendation(), createUserRegularBudgetAssistedFactory(), new AndroidLogger(), budgetFtuFeature(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), analyticsReporter(), splunkReporter());
  }

  private IntroductionViewModel introductionViewModel() {
    return new IntroductionViewModel(new AndroidLogger(), budgetFtuFeature(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), analyticsReporter(), splunkReporter());
  }

  private TransactionRulesTypeConvertor transactionRulesTypeConvertor() {
    return new TransactionRulesTypeConvertor(provideContextProvider.get(), CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(categoryDaoModule), iReporter());
  }

  private GetTransactionRulesFromNetworkOperation getTransactionRulesFromNetworkOperation() {
    return new GetTransactionRulesFromNetworkOperation(iReporter(), new TransactionRulesDataIdentifier(), transactionRulesTypeConvertor());
  }

  private DeleteTransactionRuleOperation deleteTransactionRuleOperation(long ruleId,
      DeleteTransactionRuleRequestBody body) {
    // ruleId and body go through unchanged. Each operation gets a new UnitTypeDataIdentifier.
    return new DeleteTransactionRuleOperation(new UnitTypeDataIdentifier(), ruleId, body);
  }

  private DeleteTransactionRuleOperationAssistedFactory deleteTransactionRuleOperationAssistedFactory(
      ) {
    return new DeleteTransactionRuleOperationAssistedFactory() {
      @Override
      public DeleteTransactionRuleOperation create(long ruleId, DeleteTransactionRuleRequestBody body) {
      // One new operation per create call. The factory itself holds no state beyond the outer
      // component reference.
      return singletonC.deleteTransactionRuleOperation(ruleId, body);
      }
    };
  }

  private UpdateTransactionRuleOperation updateTransactionRuleOperation(long ruleId,
      UpdateTransactionRuleRequestBody body) {
    return new UpdateTransactionRuleOperation(new UnitTypeDataIdentifier(), ruleId, body);
  }

  private UpdateTransactionRuleOperationAssistedFactory updateTransactionRuleOperationAssistedFactory(
      ) {
    return new UpdateTransactionRuleOperationAssistedFactory() {
      @Override
      public UpdateTransactionRuleOperation create(long ruleId, UpdateTransactionRuleRequestBody body) {
      return singletonC.updateTransactionRuleOperation(ruleId, body);
      }
    };
  }

  private UpdateTransactionOperation updateTransactionOperation(String transactionId,
      UpdateTransactionRequestBody body) {
    // transactionId is a String here, while the rule operations take a long ruleId.
    return new UpdateTransactionOperation(new UnitTypeDataIdentifier(), transactionId, body);
  }

  private UpdateTransactionOperationAssistedFactory updateTransactionOperationAssistedFactory() {
    return new UpdateTransactionOperationAssistedFactory() {
      @Override
      public UpdateTransactionOperation create(String transactionId, UpdateTransactionRequestBody body) {
      return singletonC.updateTransactionOperation(transactionId, body);
      }
    };
  }

  // Transaction-rules data source, not the trends one
  private com.lorlemex.transactions.rules.data.repository.datasource.RemoteDataSource remoteDataSource2() {
    // Each data source gets its own set of assisted factories and a freshly built network
    // operation.
    return new com.lorlemex.transactions.rules.data.repository.datasource.RemoteDataSource(providesDataRepositoryProvider.get(), iReporter(), getTransactionRulesFromNetworkOperation(), deleteTransactionRuleOperationAssistedFactory(), updateTransactionRuleOperationAssistedFactory(), updateTransactionOperationAssistedFactory());
  }

  private TransactionRulesRepository transactionRulesRepository() {
    return new TransactionRulesRepository(remoteDataSource2());
  }

  private GetRulesGetRulesListUseCase getRulesGetRulesListUseCase() {
    return new GetRulesGetRulesListUseCase(transactionRulesRepository());
  }

  private InitiateRefreshUseCase initiateRefreshUseCase() {
    return new InitiateRefreshUseCase(iReporter());
  }

  private DeleteTransactionRuleUseCase deleteTransactionRuleUseCase() {
    // Builds its own TransactionRulesRepository, separate from the one in
    // getRulesGetRulesListUseCase(). The delete and list use cases therefore share no repository
    // state through this component.
    return new DeleteTransactionRuleUseCase(transactionRulesRepository(), initiateRefreshUseCase(), provideContextProvider.get(), iReporter());
  }
}

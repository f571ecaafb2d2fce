package com.lorlemex.app;
import android.content.Context;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.intuit.billnegotiation.data.feature.BillNegotiationFeature;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationFormDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationListDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationPatchDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationPostDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.local.operation.RetrieveBillersDataOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationRemoteDataSource;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationFetchBillerFormDataOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationFetchBillersOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPatchBillerOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPostBillerOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationFetchBillerFormOperationAssistedFactory;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationPatchBillerDateOperationAssistedFactory;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationPostBillerDataOperationAssistedFactory;
import com.intuit.billnegotiation.di.NetworkModule;
import com.intuit.billnegotiation.di.NetworkModule_ProvideBillNegotiationFeatureFactory;
import com.intuit.billnegotiation.di.NetworkModule_ProvideBillNegotiationRequestPathFactory;
import com.intuit.billnegotiation.di.NetworkModule_ProvidePaymentErrorUtilsFactory;
import com.intuit.billnegotiation.utils.BillNegotiationReporter;
import com.intuit.datalayer.DataLayer;
import com.intuit.goals.common.domain.logging.GoalsLogger;
import com.intuit.moneyspotlights.data.feature.MoneySpotlightsFeature;
import com.intuit.moneyspotlights.data.repository.datasource.local.MoneySpotlightsLocalDatasource;
import com.intuit.moneyspotlights.data.repository.datasource.mock.MoneySpotlightsMockDatasource;
import com.intuit.moneyspotlights.data.repository.datasource.remote.service.graphql.MoneySpotlightsRemoteDatasource;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule_ProvideMockUtilFactory;
import com.intuit.points.domain.usecase.logging.PointsLogger;
import com.intuit.premium.domain.usecase.GetCtaTextUseCase;
import com.intuit.storieslib.interfaces.IShareSnapDelegate;
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;
import com.intuit.summary.domain.usecase.logging.SummaryLogger;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetAllBudgetsMap;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetExpenseBudgetsMap;
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.RegularBudgetToBudgetCatDtoConverter;
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel;
import com.lorlemex.budgets.v2.di.FeatureModule;
import com.lorlemex.budgets.v2.di.FeatureModule_ProvideExperimentManagerFactory;
import com.lorlemex.budgets.v2.di.GoogleDocsServiceModule;
import com.lorlemex.budgets.v2.di.GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule_ProvideRefreshHandlerFactory;
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetExpansionStatus;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsFeedbackViewModel;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel;
import com.lorlemex.config.modules.PremiumCaaSConfig;
import com.lorlemex.core.bulkUpdate.domain.usecase.BulkUpdateFeatureUseCase;
import com.lorlemex.core.categoryV2.data.feature.SwipeToRecategorizeFeature;
import com.lorlemex.core.categoryV2.presentation.view.helper.GetCategoryDialogHelper;
import com.lorlemex.di.AppModule;
import com.lorlemex.di.AppModule_ProvideAndroidEventingManagerFactory;
import com.lorlemex.di.AppModule_ProvideAppShellManagerFactory;
import com.lorlemex.di.AppModule_ProvidePremiumTierHelperFactory;
import com.lorlemex.di.AppModule_ProvideTxnDaoFactory;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;
import com.lorlemex.duplicateaccount.presentation.viewmodel.DuplicateAccountConfirmDialogViewModel;
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel;
import com.lorlemex.herographs.di.MercuryGraphModule;
import com.lorlemex.herographs.di.MercuryGraphModule_ProvidesLoggerFactory;
import com.lorlemex.herographs.viewmodel.NetworthViewModel;
import com.lorlemex.logging.Logger;
import com.lorlemex.shared.appshell.core.AppShellManager;
import com.lorlemex.shared.appshell.ext.LoggingHelperObject;
import com.lorlemex.stories.di.StoryModules;
import com.lorlemex.stories.di.StoryModules_ProvideShateSnapDelegateFactory;
import com.lorlemex.stories.presentation.view.component.snaps.base.SnapViewGenerator;
import com.lorlemex.transactions.rules.data.repository.TransactionsRepository;
import com.lorlemex.transactions.rules.domain.usecase.DeleteAndRefetchTransactionRulesUseCase;
import com.lorlemex.transactions.rules.domain.usecase.UpdateAndRefetchTransactionRulesUseCase;
import com.lorlemex.transactions.rules.domain.usecase.UpdateTransactionRuleUseCase;
import com.lorlemex.transactions.rules.domain.usecase.UpdateTransactionUseCase;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.nordeLio.ApplicationContext;
import com.nordeLio.di.CoroutineDispatchersModule_ProvidesIODispatcherFactory;
import com.nordeLio.di.ViewModelProviderFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import java.util.Map;

import javax.inject.Provider;

/**
 * Singleton component that keeps one instance of each module and builds dependencies through
 * private methods. Each method shown here constructs a new object on every call, so two callers
 * never share an instance unless it comes from a Provider field.
 */
@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  private final AppModule appModule;

  private final ApplicationContextModule applicationContextModule;

  private final RefreshHandlerModule refreshHandlerModule;

  private final FeatureModule featureModule;

  private final GoogleDocsServiceModule googleDocsServiceModule;

  private final MoneySpotlightsMockModule moneySpotlightsMockModule;

  private final MercuryGraphModule mercuryGraphModule;

  private final StoryModules storyModules;

  private final NetworkModule networkModule;

  /**
   * Alias of this, used by the anonymous assisted factories below to reach this component's
   * private builder methods.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * The Provider fields are not final and start as null. They must be assigned before any method
   * calls get() on them or puts them into the ViewModel map. Otherwise get() throws a
   * NullPointerException, or the map build rejects a null value.
   */
  private Provider<TransactionRulesViewModel> transactionRulesViewModelProvider;

  private Provider<TransactionsViewModel> transactionsViewModelProvider;

  private Provider<BudgetsFeedbackViewModel> budgetsFeedbackViewModelProvider;

  private Provider<BudgetsViewModel> budgetsViewModelProvider;

  private Provider<DuplicateAccountConfirmDialogViewModel> duplicateAccountConfirmDialogViewModelProvider;

  private Provider<AddExpenseCategoryViewModel> addExpenseCategoryViewModelProvider;

  private Provider<NetworthViewModel> networthViewModelProvider;

  private Provider<FiSuggestionsViewModel> fiSuggestionsViewModelProvider;

  private Provider<CaptureIncomeViewModel> captureIncomeViewModelProvider;

  private Provider<IntroductionViewModel> introductionViewModelProvider;

  private Provider<CUDExpenseViewModel> cUDExpenseViewModelProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<PremiumCaaSConfig> providePremiumConfigProvider;

  private Provider<ApplicationContext> provideApplicationContextProvider;

  private Provider<DataLayer> providesDataRepositoryProvider;

  private Provider<LoggingHelperObject> provideAppShellLoggingUtilProvider;

  /**
   * The delete and refetch steps each get their own freshly built use case. Nothing is shared with
   * the use cases passed separately to TransactionRulesViewModel.
   */
  private DeleteAndRefetchTransactionRulesUseCase deleteAndRefetchTransactionRulesUseCase() {
    return new DeleteAndRefetchTransactionRulesUseCase(deleteTransactionRuleUseCase(), getRulesGetRulesListUseCase());
  }

  private UpdateTransactionRuleUseCase updateTransactionRuleUseCase() {
    return new UpdateTransactionRuleUseCase(transactionRulesRepository(), initiateRefreshUseCase());
  }

  private UpdateAndRefetchTransactionRulesUseCase updateAndRefetchTransactionRulesUseCase() {
    return new UpdateAndRefetchTransactionRulesUseCase(updateTransactionRuleUseCase(), getRulesGetRulesListUseCase());
  }

  /**
   * The rules list, delete and refresh use cases are built again here for the view model. They are
   * not the same objects as the ones wrapped inside the two combined use cases.
   */
  private TransactionRulesViewModel transactionRulesViewModel() {
    return new TransactionRulesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), iReporter(), userPreferences(), getRulesGetRulesListUseCase(), deleteAndRefetchTransactionRulesUseCase(), updateAndRefetchTransactionRulesUseCase(), deleteTransactionRuleUseCase(), initiateRefreshUseCase(), AppModule_ProvideTxnDaoFactory.provideTxnDao(appModule), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  private TransactionsRepository transactionsRepository() {
    return new TransactionsRepository(remoteDataSource2());
  }

  private UpdateTransactionUseCase updateTransactionUseCase() {
    return new UpdateTransactionUseCase(transactionsRepository());
  }

  /**
   * The transactions view model takes the same application, reporter, preferences, DAO and IO
   * dispatcher sources as TransactionRulesViewModel. The update path goes through
   * TransactionsRepository over remoteDataSource2().
   */
  private TransactionsViewModel transactionsViewModel() {
    return new TransactionsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), iReporter(), updateTransactionUseCase(), initiateRefreshUseCase(), userPreferences(), AppModule_ProvideTxnDaoFactory.provideTxnDao(appModule), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  private BudgetsFeedbackViewModel budgetsFeedbackViewModel() {
    return new BudgetsFeedbackViewModel(CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory.providesSendToGoogleDocService(googleDocsServiceModule));
  }

  private GetAllBudgetsMap getAllBudgetsMap() {
    return new GetAllBudgetsMap(getUserRegularBudgets());
  }

  private GetExpenseBudgetsMap getExpenseBudgetsMap() {
    return new GetExpenseBudgetsMap(getExpenseBudgets());
  }

  private BudgetExpansionStatus budgetExpansionStatus() {
    return new BudgetExpansionStatus(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * The argument order must match the BudgetsViewModel constructor. The first and tenth slots each
   * get their own new RegularBudgetToBudgetCatDtoConverter instance.
   */
  private BudgetsViewModel budgetsViewModel() {
    return new BudgetsViewModel(new RegularBudgetToBudgetCatDtoConverter(), RefreshHandlerModule_ProvideRefreshHandlerFactory.provideRefreshHandler(refreshHandlerModule), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(featureModule), getAllBudgetsMap(), getExpenseBudgetsMap(), getIncomeBudgets(), refreshUseCase(), getSpendSummary(), new RegularBudgetToBudgetCatDtoConverter(), provideContextProvider.get(), iReporter(), budgetExpansionStatus(), createUserRegularBudgetAssistedFactory(), updateUserRegularBudgetAssistedFactory(), deleteUserRegularBudgetAssistedFactory());
  }

  private DuplicateAccountFeatureUseCase duplicateAccountFeatureUseCase() {
    return new DuplicateAccountFeatureUseCase(provideApplicationContextProvider.get(), iReporter());
  }

  private GetCategoryDialogHelper getCategoryDialogHelper() {
    return new GetCategoryDialogHelper(categoryV2Feature());
  }

  private GetCtaTextUseCase getCtaTextUseCase() {
    return new GetCtaTextUseCase(provideApplicationContextProvider.get(), providePremiumConfigProvider.get(), AppModule_ProvidePremiumTierHelperFactory.providePremiumTierHelper(appModule));
  }

  private BulkUpdateFeatureUseCase bulkUpdateFeatureUseCase() {
    return new BulkUpdateFeatureUseCase(provideApplicationContextProvider.get(), iReporter(), userPreferences());
  }

  private SwipeToRecategorizeFeature swipeToRecategorizeFeature() {
    return new SwipeToRecategorizeFeature(provideApplicationContextProvider.get(), iReporter(), userPreferences());
  }

  private GoalsLogger goalsLogger() {
    return new GoalsLogger(provideContextProvider.get());
  }

  private MoneySpotlightsMockDatasource moneySpotlightsMockDatasource() {
    return new MoneySpotlightsMockDatasource(MoneySpotlightsMockModule_ProvideMockUtilFactory.provideMockUtil(moneySpotlightsMockModule));
  }

  private MoneySpotlightsLocalDatasource moneySpotlightsLocalDatasource() {
    return new MoneySpotlightsLocalDatasource(provideContextProvider.get(), provideAppShellLoggingUtilProvider.get(), providesDataRepositoryProvider.get());
  }

  private MoneySpotlightsRemoteDatasource moneySpotlightsRemoteDatasource() {
    return new MoneySpotlightsRemoteDatasource(provideContextProvider.get(), provideAppShellLoggingUtilProvider.get(), providesDataRepositoryProvider.get());
  }

  private SCBeaconingUtil sCBeaconingUtil() {
    return new SCBeaconingUtil(provideContextProvider.get(), AppModule_ProvideAndroidEventingManagerFactory.provideAndroidEventingManager(appModule));
  }

  private AppShellManager appShellManager() {
    return AppModule_ProvideAppShellManagerFactory.provideAppShellManager(appModule, provideContextProvider.get());
  }

  private Logger mercuryGraphLoggerQualifierLogger() {
    return MercuryGraphModule_ProvidesLoggerFactory.providesLogger(mercuryGraphModule, provideContextProvider.get());
  }

  private IShareSnapDelegate iShareSnapDelegate() {
    return StoryModules_ProvideShateSnapDelegateFactory.provideShateSnapDelegate(storyModules, new SnapViewGenerator(), iReporter());
  }

  /**
   * Builds the class-to-provider lookup that ViewModelProviderFactory uses. The map reads the
   * Provider fields at call time, so it must not be built before they are set.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // The raw Provider casts are needed because Java generics are invariant: a Provider of a
    // concrete view model is not a Provider of ViewModel. The expected size 11 matches the number
    // of put calls. ImmutableMap.build() throws IllegalArgumentException if the same class is put
    // twice, so adding a view model means adding exactly one entry here.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, (Provider) duplicateAccountConfirmDialogViewModelProvider).put(CUDExpenseViewModel.class, (Provider) cUDExpenseViewModelProvider).put(AddExpenseCategoryViewModel.class, (Provider) addExpenseCategoryViewModelProvider).put(NetworthViewModel.class, (Provider) networthViewModelProvider).put(FiSuggestionsViewModel.class, (Provider) fiSuggestionsViewModelProvider).put(CaptureIncomeViewModel.class, (Provider) captureIncomeViewModelProvider).put(IntroductionViewModel.class, (Provider) introductionViewModelProvider).put(TransactionRulesViewModel.class, (Provider) transactionRulesViewModelProvider).put(TransactionsViewModel.class, (Provider) transactionsViewModelProvider).put(BudgetsFeedbackViewModel.class, (Provider) budgetsFeedbackViewModelProvider).put(BudgetsViewModel.class, (Provider) budgetsViewModelProvider).build();
  }

  /**
   * A new factory and a new map come back on every call. The view models themselves are created
   * only when the factory asks the matching Provider.
   */
  private ViewModelProviderFactory viewModelProviderFactory() {
    return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
  }

  private PointsLogger pointsLogger() {
    return new PointsLogger(provideContextProvider.get());
  }

  private SummaryLogger summaryLogger() {
    return new SummaryLogger(provideContextProvider.get());
  }

  private MoneySpotlightsFeature moneySpotlightsFeature() {
    return new MoneySpotlightsFeature(provideApplicationContextProvider.get(), MoneySpotlightsMockModule_ProvideMockUtilFactory.provideMockUtil(moneySpotlightsMockModule));
  }

  private BillNegotiationFeature billNegotiationFeature() {
    return new BillNegotiationFeature(provideApplicationContextProvider.get());
  }

  private BillNegotiationReporter billNegotiationReporter() {
    return new BillNegotiationReporter(iReporter());
  }

  /**
   * A new endpoint configuration manager and a new reporter are built per call. Each operation
   * below therefore holds its own instance.
   */
  private BillNegotiationEndpointConfigurationManager billNegotiationEndpointConfigurationManager() {
    return new BillNegotiationEndpointConfigurationManager(provideApplicationContextProvider.get(), billNegotiationReporter());
  }

  /**
   * The list fetch and retrieveBillersDataOperation are both built with a
   * BillNegotiationListDataIdentifier. Changing the identifier on one side only would leave the
   * two using different identifier types.
   */
  private BillNegotiationFetchBillersOperation billNegotiationFetchBillersOperation() {
    return new BillNegotiationFetchBillersOperation(NetworkModule_ProvideBillNegotiationFeatureFactory.provideBillNegotiationFeature(networkModule), billNegotiationEndpointConfigurationManager(), new BillNegotiationListDataIdentifier(), provideGsonProvider.get());
  }

  /**
   * billerId comes from the caller through the assisted factory below. Only the feature, endpoint
   * manager and identifier come from this component.
   */
  private BillNegotiationFetchBillerFormDataOperation billNegotiationFetchBillerFormDataOperation(
      long billerId) {
    return new BillNegotiationFetchBillerFormDataOperation(NetworkModule_ProvideBillNegotiationFeatureFactory.provideBillNegotiationFeature(networkModule), billNegotiationEndpointConfigurationManager(), new BillNegotiationFormDataIdentifier(), billerId);
  }

  /**
   * Each call returns a new anonymous factory. Every create() call builds a new operation for the
   * given billerId.
   */
  private BillNegotiationFetchBillerFormOperationAssistedFactory billNegotiationFetchBillerFormOperationAssistedFactory(
      ) {
    return new BillNegotiationFetchBillerFormOperationAssistedFactory() {
      @Override
      public BillNegotiationFetchBillerFormDataOperation create(long billerId) {
        return singletonC.billNegotiationFetchBillerFormDataOperation(billerId);
      }
    };
  }

  /**
   * Post and patch take the request path from NetworkModule, while the fetch operations take the
   * feature. Note that billerId comes before payload here.
   */
  private BillNegotiationPostBillerOperation billNegotiationPostBillerOperation(long billerId,
      String payload) {
    return new BillNegotiationPostBillerOperation(NetworkModule_ProvideBillNegotiationRequestPathFactory.provideBillNegotiationRequestPath(networkModule), billNegotiationEndpointConfigurationManager(), new BillNegotiationPostDataIdentifier(), billerId, payload, provideGsonProvider.get());
  }

  private BillNegotiationPostBillerDataOperationAssistedFactory billNegotiationPostBillerDataOperationAssistedFactory(
      ) {
    return new BillNegotiationPostBillerDataOperationAssistedFactory() {
      @Override
      public BillNegotiationPostBillerOperation create(String payload, long billerId) {
        // The factory interface declares (payload, billerId), but the builder takes (billerId,
        // payload). The swap is deliberate. Reordering one side without the other would fail to
        // compile, because the two types differ.
        return singletonC.billNegotiationPostBillerOperation(billerId,payload);
      }
    };
  }

  /**
   * Built like the post operation except for the data identifier. The parameter order is again
   * (billerId, payload).
   */
  private BillNegotiationPatchBillerOperation billNegotiationPatchBillerOperation(long billerId,
      String payload) {
    return new BillNegotiationPatchBillerOperation(NetworkModule_ProvideBillNegotiationRequestPathFactory.provideBillNegotiationRequestPath(networkModule), billNegotiationEndpointConfigurationManager(), new BillNegotiationPatchDataIdentifier(), billerId, payload, provideGsonProvider.get());
  }

  private BillNegotiationPatchBillerDateOperationAssistedFactory billNegotiationPatchBillerDateOperationAssistedFactory(
      ) {
    return new BillNegotiationPatchBillerDateOperationAssistedFactory() {
      @Override
      public BillNegotiationPatchBillerOperation create(String payload, long billerId) {
        // The same argument swap as the post factory applies: the interface gives (payload,
        // billerId) and the builder takes (billerId, payload).
        return singletonC.billNegotiationPatchBillerOperation(billerId,payload);
      }
    };
  }

  /**
   * The remote data source receives factories rather than operations for form, post and patch, so
   * per-biller operations are created on demand. The list fetch operation is built once per data
   * source.
   */
  private BillNegotiationRemoteDataSource billNegotiationRemoteDataSource() {
    return new BillNegotiationRemoteDataSource(providesDataRepositoryProvider.get(), billNegotiationFetchBillersOperation(), billNegotiationFetchBillerFormOperationAssistedFactory(), billNegotiationPostBillerDataOperationAssistedFactory(), billNegotiationPatchBillerDateOperationAssistedFactory(), provideGsonProvider.get(), billNegotiationReporter(), NetworkModule_ProvidePaymentErrorUtilsFactory.providePaymentErrorUtils(networkModule));
  }

  /**
   * The local retrieve operation uses the same identifier type as the remote list fetch. It gets
   * its own new instance.
   */
  private RetrieveBillersDataOperation retrieveBillersDataOperation() {
    return new RetrieveBillersDataOperation(new BillNegotiationListDataIdentifier());
  }
}

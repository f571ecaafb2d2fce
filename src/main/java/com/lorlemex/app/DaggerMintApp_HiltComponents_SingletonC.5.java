package com.lorlemex.app;
import android.content.Context;
import com.google.gson.Gson;
import com.intuit.billnegotiation.di.NetworkModule;
import com.intuit.billnegotiation.di.UseMocksModule;
import com.intuit.datalayer.DataLayer;
import com.intuit.f7d.common.di.F7DModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsConfigModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsLoggingModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsRefreshModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsUtilsModule;
import com.intuit.premium.di.PremiumConfigModule;
import com.intuit.premium.domain.usecase.GetCarouselDataUseCase;
import com.intuit.shared.model.BillersResponse;
import com.intuit.storieslib.interfaces.IShareSnapDelegate;
import com.intuit.subscriptioncancellation.data.repository.SubscriptionCancellationRepository;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.SubscriptionsLocalDataSource;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.assistedFactory.SubscriptionCancellationUpdateCacheDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.operation.RetrieveSubscriptionsDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.local.operation.SubscriptionCancellationUpdateCacheDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.mock.SubscriptionsMockDataSource;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.SubscriptionsRemoteDataSource;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPatchBillerDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionsListDataIdentifier;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.SubscriptionCancellationPatchBillerDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule;
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;
import com.lorlemex.bills.subscriptions.v2.data.feature.SubscriptionsV2Feature;
import com.lorlemex.bills.subscriptions.v2.data.repository.SubscriptionsDataIdentifier;
import com.lorlemex.bills.subscriptions.v2.data.repository.SubscriptionsRepository;
import com.lorlemex.bills.subscriptions.v2.data.repository.operation.GetSubscriptionsNetworkOperation;
import com.lorlemex.bills.subscriptions.v2.data.repository.operation.coverter.NetworkResponseToSubscriptionModelConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationOperation;
import com.lorlemex.budgets.ftu.di.FtuComponent;
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel;
import com.lorlemex.budgets.v2.di.BudgetsComponent;
import com.lorlemex.budgets.v2.di.FeatureModule;
import com.lorlemex.budgets.v2.di.GoogleDocsServiceModule;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsFeedbackViewModel;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel;
import com.lorlemex.config.modules.ADVCaasConfig;
import com.lorlemex.config.modules.PremiumCaaSConfig;
import com.lorlemex.core.bulkUpdate.di.module.BulkUpdateModule;
import com.lorlemex.core.di.module.CategoryDaoModule;
import com.lorlemex.core.idx.IDXRouteFeature;
import com.lorlemex.core.idx.di.IDXModule;
import com.lorlemex.core.idx.di.IDXModule_ProvideIDXWidgetFlowRouterFactory;
import com.lorlemex.core.idx.di.IDXModule_ProvideRulesExperimentManagerFactory;
import com.lorlemex.core.idx.presentation.router.IWidgetFlowRouter;
import com.lorlemex.core.overview.di.TTOBridgeExtensionModule;
import com.lorlemex.core.overview.di.TTOBridgeExtensionModule_ProvideFactory;
import com.lorlemex.core.spendingInsights.di.SpendingInsightsModule;
import com.lorlemex.di.AppModule;
import com.lorlemex.di.AppModule_ProvideCommonUtilFactory;
import com.lorlemex.di.AppModule_ProvideNavigatorFactory;
import com.lorlemex.di.AppModule_ProvidePremiumTierHelperFactory;
import com.lorlemex.di.AppModule_ProvideTxnDaoFactory;
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;
import com.lorlemex.duplicateaccount.presentation.viewmodel.DuplicateAccountConfirmDialogViewModel;
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule;
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel;
import com.lorlemex.herographs.di.MercuryGraphModule;
import com.lorlemex.herographs.viewmodel.NetworthViewModel;
import com.lorlemex.navigation.INavigator;
import com.lorlemex.shared.appshell.ext.LoggingHelperObject;
import com.lorlemex.stories.common.domain.usecase.convertors.ConvertorSelector;
import com.lorlemex.stories.data.v4os.repository.StoriesRepository;
import com.lorlemex.stories.data.v4os.repository.datasource.IDataSource;
import com.lorlemex.stories.data.v4os.repository.datasource.remote.dataidentifier.StoriesDataIdentifier;
import com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.GetStoriesFromNetworkOperation;
import com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.convertor.StoriesV4OSConvertor;
import com.lorlemex.stories.di.StoryHelperComponentModule;
import com.lorlemex.stories.di.StoryHelperComponentModule_ProvideStoriesManagerFactory;
import com.lorlemex.stories.di.StoryModules;
import com.lorlemex.stories.di.StoryModules_ProvideConvertorSelectorFactory;
import com.lorlemex.stories.di.StoryModules_ProvideWeeklyMoveMintExperimentFactory;
import com.lorlemex.stories.di.StoryModules_ProvidesWeeklyMoveMintsRemoteDataSourceFactory;
import com.lorlemex.stories.weekly.WeeklyStoriesFeature;
import com.lorlemex.stories.weekly.domain.usecase.ConvertWeeklyInsightsToStoryDataUseCase;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.lorlemex.transactions.spending.data.SpendingRepository;
import com.lorlemex.transactions.spending.data.dataSource.local.SpendingLocalDataSource;
import com.lorlemex.transactions.spending.data.dataSource.mock.SpendingMockDataSource;
import com.lorlemex.transactions.spending.di.SpendingModule;
import com.lorlemex.transactions.spending.di.SpendingModule_ProvideMockUtilFactory;
import com.lorlemex.transactions.spending.domain.PackageTransactionsDataUseCase;
import com.lorlemex.transactions.spending.domain.SpendingDataBridge;
import com.lorlemex.tto.TtoAppShellBridgedExtensionDelegate;
import com.nordeLio.ApplicationContext;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;

import java.util.Calendar;
import java.util.Optional;

import javax.inject.Provider;

/**
 * Application-wide component. It keeps the module instances it was built with and one Provider per
 * binding that other objects fetch lazily. Scoped providers cache their first instance; helper
 * methods build a new object graph on every call.
 */
@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  private Provider<AddExpenseCategoryViewModel> addExpenseCategoryViewModelProvider;

  private Provider<BudgetsFeedbackViewModel> budgetsFeedbackViewModelProvider;

  private Provider<BudgetsViewModel> budgetsViewModelProvider;

  private Provider<CUDExpenseViewModel> cUDExpenseViewModelProvider;

  private Provider<CaptureIncomeViewModel> captureIncomeViewModelProvider;

  private Provider<DuplicateAccountConfirmDialogViewModel> duplicateAccountConfirmDialogViewModelProvider;

  private Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider;

  private Provider<FiSuggestionsViewModel> fiSuggestionsViewModelProvider;

  private Provider<GetExpenseRecommendationOperation> getExpenseRecommendationOperationProvider;

  private Provider<GetIncomeRecommendationOperation> getIncomeRecommendationOperationProvider;

  private Provider<IntroductionViewModel> introductionViewModelProvider;

  private Provider<NetworthViewModel> networthViewModelProvider;

  private Provider<LoggingHelperObject> provideAppShellLoggingUtilProvider;

  private Provider<ApplicationContext> provideApplicationContextProvider;

  private Provider<Calendar> provideCalendarInstanceProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ConvertorSelector> provideConvertorSelectorProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ADVCaasConfig> provideMoneySpotlightsConfigProvider;

  private Provider<PremiumCaaSConfig> providePremiumConfigProvider;

  private Provider<IShareSnapDelegate> provideShateSnapDelegateProvider;

  private Provider<DataLayer> providesDataRepositoryProvider;

  private Provider<SCBeaconingUtil> sCBeaconingUtilProvider;

  private Provider<TransactionRulesViewModel> transactionRulesViewModelProvider;

  private Provider<TransactionsViewModel> transactionsViewModelProvider;

  /**
   * Self-reference so anonymous and nested factories can reach the component's private builder
   * methods, as create() does below.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  private final AppModule appModule;

  private final IDXModule iDXModule;

  private final StoryHelperComponentModule storyHelperComponentModule;

  private final StoryModules storyModules;

  private final SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModule;

  private final TTOBridgeExtensionModule tTOBridgeExtensionModule;

  private final SpendingModule spendingModule;

  /**
   * Each call returns a new stateless factory, so any two instances behave the same. Callers
   * supply subscriptionId and billerId at create time, which a plain provider could not do.
   */
  private SubscriptionCancellationPatchBillerDataOperationAssistedFactory subscriptionCancellationPatchBillerDataOperationAssistedFactory() {
    return new SubscriptionCancellationPatchBillerDataOperationAssistedFactory() {
      @Override
      public SubscriptionCancellationPatchBillerDataOperation create(String subscriptionId, long billerId) {
        // The operation takes its arguments in the reverse order of the factory.
        return DaggerMintApp_HiltComponents_SingletonC.this.singletonC.subscriptionCancellationPatchBillerDataOperation(billerId,
            subscriptionId);
      }
    };
  }

  /**
   * The remote source receives factories rather than finished operations because those operations
   * need per-request arguments such as a response or a biller id. Every call builds new operations
   * and factories; only the DataLayer and Gson come from scoped providers.
   */
  private SubscriptionsRemoteDataSource subscriptionsRemoteDataSource() {
    return new SubscriptionsRemoteDataSource(providesDataRepositoryProvider.get(), fetchSubscriptionsOperation(),
        subscriptionCancellationReporter(), fetchSubscriptionScreenDataOperationAssistedFactory(),
        subscriptionCancellationPostBillerDataOperationAssistedFactory(),
        subscriptionCancellationPatchBillerDataOperationAssistedFactory(), provideGsonProvider.get());
  }

  private RetrieveSubscriptionsDataOperation retrieveSubscriptionsDataOperation() {
    return new RetrieveSubscriptionsDataOperation(new SubscriptionsListDataIdentifier());
  }

  /**
   * A new SubscriptionsListDataIdentifier is built for every response, and the response is passed
   * through unchanged.
   */
  private SubscriptionCancellationUpdateCacheDataOperation subscriptionCancellationUpdateCacheDataOperation(BillersResponse response) {
    return new SubscriptionCancellationUpdateCacheDataOperation(new SubscriptionsListDataIdentifier(), response);
  }

  /**
   * Lets the local data source create cache-update operations later with a BillersResponse it only
   * has at run time.
   */
  private SubscriptionCancellationUpdateCacheDataOperationAssistedFactory subscriptionCancellationUpdateCacheDataOperationAssistedFactory() {
    return new SubscriptionCancellationUpdateCacheDataOperationAssistedFactory() {
      @Override
      public SubscriptionCancellationUpdateCacheDataOperation create(BillersResponse response) {
        return DaggerMintApp_HiltComponents_SingletonC.this.singletonC.subscriptionCancellationUpdateCacheDataOperation(response);
      }
    };
  }

  /**
   * Every call builds a new retrieve operation and factory, but the DataLayer is the shared scoped
   * instance.
   */
  private SubscriptionsLocalDataSource subscriptionsLocalDataSource() {
    return new SubscriptionsLocalDataSource(retrieveSubscriptionsDataOperation(),
        providesDataRepositoryProvider.get(), subscriptionCancellationReporter(),
        subscriptionCancellationUpdateCacheDataOperationAssistedFactory());
  }

  private SubscriptionsMockDataSource subscriptionsMockDataSource() {
    return new SubscriptionsMockDataSource(provideContextProvider.get(),
        AppModule_ProvideCommonUtilFactory.provideCommonUtil(appModule));
  }

  /**
   * The override is always Optional.empty(), so provideUseMocks alone decides the flag. It is read
   * again each time a repository is built.
   */
  private boolean subscriptionsListUseMocksQualifierBoolean() {
    return subscriptionCancellationNetworkModule.provideUseMocks(Optional.empty());
  }

  /**
   * The remote, local and mock sources are all built on every call, whatever the mock flag says,
   * and none is shared with a repository built earlier.
   */
  private SubscriptionCancellationRepository subscriptionCancellationRepository() {
    return new SubscriptionCancellationRepository(subscriptionsRemoteDataSource(), subscriptionsLocalDataSource(),
        subscriptionsMockDataSource(), subscriptionsListUseMocksQualifierBoolean());
  }

  private SubscriptionsV2Feature subscriptionsV2Feature() {
    return new SubscriptionsV2Feature(provideApplicationContextProvider.get());
  }

  private GetSubscriptionsNetworkOperation getSubscriptionsNetworkOperation() {
    return new GetSubscriptionsNetworkOperation(new SubscriptionsDataIdentifier(),
        new NetworkResponseToSubscriptionModelConverter());
  }

  /**
   * This is a different class from the SubscriptionsRemoteDataSource imported for subscription
   * cancellation, so the full package name is needed to tell them apart.
   */
  private com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote.SubscriptionsRemoteDataSource subscriptionsRemoteDataSource2() {
    return new com.lorlemex.bills.subscriptions.v2.data.repository.datasource.remote.SubscriptionsRemoteDataSource(providesDataRepositoryProvider.get(),
        getSubscriptionsNetworkOperation(), iReporter());
  }

  private SubscriptionsRepository subscriptionsRepository() {
    return new SubscriptionsRepository(subscriptionsRemoteDataSource2());
  }

  private TtoAppShellBridgedExtensionDelegate ttoAppShellBridgedExtensionDelegate() {
    return TTOBridgeExtensionModule_ProvideFactory.provide(tTOBridgeExtensionModule, provideContextProvider.get());
  }

  /**
   * Mixes scoped inputs (application context and premium config) with a premium tier helper that
   * the module provides on each call.
   */
  private GetCarouselDataUseCase getCarouselDataUseCase() {
    return new GetCarouselDataUseCase(provideApplicationContextProvider.get(), providePremiumConfigProvider.get(),
        AppModule_ProvidePremiumTierHelperFactory.providePremiumTierHelper(appModule), getCtaTextUseCase());
  }

  private PackageTransactionsDataUseCase packageTransactionsDataUseCase() {
    return new PackageTransactionsDataUseCase(AppModule_ProvideTxnDaoFactory.provideTxnDao(appModule));
  }

  /**
   * provideTxnDao is called twice here, once directly and once inside
   * packageTransactionsDataUseCase(). Whether both receive the same DAO depends on the module.
   */
  private SpendingLocalDataSource spendingLocalDataSource() {
    return new SpendingLocalDataSource(AppModule_ProvideTxnDaoFactory.provideTxnDao(appModule),
        packageTransactionsDataUseCase());
  }

  /**
   * A new SpendingMockDataSource and local source are built per repository, so no mock state
   * carries over between repositories.
   */
  private SpendingRepository spendingRepository() {
    return new SpendingRepository(new SpendingMockDataSource(), spendingLocalDataSource(),
        SpendingModule_ProvideMockUtilFactory.provideMockUtil(spendingModule));
  }

  private SpendingDataBridge spendingDataBridge() {
    return new SpendingDataBridge(spendingRepository());
  }

  /**
   * The experiment comes from the story module on each call; only the application context is
   * cached.
   */
  private WeeklyStoriesFeature weeklyStoriesFeature() {
    return new WeeklyStoriesFeature(StoryModules_ProvideWeeklyMoveMintExperimentFactory.provideWeeklyMoveMintExperiment(storyModules),
        provideApplicationContextProvider.get());
  }

  private StoriesV4OSConvertor storiesV4OSConvertor() {
    return new StoriesV4OSConvertor(iReporter());
  }

  private GetStoriesFromNetworkOperation getStoriesFromNetworkOperation() {
    return new GetStoriesFromNetworkOperation(iReporter(), new StoriesDataIdentifier(), storiesV4OSConvertor());
  }

  /**
   * Declared as IDataSource, so the module picks the concrete remote implementation and receives
   * the network operation already built.
   */
  private IDataSource storiesRemoteDataSourceIDataSource() {
    return StoryModules_ProvidesWeeklyMoveMintsRemoteDataSourceFactory.providesWeeklyMoveMintsRemoteDataSource(storyModules,
        iReporter(), providesDataRepositoryProvider.get(), getStoriesFromNetworkOperation());
  }

  private StoriesRepository storiesRepository() {
    return new StoriesRepository(storiesRemoteDataSourceIDataSource());
  }

  private ConvertorSelector convertorSelector() {
    return StoryModules_ProvideConvertorSelectorFactory.provideConvertorSelector(storyModules,
        provideContextProvider.get());
  }

  /**
   * The convertor selector and share-snap delegate come from scoped providers and are shared by
   * every use case. The stories repository and its network chain are rebuilt on each call.
   */
  private ConvertWeeklyInsightsToStoryDataUseCase convertWeeklyInsightsToStoryDataUseCase() {
    return new ConvertWeeklyInsightsToStoryDataUseCase(storiesRepository(), iReporter(),
        StoryHelperComponentModule_ProvideStoriesManagerFactory.provideStoriesManager(storyHelperComponentModule),
        provideConvertorSelectorProvider.get(), provideShateSnapDelegateProvider.get());
  }

  // Singleton-scoped bindings are wrapped in DoubleCheck; the others create a new instance per get().
  private void initialize(CategoryDaoModule categoryDaoModuleParam, FeatureModule featureModuleParam,
      AppModule appModuleParam, ApplicationContextModule applicationContextModuleParam,
      BulkUpdateModule bulkUpdateModuleParam,
      DuplicateAccountDataProviderModule duplicateAccountDataProviderModuleParam, F7DModule f7DModuleParam,
      FiSuggestionsModule fiSuggestionsModuleParam, GoogleDocsServiceModule googleDocsServiceModuleParam,
      IDXModule iDXModuleParam, MercuryGraphModule mercuryGraphModuleParam,
      MoneySpotlightsConfigModule moneySpotlightsConfigModuleParam,
      MoneySpotlightsLoggingModule moneySpotlightsLoggingModuleParam,
      MoneySpotlightsMockModule moneySpotlightsMockModuleParam,
      MoneySpotlightsRefreshModule moneySpotlightsRefreshModuleParam,
      MoneySpotlightsUtilsModule moneySpotlightsUtilsModuleParam, NetworkModule networkModuleParam,
      PremiumConfigModule premiumConfigModuleParam, RefreshHandlerModule refreshHandlerModuleParam,
      SpendingInsightsModule spendingInsightsModuleParam, SpendingModule spendingModuleParam,
      StoryHelperComponentModule storyHelperComponentModuleParam, StoryModules storyModulesParam,
      SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModuleParam,
      TTOBridgeExtensionModule tTOBridgeExtensionModuleParam, UseMocksModule useMocksModuleParam) {
    // Each SwitchingProvider id from 0 to 24 is used exactly once in this method. Reusing an id,
    // or giving a field the wrong one, would make that field hand out a different binding.
    provideApplicationContextProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 0));
    provideContextProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 1));
    providesDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 2));
    // Unwrapped providers such as the view-model ones return a new instance on each get().
    duplicateAccountConfirmDialogViewModelProvider = new SwitchingProvider<>(singletonC, 3);
    getIncomeRecommendationOperationProvider = new SwitchingProvider<>(singletonC, 5);
    getExpenseRecommendationOperationProvider = new SwitchingProvider<>(singletonC, 6);
    // Ids need not follow line order: id 4 is assigned after ids 5 and 6.
    cUDExpenseViewModelProvider = new SwitchingProvider<>(singletonC, 4);
    addExpenseCategoryViewModelProvider = new SwitchingProvider<>(singletonC, 7);
    networthViewModelProvider = new SwitchingProvider<>(singletonC, 8);
    fiSuggestionsViewModelProvider = new SwitchingProvider<>(singletonC, 9);
    captureIncomeViewModelProvider = new SwitchingProvider<>(singletonC, 10);
    introductionViewModelProvider = new SwitchingProvider<>(singletonC, 11);
    transactionRulesViewModelProvider = new SwitchingProvider<>(singletonC, 12);
    transactionsViewModelProvider = new SwitchingProvider<>(singletonC, 13);
    budgetsFeedbackViewModelProvider = new SwitchingProvider<>(singletonC, 14);
    budgetsViewModelProvider = new SwitchingProvider<>(singletonC, 15);
    // From here to the end of the method every binding is scoped, so each get() after the first
    // returns the cached instance.
    duplicateAccountFeatureUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 16));
    providePremiumConfigProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 17));
    provideAppShellLoggingUtilProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 18));
    sCBeaconingUtilProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 19));
    provideShateSnapDelegateProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 20));
    provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 21));
    provideMoneySpotlightsConfigProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 22));
    provideCalendarInstanceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 23));
    provideConvertorSelectorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 24));
  }

  @Override
  public INavigator getNavigator() {
    // Not cached by this component; the module decides whether repeated calls return the same
    // navigator.
    return AppModule_ProvideNavigatorFactory.provideNavigator(appModule);
  }

  @Override
  public void injectMintApp(MintApp mintApp) {
    // All injection work happens in injectMintApp2; this override only forwards to it.
    injectMintApp2(mintApp);
  }

  @Override
  public FtuComponent.Factory provideFTUComponent() {
    // Each call returns a new factory holding this component, so every FTU subcomponent is created
    // against the same parent.
    return new FtuComponentFactory(singletonC);
  }

  @Override
  public BudgetsComponent.Factory provideBudgetsComponent() {
    // As with the FTU factory, every call returns a new factory tied to this component.
    return new BudgetsComponentFactory(singletonC);
  }

  @Override
  public IDXRouteFeature getFeature() {
    // A new IDXRouteFeature is built on every call; the application context and Context are the
    // scoped instances.
    return new IDXRouteFeature(IDXModule_ProvideRulesExperimentManagerFactory.provideRulesExperimentManager(iDXModule),
        provideApplicationContextProvider.get(), provideContextProvider.get(), iReporter());
  }

  @Override
  public IWidgetFlowRouter getWidgetFlowRouter() {
    // Builds its own feature through getFeature(), so the router never gets an IDXRouteFeature
    // that a caller received earlier.
    return IDXModule_ProvideIDXWidgetFlowRouterFactory.provideIDXWidgetFlowRouter(iDXModule, getFeature());
  }

}

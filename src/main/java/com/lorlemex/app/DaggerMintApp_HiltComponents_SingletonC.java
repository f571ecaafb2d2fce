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
import com.intuit.service.preferences.UserPreferences;
import com.intuit.storieslib.interfaces.IShareSnapDelegate;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule;
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;
import com.lorlemex.budgets.ftu.common.BudgetsRevampFeature;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.BudgetCategoryTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.BudgetRecommendationTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.BudgetSuggestionConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.CategoryConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.SpendingTypeConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationQuery;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseResponseConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationOperation;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationQuery;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeResponseConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryOperationFactory;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryResponseConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.SpendSummaryConverter;
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.DataLayerWrapper;
import com.lorlemex.budgets.ftu.log.AndroidLogger;
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel;
import com.lorlemex.budgets.ftu.util.DateFormatter;
import com.lorlemex.budgets.v2.di.FeatureModule;
import com.lorlemex.budgets.v2.di.FeatureModule_ProvideExperimentManagerFactory;
import com.lorlemex.budgets.v2.di.GoogleDocsServiceModule;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsFeedbackViewModel;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel;
import com.lorlemex.config.models.QueryParameters;
import com.lorlemex.config.modules.ADVCaasConfig;
import com.lorlemex.config.modules.PremiumCaaSConfig;
import com.lorlemex.core.bulkUpdate.di.module.BulkUpdateModule;
import com.lorlemex.core.categoryV2.data.feature.CategoryV2Feature;
import com.lorlemex.core.di.module.CategoryDaoModule;
import com.lorlemex.core.di.module.CategoryDaoModule_ProvideCategoryDaoFactory;
import com.lorlemex.core.idx.di.IDXModule;
import com.lorlemex.core.overview.di.TTOBridgeExtensionModule;
import com.lorlemex.core.spendingInsights.data.feature.SpendingInsightsFeature;
import com.lorlemex.core.spendingInsights.di.SpendingInsightsModule;
import com.lorlemex.core.spendingInsights.di.SpendingInsightsModule_ProvidesSpendingInsightsExperimentManagerFactory;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.trendsV2.data.model.convertor.TopCategoryFromTrendsResponseTypeConvertor;
import com.lorlemex.data.trendsV2.data.repository.TrendsRepository;
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.RemoteDataSource;
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.dataIdentifier.TrendsDataIdentifier;
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.operation.TopCategoriesViaTrendsNetworkOperation;
import com.lorlemex.data.trendsV2.di.assistedFactory.TopCategoriesViaTrendsNetworkOperationAssistedFactory;
import com.lorlemex.data.trendsV2.di.assistedFactory.TopCategoryFromTrendsResponseTypeConvertorAssistedFactory;
import com.lorlemex.data.trendsV2.domain.usecase.FetchSpendingByCategoryTrendsUseCase;
import com.lorlemex.di.AppModule;
import com.lorlemex.di.AppModule_ProvideApplicationContextFactory;
import com.lorlemex.di.AppModule_ProvideContextFactory;
import com.lorlemex.di.AppModule_ProvideReporterFactory;
import com.lorlemex.di.AppModule_ProvideUserPreferenceFactory;
import com.lorlemex.duplicateaccount.data.repository.DuplicateAccountRepository;
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule;
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule_ProvidesProviderModelFactoryFactory;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountGetDataUseCase;
import com.lorlemex.duplicateaccount.presentation.viewmodel.DuplicateAccountConfirmDialogViewModel;
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule;
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel;
import com.lorlemex.herographs.di.MercuryGraphModule;
import com.lorlemex.herographs.viewmodel.NetworthViewModel;
import com.lorlemex.minttotax.data.feature.MintToTTOFeature;
import com.lorlemex.reports.IReporter;
import com.lorlemex.shared.appshell.ext.LoggingHelperObject;
import com.lorlemex.stories.common.domain.usecase.convertors.ConvertorSelector;
import com.lorlemex.stories.di.StoryHelperComponentModule;
import com.lorlemex.stories.di.StoryModules;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.lorlemex.transactions.spending.di.SpendingModule;
import com.nordeLio.ApplicationContext;
import com.nordeLio.di.CoroutineDispatchersModule_ProvidesIODispatcherFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;

import java.util.Calendar;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  private final AppModule appModule;

  private final ApplicationContextModule applicationContextModule;

  private final SpendingInsightsModule spendingInsightsModule;

  private final IDXModule iDXModule;

  private final CategoryDaoModule categoryDaoModule;

  private final DuplicateAccountDataProviderModule duplicateAccountDataProviderModule;

  private final RefreshHandlerModule refreshHandlerModule;

  private final FeatureModule featureModule;

  private final FiSuggestionsModule fiSuggestionsModule;

  private final GoogleDocsServiceModule googleDocsServiceModule;

  private final PremiumConfigModule premiumConfigModule;

  private final MoneySpotlightsMockModule moneySpotlightsMockModule;

  private final MoneySpotlightsLoggingModule moneySpotlightsLoggingModule;

  private final MoneySpotlightsRefreshModule moneySpotlightsRefreshModule;

  private final MercuryGraphModule mercuryGraphModule;

  private final StoryHelperComponentModule storyHelperComponentModule;

  private final StoryModules storyModules;

  private final BulkUpdateModule bulkUpdateModule;

  private final NetworkModule networkModule;

  private final UseMocksModule useMocksModule;

  private final F7DModule f7DModule;

  private final MoneySpotlightsConfigModule moneySpotlightsConfigModule;

  private final MoneySpotlightsUtilsModule moneySpotlightsUtilsModule;

  private final SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModule;

  private final TTOBridgeExtensionModule tTOBridgeExtensionModule;

  private final SpendingModule spendingModule;

  /**
   * Explicit self-reference so the anonymous factory classes below can reach this component's
   * private methods. As a field initializer it is set before the constructor body runs, and so
   * before initialize(...).
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * These Provider fields are not final, and the methods below call get() on them. None of those
   * methods may run before the fields are assigned, or get() throws NullPointerException.
   */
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
   * The constructor is private, so instances are made only through builder(). The parameter order
   * differs from the field order above; each argument is matched to its field by name.
   */
  private DaggerMintApp_HiltComponents_SingletonC(CategoryDaoModule categoryDaoModuleParam,
      FeatureModule featureModuleParam, AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam,
      BulkUpdateModule bulkUpdateModuleParam,
      DuplicateAccountDataProviderModule duplicateAccountDataProviderModuleParam,
      F7DModule f7DModuleParam, FiSuggestionsModule fiSuggestionsModuleParam,
      GoogleDocsServiceModule googleDocsServiceModuleParam, IDXModule iDXModuleParam,
      MercuryGraphModule mercuryGraphModuleParam,
      MoneySpotlightsConfigModule moneySpotlightsConfigModuleParam,
      MoneySpotlightsLoggingModule moneySpotlightsLoggingModuleParam,
      MoneySpotlightsMockModule moneySpotlightsMockModuleParam,
      MoneySpotlightsRefreshModule moneySpotlightsRefreshModuleParam,
      MoneySpotlightsUtilsModule moneySpotlightsUtilsModuleParam, NetworkModule networkModuleParam,
      PremiumConfigModule premiumConfigModuleParam, RefreshHandlerModule refreshHandlerModuleParam,
      SpendingInsightsModule spendingInsightsModuleParam, SpendingModule spendingModuleParam,
      StoryHelperComponentModule storyHelperComponentModuleParam, StoryModules storyModulesParam,
      SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModuleParam,
      TTOBridgeExtensionModule tTOBridgeExtensionModuleParam,
      UseMocksModule useMocksModuleParam) {
    this.appModule = appModuleParam;
    this.applicationContextModule = applicationContextModuleParam;
    this.spendingInsightsModule = spendingInsightsModuleParam;
    this.iDXModule = iDXModuleParam;
    this.categoryDaoModule = categoryDaoModuleParam;
    this.duplicateAccountDataProviderModule = duplicateAccountDataProviderModuleParam;
    this.refreshHandlerModule = refreshHandlerModuleParam;
    this.featureModule = featureModuleParam;
    this.fiSuggestionsModule = fiSuggestionsModuleParam;
    this.googleDocsServiceModule = googleDocsServiceModuleParam;
    this.premiumConfigModule = premiumConfigModuleParam;
    this.moneySpotlightsMockModule = moneySpotlightsMockModuleParam;
    this.moneySpotlightsLoggingModule = moneySpotlightsLoggingModuleParam;
    this.moneySpotlightsRefreshModule = moneySpotlightsRefreshModuleParam;
    this.mercuryGraphModule = mercuryGraphModuleParam;
    this.storyHelperComponentModule = storyHelperComponentModuleParam;
    this.storyModules = storyModulesParam;
    this.bulkUpdateModule = bulkUpdateModuleParam;
    this.networkModule = networkModuleParam;
    this.useMocksModule = useMocksModuleParam;
    this.f7DModule = f7DModuleParam;
    this.moneySpotlightsConfigModule = moneySpotlightsConfigModuleParam;
    this.moneySpotlightsUtilsModule = moneySpotlightsUtilsModuleParam;
    this.subscriptionCancellationNetworkModule = subscriptionCancellationNetworkModuleParam;
    this.tTOBridgeExtensionModule = tTOBridgeExtensionModuleParam;
    this.spendingModule = spendingModuleParam;
    // Every module field is assigned above before this call, so any method reached from here that
    // reads a module field sees it set. Each module has its own type, so passing arguments in the
    // wrong order fails to compile rather than wiring the wrong module.
    initialize(categoryDaoModuleParam, featureModuleParam, appModuleParam, applicationContextModuleParam, bulkUpdateModuleParam, duplicateAccountDataProviderModuleParam, f7DModuleParam, fiSuggestionsModuleParam, googleDocsServiceModuleParam, iDXModuleParam, mercuryGraphModuleParam, moneySpotlightsConfigModuleParam, moneySpotlightsLoggingModuleParam, moneySpotlightsMockModuleParam, moneySpotlightsRefreshModuleParam, moneySpotlightsUtilsModuleParam, networkModuleParam, premiumConfigModuleParam, refreshHandlerModuleParam, spendingInsightsModuleParam, spendingModuleParam, storyHelperComponentModuleParam, storyModulesParam, subscriptionCancellationNetworkModuleParam, tTOBridgeExtensionModuleParam, useMocksModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both this method and context() start from the Context held by ApplicationContextModule, and
   * AppModule decides what each is turned into. Nothing is cached here, so each call asks the
   * module again.
   */
  private ApplicationContext applicationContext() {
    return AppModule_ProvideApplicationContextFactory.provideApplicationContext(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private Context context() {
    return AppModule_ProvideContextFactory.provideContext(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Goes through provideContextProvider rather than context(), so the provider must already be
   * assigned. Every use calls into AppModule again; whether the same reporter comes back is up to
   * AppModule.
   */
  private IReporter iReporter() {
    return AppModule_ProvideReporterFactory.provideReporter(appModule, provideContextProvider.get());
  }

  /**
   * Same pattern as iReporter(): each call asks AppModule again, using the context from
   * provideContextProvider.
   */
  private UserPreferences userPreferences() {
    return AppModule_ProvideUserPreferenceFactory.provideUserPreference(appModule, provideContextProvider.get());
  }

  /**
   * Each call builds a new feature with its own reporter and preference lookups. Only the
   * application context comes from a held Provider.
   */
  private CategoryV2Feature categoryV2Feature() {
    return new CategoryV2Feature(provideApplicationContextProvider.get(), iReporter(), userPreferences());
  }

  private SpendingInsightsFeature spendingInsightsFeature() {
    // The experiment manager is requested from SpendingInsightsModule on each call.
    return new SpendingInsightsFeature(provideApplicationContextProvider.get(), iReporter(), SpendingInsightsModule_ProvidesSpendingInsightsExperimentManagerFactory.providesSpendingInsightsExperimentManager(spendingInsightsModule));
  }

  private MintToTTOFeature mintToTTOFeature() {
    return new MintToTTOFeature(provideApplicationContextProvider.get());
  }

  /**
   * value is the runtime argument supplied through the assisted factory; the other arguments come
   * from the graph. The category DAO is requested from CategoryDaoModule again on every call.
   */
  private TopCategoryFromTrendsResponseTypeConvertor topCategoryFromTrendsResponseTypeConvertor(
      int value) {
    return new TopCategoryFromTrendsResponseTypeConvertor(iReporter(), value, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(categoryDaoModule), userPreferences());
  }

  private TopCategoriesViaTrendsNetworkOperation topCategoriesViaTrendsNetworkOperation(
      QueryParameters queryParameters, int value) {
    // Each operation gets a new TrendsDataIdentifier and a new converter factory. That factory
    // only ever creates converters by calling back into this component.
    return new TopCategoriesViaTrendsNetworkOperation(new TrendsDataIdentifier(), iReporter(), singletonC.topCategoryFromTrendsResponseTypeConvertorAssistedFactory(), queryParameters, value);
  }

  private TopCategoryFromTrendsResponseTypeConvertorAssistedFactory topCategoryFromTrendsResponseTypeConvertorAssistedFactory() {
    // The anonymous factory keeps a reference to the component. Every create(value) builds a new
    // converter, so create(3) twice gives two distinct objects, each carrying 3.
    return new TopCategoryFromTrendsResponseTypeConvertorAssistedFactory() {
      @Override
      public TopCategoryFromTrendsResponseTypeConvertor create(int value) {
        return singletonC.topCategoryFromTrendsResponseTypeConvertor(value);}
    };
  }

  private TopCategoriesViaTrendsNetworkOperationAssistedFactory topCategoriesViaTrendsNetworkOperationAssistedFactory() {
    // Same shape as the converter factory: create(queryParameters, value) forwards both arguments
    // unchanged into a new operation.
    return new TopCategoriesViaTrendsNetworkOperationAssistedFactory() {
      @Override
      public TopCategoriesViaTrendsNetworkOperation create(QueryParameters queryParameters,
          int value) {
        return singletonC.topCategoriesViaTrendsNetworkOperation(queryParameters, value);}
    };
  }

  /**
   * Only the DataLayer comes from a held Provider. The reporter and the operation factory are
   * built anew for each data source.
   */
  private RemoteDataSource remoteDataSource() {
    return new RemoteDataSource(providesDataRepositoryProvider.get(), iReporter(), topCategoriesViaTrendsNetworkOperationAssistedFactory());
  }

  private TrendsRepository trendsRepository() {
    return new TrendsRepository(remoteDataSource());
  }

  /**
   * Each use case gets its own new repository and data source chain. Work is handed to the IO
   * dispatcher from CoroutineDispatchersModule.
   */
  private FetchSpendingByCategoryTrendsUseCase fetchSpendingByCategoryTrendsUseCase() {
    return new FetchSpendingByCategoryTrendsUseCase(trendsRepository(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
  }

  private ProviderModelFactory providerModelFactory() {
    return DuplicateAccountDataProviderModule_ProvidesProviderModelFactoryFactory.providesProviderModelFactory(duplicateAccountDataProviderModule, provideContextProvider.get());
  }

  private DuplicateAccountRepository duplicateAccountRepository() {
    // The context is fetched here and again inside providerModelFactory(), and the reporter and
    // preferences are requested afresh, so nothing in this chain is shared between repositories.
    return new DuplicateAccountRepository(providerModelFactory(), provideContextProvider.get(), iReporter(), userPreferences());
  }

  private DuplicateAccountGetDataUseCase duplicateAccountGetDataUseCase() {
    return new DuplicateAccountGetDataUseCase(duplicateAccountRepository());
  }

  /**
   * Each dialog view model gets a new use case, repository and provider model factory.
   */
  private DuplicateAccountConfirmDialogViewModel duplicateAccountConfirmDialogViewModel() {
    return new DuplicateAccountConfirmDialogViewModel(duplicateAccountGetDataUseCase());
  }

  private BudgetsRevampFeature budgetsRevampFeature() {
    // The experiment manager is obtained from FeatureModule on each call.
    return new BudgetsRevampFeature(provideContextProvider.get(), FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(featureModule));
  }

  private DataLayerWrapper dataLayerWrapper() {
    // Each wrapper gets a new AndroidLogger; the DataLayer comes from the held provider.
    return new DataLayerWrapper(new AndroidLogger(), providesDataRepositoryProvider.get());
  }

  private CategoryConverter categoryConverter() {
    return new CategoryConverter(new BudgetCategoryTypeConverter(), new SpendingTypeConverter());
  }

  private BudgetSuggestionConverter budgetSuggestionConverter() {
    // Converters and loggers here are plain new instances. Both the income and the expense paths
    // call this method, so they never share a BudgetSuggestionConverter.
    return new BudgetSuggestionConverter(new AndroidLogger(), categoryConverter(), new BudgetRecommendationTypeConverter());
  }

  private GetIncomeResponseConverter getIncomeResponseConverter() {
    return new GetIncomeResponseConverter(new AndroidLogger(), budgetSuggestionConverter());
  }

  private GetIncomeRecommendationOperation getIncomeRecommendationOperation() {
    // The query object and the response converter are created fresh for every operation.
    return new GetIncomeRecommendationOperation(new GetIncomeRecommendationQuery(), getIncomeResponseConverter());
  }

  private GetExpenseResponseConverter getExpenseResponseConverter() {
    return new GetExpenseResponseConverter(budgetSuggestionConverter());
  }

  private GetExpenseRecommendationOperation getExpenseRecommendationOperation() {
    // Mirrors the income operation, but its response converter takes no logger.
    return new GetExpenseRecommendationOperation(new GetExpenseRecommendationQuery(), getExpenseResponseConverter());
  }

  private SpendSummaryConverter spendSummaryConverter() {
    return new SpendSummaryConverter(new DateFormatter());
  }

  private GetSpendSummaryResponseConverter getSpendSummaryResponseConverter() {
    return new GetSpendSummaryResponseConverter(new AndroidLogger(), spendSummaryConverter());
  }

  private GetSpendSummaryOperationFactory getSpendSummaryOperationFactory() {
    // Two separate DateFormatter instances are made here: one inside SpendSummaryConverter and one
    // handed to the factory itself.
    return new GetSpendSummaryOperationFactory(getSpendSummaryResponseConverter(), new DateFormatter());
  }

}

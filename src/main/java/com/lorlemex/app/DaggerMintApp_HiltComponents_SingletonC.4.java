package com.lorlemex.app;
import android.content.Context;
import com.google.gson.Gson;
import com.intuit.billnegotiation.data.repository.BillNegotiationRepository;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationListDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.local.BillNegotiationLocalDataSource;
import com.intuit.billnegotiation.data.repository.dataSource.local.operation.UpdateCacheDataOperation;
import com.intuit.billnegotiation.data.repository.dataSource.local.operation.assistedFactory.BillNegotiationUpdateCacheDataOperationAssistedFactory;
import com.intuit.billnegotiation.data.repository.dataSource.mock.BillNegotiationMockDataSource;
import com.intuit.billnegotiation.di.UseMocksModule;
import com.intuit.datalayer.DataLayer;
import com.intuit.f7d.common.di.F7DModule;
import com.intuit.f7d.common.di.F7DModule_ProvidesLoggerFactory;
import com.intuit.f7d.ftu.data.datasource.caller.FTUDataSourceImpl;
import com.intuit.f7d.ftu.domain.usecase.analytics.BeaconingHandlerImpl;
import com.intuit.f7d.ftu.domain.usecase.availability.FTUInsightsAvailabilityHandler;
import com.intuit.f7d.ftu.domain.usecase.databridge.FTUDataBridgeImpl;
import com.intuit.f7d.ftu.domain.usecase.playerredirect.ExternalRedirectHandlerImpl;
import com.intuit.moneyspotlights.data.repository.MoneySpotlightsRepository;
import com.intuit.moneyspotlights.di.ISpendingFilterSpecAssistedFactory;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule_ProvideMockUtilFactory;
import com.intuit.moneyspotlights.di.MoneySpotlightsRefreshModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory;
import com.intuit.moneyspotlights.di.SpendingFilterSpec;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetAxisLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetBarChartDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetBarColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetLargestValueUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.GetValueLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.barCompare.GetBarCompareDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.barCompare.GetBarCompareLabelAppearanceUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleChartDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleTextColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetTopHalfValuesUseCase;
import com.intuit.moneyspotlights.domain.usecase.chart.GetDataPointUseCase;
import com.intuit.moneyspotlights.domain.usecase.feedback.FormatFeedbackDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphHighlightedYValueLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphYAxisMaxUseCase;
import com.intuit.moneyspotlights.domain.usecase.network.MoneySpotlightsDataBridge;
import com.intuit.moneyspotlights.domain.usecase.pieChart.GetPieChartDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.pieChart.GetPieChartThisMonthEntryUseCase;
import com.intuit.moneyspotlights.domain.usecase.pieChart.GetPieChartTotalSpendingEntryUseCase;
import com.intuit.moneyspotlights.domain.usecase.pieChart.PieChartEntryUseCaseFactory;
import com.intuit.moneyspotlights.domain.usecase.transactions.TransactionsUseCase;
import com.intuit.shared.model.BillersResponse;
import com.intuit.subscriptioncancellation.data.feature.SubscriptionCancellationFeature;
import com.intuit.subscriptioncancellation.data.logging.SubscriptionCancellationReporter;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.FetchSubscriptionScreenDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.FetchSubscriptionsOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPatchBillerDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPatchDataIdentifier;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPostBillerDataOperation;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionCancellationPostDataIdentifier;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionFormDataIdentifier;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionsListDataIdentifier;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.FetchSubscriptionScreenDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.SubscriptionCancellationPostBillerDataOperationAssistedFactory;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory;
import com.lorlemex.config.modules.ADVCaasConfig;
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody;
import com.lorlemex.core.bulkUpdate.data.model.convertor.BulkUpdateTypeConvertor;
import com.lorlemex.core.bulkUpdate.data.repository.BulkUpdateRepository;
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.dataIdentifier.BulkUpdateDataIdentifier;
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.operation.BulkUpdateTransactionsOperation;
import com.lorlemex.core.bulkUpdate.di.assistedFactory.BulkUpdateTransactionsOperationAssistedFactory;
import com.lorlemex.core.bulkUpdate.domain.usecase.BulkUpdateTxnUseCase;
import com.lorlemex.core.di.module.CategoryDaoModule;
import com.lorlemex.core.di.module.CategoryDaoModule_ProvideCategoryDaoFactory;
import com.lorlemex.core.onboarding.common.OnboardingLogger;
import com.lorlemex.core.onboarding.data.OnboardingDataBridgeImpl;
import com.lorlemex.di.AppModule;
import com.lorlemex.di.AppModule_ProvideCommonUtilFactory;
import com.lorlemex.di.AppModule_ProvideMintUserPreferenceFactory;
import com.lorlemex.logging.Logger;
import com.lorlemex.shared.cache.MintUserPreference;
import com.nordeLio.ApplicationContext;
import dagger.internal.DaggerGenerated;

import java.util.Calendar;

import javax.inject.Provider;

/**
 * Holds the application-wide object graph. Each private method below builds a fresh object every
 * time it is called. Sharing happens only through the Provider fields, which return whatever their
 * providers hand out.
 */
@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  /**
   * Module instances are fixed for the component's lifetime. Their provide methods are called
   * again on every build, so whatever they return is re-read each time.
   */
  private final AppModule appModule;

  private final UseMocksModule useMocksModule;

  /**
   * Anonymous assisted factories call back into the component's private builders through this
   * alias. Every factory instance therefore stays bound to this one component.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * These Provider fields are not final and are assigned after construction. Any builder that
   * calls get() on one before it is set throws a NullPointerException, so they must be filled
   * before the first request is served.
   */
  private Provider<ApplicationContext> provideApplicationContextProvider;

  private Provider<Context> provideContextProvider;

  private Provider<DataLayer> providesDataRepositoryProvider;

  private Provider<Gson> provideGsonProvider;

  private final MoneySpotlightsRefreshModule moneySpotlightsRefreshModule;

  private final SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModule;

  private final MoneySpotlightsMockModule moneySpotlightsMockModule;

  private final F7DModule f7DModule;

  private Provider<Calendar> provideCalendarInstanceProvider;

  private Provider<ADVCaasConfig> provideMoneySpotlightsConfigProvider;

  private final CategoryDaoModule categoryDaoModule;

  /**
   * The identifier and the response are bound per call. Two cache updates never share an operation
   * object.
   */
  private UpdateCacheDataOperation updateCacheDataOperation(BillersResponse billersResponse) {
    return new UpdateCacheDataOperation(new BillNegotiationListDataIdentifier(), billersResponse);
  }

  /**
   * Returns a new factory on each call. Each UpdateCacheDataOperation it creates is independent of
   * earlier ones.
   */
  private BillNegotiationUpdateCacheDataOperationAssistedFactory billNegotiationUpdateCacheDataOperationAssistedFactory(
      ) {
    return new BillNegotiationUpdateCacheDataOperationAssistedFactory() {
      @Override
      public UpdateCacheDataOperation create(BillersResponse billersResponse) {
        return singletonC.updateCacheDataOperation(billersResponse);
      }
    };
  }

  private BillNegotiationLocalDataSource billNegotiationLocalDataSource() {
    return new BillNegotiationLocalDataSource(retrieveBillersDataOperation(), billNegotiationUpdateCacheDataOperationAssistedFactory(), providesDataRepositoryProvider.get(), billNegotiationReporter());
  }

  private BillNegotiationMockDataSource billNegotiationMockDataSource() {
    return new BillNegotiationMockDataSource(provideContextProvider.get(), AppModule_ProvideCommonUtilFactory.provideCommonUtil(appModule));
  }

  private BillNegotiationRepository billNegotiationRepository() {
    // The mock, local and remote sources are all built before the use-mocks flag is passed in.
    // Every source is therefore constructed whatever the flag says, and the flag is read again
    // each time a repository is built.
    return new BillNegotiationRepository(billNegotiationRemoteDataSource(), billNegotiationLocalDataSource(), billNegotiationMockDataSource(), useMocksModule.provideUseMocks());
  }

  private BulkUpdateTypeConvertor bulkUpdateTypeConvertor() {
    return new BulkUpdateTypeConvertor(iReporter());
  }

  private BulkUpdateTransactionsOperation bulkUpdateTransactionsOperation(
      BulkUpdateRequestBody bulkUpdateRequestBody) {
    // The converter and the operation each receive their own iReporter() result, taken from
    // separate calls.
    return new BulkUpdateTransactionsOperation(new BulkUpdateDataIdentifier(), bulkUpdateRequestBody, bulkUpdateTypeConvertor(), iReporter());
  }

  private BulkUpdateTransactionsOperationAssistedFactory bulkUpdateTransactionsOperationAssistedFactory(
      ) {
    return new BulkUpdateTransactionsOperationAssistedFactory() {
      @Override
      public BulkUpdateTransactionsOperation create(BulkUpdateRequestBody bulkUpdateRequestBody) {
        return singletonC.bulkUpdateTransactionsOperation(bulkUpdateRequestBody);
      }
    };
  }

  /**
   * The fully qualified name pins this to the bulk-update RemoteDataSource. The operation factory
   * passed in builds a new BulkUpdateTransactionsOperation per request body.
   */
  private com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.RemoteDataSource remoteDataSource3() {
    return new com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.RemoteDataSource(providesDataRepositoryProvider.get(), iReporter(), bulkUpdateTransactionsOperationAssistedFactory());
  }

  private BulkUpdateRepository bulkUpdateRepository() {
    return new BulkUpdateRepository(remoteDataSource3());
  }

  /**
   * The chain is use case, then repository, then remote source, then operation factory. Each call
   * to this method rebuilds the whole chain.
   */
  private BulkUpdateTxnUseCase bulkUpdateTxnUseCase() {
    return new BulkUpdateTxnUseCase(bulkUpdateRepository());
  }

  private com.lorlemex.core.bulkUpdate.domain.usecase.InitiateRefreshUseCase initiateRefreshUseCase2() {
    return new com.lorlemex.core.bulkUpdate.domain.usecase.InitiateRefreshUseCase(iReporter());
  }

  private FTUDataSourceImpl fTUDataSourceImpl() {
    return new FTUDataSourceImpl(provideApplicationContextProvider.get(), providesDataRepositoryProvider.get());
  }

  /**
   * The logger is rebuilt from the module and the current context on every call. FTUDataBridgeImpl
   * gets its own instance.
   */
  private Logger f7DLoggerQualifierLogger() {
    return F7DModule_ProvidesLoggerFactory.providesLogger(f7DModule, provideContextProvider.get());
  }

  private FTUDataBridgeImpl fTUDataBridgeImpl() {
    return new FTUDataBridgeImpl(fTUDataSourceImpl(), f7DLoggerQualifierLogger());
  }

  private BeaconingHandlerImpl beaconingHandlerImpl() {
    return new BeaconingHandlerImpl(provideContextProvider.get());
  }

  private FTUInsightsAvailabilityHandler fTUInsightsAvailabilityHandler() {
    return new FTUInsightsAvailabilityHandler(provideContextProvider.get());
  }

  private ExternalRedirectHandlerImpl externalRedirectHandlerImpl() {
    // The redirect handler gets a new availability handler rather than one shared with other
    // consumers.
    return new ExternalRedirectHandlerImpl(fTUInsightsAvailabilityHandler());
  }

  private MoneySpotlightsRepository moneySpotlightsRepository() {
    // All three data sources plus the mock util and refresh handler are built eagerly, as in the
    // bill negotiation repository.
    return new MoneySpotlightsRepository(moneySpotlightsMockDatasource(), moneySpotlightsLocalDatasource(), moneySpotlightsRemoteDatasource(), MoneySpotlightsMockModule_ProvideMockUtilFactory.provideMockUtil(moneySpotlightsMockModule), MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory.provideRefreshHandler(moneySpotlightsRefreshModule));
  }

  private MoneySpotlightsDataBridge moneySpotlightsDataBridge() {
    return new MoneySpotlightsDataBridge(moneySpotlightsRepository());
  }

  private GetAxisLabelUseCase getAxisLabelUseCase() {
    // A new GetDataPointUseCase is created for each consumer. Chart use cases built together do
    // not share one instance.
    return new GetAxisLabelUseCase(new GetDataPointUseCase());
  }

  private GetValueLabelUseCase getValueLabelUseCase() {
    return new GetValueLabelUseCase(new GetDataPointUseCase());
  }

  private GetBarColorUseCase getBarColorUseCase() {
    return new GetBarColorUseCase(new GetLargestValueUseCase(), new GetDataPointUseCase());
  }

  private GetBarChartDataUseCase getBarChartDataUseCase() {
    return new GetBarChartDataUseCase(getAxisLabelUseCase(), getValueLabelUseCase(), getBarColorUseCase());
  }

  private GetPieChartTotalSpendingEntryUseCase getPieChartTotalSpendingEntryUseCase() {
    return new GetPieChartTotalSpendingEntryUseCase(provideContextProvider.get());
  }

  private PieChartEntryUseCaseFactory pieChartEntryUseCaseFactory() {
    return new PieChartEntryUseCaseFactory(new GetPieChartThisMonthEntryUseCase(), getPieChartTotalSpendingEntryUseCase());
  }

  private GetPieChartDataUseCase getPieChartDataUseCase() {
    // The config is fetched from its provider when the use case is built. Later changes are seen
    // only if the provider's object itself changes.
    return new GetPieChartDataUseCase(pieChartEntryUseCaseFactory(), new GetDataPointUseCase(), provideMoneySpotlightsConfigProvider.get());
  }

  private GetBubbleLabelUseCase getBubbleLabelUseCase() {
    return new GetBubbleLabelUseCase(new GetDataPointUseCase());
  }

  private GetBubbleColorUseCase getBubbleColorUseCase() {
    // The bubble colour and text colour use cases each get their own GetDataPointUseCase and
    // GetTopHalfValuesUseCase.
    return new GetBubbleColorUseCase(new GetDataPointUseCase(), new GetTopHalfValuesUseCase());
  }

  private GetBubbleTextColorUseCase getBubbleTextColorUseCase() {
    return new GetBubbleTextColorUseCase(new GetDataPointUseCase(), new GetTopHalfValuesUseCase());
  }

  private GetBubbleChartDataUseCase getBubbleChartDataUseCase() {
    return new GetBubbleChartDataUseCase(getBubbleLabelUseCase(), getBubbleColorUseCase(), getBubbleTextColorUseCase());
  }

  private FormatFeedbackDataUseCase formatFeedbackDataUseCase() {
    return new FormatFeedbackDataUseCase(AppModule_ProvideCommonUtilFactory.provideCommonUtil(appModule));
  }

  private GetBarCompareLabelAppearanceUseCase getBarCompareLabelAppearanceUseCase() {
    return new GetBarCompareLabelAppearanceUseCase(new GetDataPointUseCase());
  }

  private GetBarCompareDataUseCase getBarCompareDataUseCase() {
    return new GetBarCompareDataUseCase(getBarCompareLabelAppearanceUseCase());
  }

  private GetLineGraphDataUseCase getLineGraphDataUseCase() {
    // The Calendar is taken once at build time. The use case keeps whatever instance the provider
    // returned then.
    return new GetLineGraphDataUseCase(new GetDataPointUseCase(), new GetLineGraphColorUseCase(), new GetLineGraphYAxisMaxUseCase(), new GetLineGraphHighlightedYValueLabelUseCase(), provideCalendarInstanceProvider.get());
  }

  /**
   * The int is passed through as given, with no range check. For example, create(3) yields new
   * SpendingFilterSpec(3).
   */
  private SpendingFilterSpec spendingFilterSpec(int filterSpec) {
    return new SpendingFilterSpec(filterSpec);
  }

  private ISpendingFilterSpecAssistedFactory iSpendingFilterSpecAssistedFactory() {
    return new ISpendingFilterSpecAssistedFactory() {
      @Override
      public SpendingFilterSpec create(int filterSpec) {
        return singletonC.spendingFilterSpec(filterSpec);
      }
    };
  }

  private TransactionsUseCase transactionsUseCase() {
    // The category DAO comes from its module on every build, and the filter factory is new per use
    // case.
    return new TransactionsUseCase(iSpendingFilterSpecAssistedFactory(), CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(categoryDaoModule));
  }

  private OnboardingLogger onboardingLogger() {
    return new OnboardingLogger(provideContextProvider.get());
  }

  private OnboardingDataBridgeImpl onboardingDataBridgeImpl() {
    return new OnboardingDataBridgeImpl(providesDataRepositoryProvider.get(), onboardingLogger());
  }

  private MintUserPreference mintUserPreference() {
    return AppModule_ProvideMintUserPreferenceFactory.provideMintUserPreference(appModule, provideContextProvider.get());
  }

  private SubscriptionCancellationFeature subscriptionCancellationFeature() {
    // Feature and endpoint manager both use the application context provider, not the plain
    // Context provider.
    return new SubscriptionCancellationFeature(provideApplicationContextProvider.get());
  }

  private SubscriptionCancellationReporter subscriptionCancellationReporter() {
    return new SubscriptionCancellationReporter(iReporter());
  }

  private SubscriptionCancellationEndpointConfigurationManager subscriptionCancellationEndpointConfigurationManager(
      ) {
    // Each endpoint manager gets its own reporter, which in turn wraps a new iReporter() result.
    return new SubscriptionCancellationEndpointConfigurationManager(provideApplicationContextProvider.get(), subscriptionCancellationReporter());
  }

  private FetchSubscriptionsOperation fetchSubscriptionsOperation() {
    // List fetches use the service-request-type qualifier. Post and patch operations below use the
    // request-path qualifier instead.
    return new FetchSubscriptionsOperation(SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory.provideSubscriptionCancellationServiceRequestTypeQualifier(subscriptionCancellationNetworkModule), subscriptionCancellationEndpointConfigurationManager(), new SubscriptionsListDataIdentifier(), provideGsonProvider.get());
  }

  private FetchSubscriptionScreenDataOperation fetchSubscriptionScreenDataOperation(long billerId) {
    // The billerId is forwarded unchanged, with no check for zero or negative values.
    return new FetchSubscriptionScreenDataOperation(SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationServiceRequestTypeQualifierFactory.provideSubscriptionCancellationServiceRequestTypeQualifier(subscriptionCancellationNetworkModule), subscriptionCancellationEndpointConfigurationManager(), new SubscriptionFormDataIdentifier(), billerId);
  }

  private FetchSubscriptionScreenDataOperationAssistedFactory fetchSubscriptionScreenDataOperationAssistedFactory(
      ) {
    return new FetchSubscriptionScreenDataOperationAssistedFactory() {
      @Override
      public FetchSubscriptionScreenDataOperation create(long billerId) {
        return singletonC.fetchSubscriptionScreenDataOperation(billerId);
      }
    };
  }

  private SubscriptionCancellationPostBillerDataOperation subscriptionCancellationPostBillerDataOperation(
      long billerId, String textInput) {
    // Gson, the endpoint manager and the identifier are attached per operation. Every post gets a
    // new endpoint manager.
    return new SubscriptionCancellationPostBillerDataOperation(SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory.provideSubscriptionCancellationRequestPathQualifier(subscriptionCancellationNetworkModule), subscriptionCancellationEndpointConfigurationManager(), new SubscriptionCancellationPostDataIdentifier(), billerId, textInput, provideGsonProvider.get());
  }

  private SubscriptionCancellationPostBillerDataOperationAssistedFactory subscriptionCancellationPostBillerDataOperationAssistedFactory(
      ) {
    return new SubscriptionCancellationPostBillerDataOperationAssistedFactory() {
      @Override
      public SubscriptionCancellationPostBillerDataOperation create(String textInput, long billerId) {
        // The interface receives (textInput, billerId) but the builder takes (billerId,
        // textInput), so the arguments are swapped here. The types differ, so a mismatch fails to
        // compile rather than silently mixing values. Keep both orders in step when changing
        // either signature.
        return singletonC.subscriptionCancellationPostBillerDataOperation(billerId, textInput);
      }
    };
  }

  private SubscriptionCancellationPatchBillerDataOperation subscriptionCancellationPatchBillerDataOperation(
      long billerId, String textInput) {
    // Built like the post operation apart from the patch data identifier, with the same (billerId,
    // textInput) argument order.
    return new SubscriptionCancellationPatchBillerDataOperation(SubscriptionCancellationNetworkModule_ProvideSubscriptionCancellationRequestPathQualifierFactory.provideSubscriptionCancellationRequestPathQualifier(subscriptionCancellationNetworkModule), subscriptionCancellationEndpointConfigurationManager(), new SubscriptionCancellationPatchDataIdentifier(), billerId, textInput, provideGsonProvider.get());
  }
}

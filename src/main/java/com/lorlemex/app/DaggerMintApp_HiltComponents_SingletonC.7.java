package com.lorlemex.app;

import android.content.Context;
import androidx.lifecycle.SavedStateHandle;
import com.google.gson.Gson;
import com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel;
import com.intuit.billnegotiation.viewmodels.BillersListViewModel;
import com.intuit.billnegotiation.viewmodels.PaymentsViewModel;
import com.intuit.datalayer.DataLayer;
import com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel;
import com.intuit.goals.common.data.databridge.GoalsDataBridgeImpl;
import com.intuit.goals.common.data.datasource.GoalsDataSourceImpl;
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel;
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel;
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel;
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel;
import com.intuit.points.data.datasource.LeaderboardQueryCallerImpl;
import com.intuit.points.data.datasource.PointsQueryCallerImpl;
import com.intuit.points.domain.usecase.databridge.LeaderboardQueryDataBridgeImpl;
import com.intuit.points.domain.usecase.databridge.PointsQueryDataBridgeImpl;
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel;
import com.intuit.points.presentation.viewmodel.PointsViewModel;
import com.intuit.premium.presentation.viewmodel.TierCarouselViewModel;
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel;
import com.intuit.summary.data.datasource.caller.SummaryDataSourceImpl;
import com.intuit.summary.domain.usecase.databridge.SummaryDataBridgeImpl;
import com.intuit.summary.presentation.util.DestinationsUtil;
import com.intuit.summary.presentation.viewmodels.SummaryViewModel;
import com.lorlemex.beaconing.BeaconingHandler;
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel;
import com.lorlemex.config.modules.ADVCaasConfig;
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM;
import com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel;
import com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel;
import com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel;
import com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel;
import com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel;
import com.lorlemex.core.tto.viewmodel.TTOHookViewModel;
import com.lorlemex.di.AppModule_ProvideAppShellFactory;
import com.lorlemex.di.AppModule_ProvideApplicationConfigModelFactory;
import com.lorlemex.di.AppModule_ProvideCommonUtilFactory;
import com.lorlemex.di.AppModule_ProvideMintDelegateFactory;
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel;
import com.lorlemex.points.data.databridge.PointsAddDataBridgeImpl;
import com.lorlemex.points.data.datasource.PointsAddCallerImpl;
import com.lorlemex.shared.appshell.ext.LoggingHelperObject;
import com.lorlemex.stories.di.StoryHelperComponentModule_ProvideStoriesManagerFactory;
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.lorlemex.transactions.spending.domain.GetResultsUseCase;
import com.lorlemex.transactions.spending.domain.GetSuggestedActionsUseCase;
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel;
import com.nordeLio.ApplicationContext;
import com.nordeLio.di.CoroutineDispatchersModule_ProvidesIODispatcherFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  /**
   * This provider is for the rules TransactionsViewModel, the imported one. The view model
   * component keeps a separate provider for the spending TransactionsViewModel, which shares the
   * simple name and so is always written fully qualified.
   */
  private Provider<TransactionsViewModel> transactionsViewModelProvider;

  /**
   * Passed down to every child component and SwitchingProvider so they can reach singleton-scoped
   * bindings through one reference.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Builds the view models for one SavedStateHandle. Each factory method below makes a new
   * instance on every call and caches nothing.
   */
  private static final class ViewModelCImpl extends MintApp_HiltComponents.ViewModelC {
    private Provider<BillNegotiationFormPlayerViewModel> billNegotiationFormPlayerViewModelProvider;

    private Provider<BillersListViewModel> billersListViewModelProvider;

    private Provider<BulkUpdateVM> bulkUpdateVMProvider;

    private Provider<FTUFlowViewModel> fTUFlowViewModelProvider;

    private Provider<GoalsDataViewModel> goalsDataViewModelProvider;

    private Provider<GpcViewModel> gpcViewModelProvider;

    private Provider<LeaderboardViewModel> leaderboardViewModelProvider;

    private Provider<MercuryGraphViewModel> mercuryGraphViewModelProvider;

    private Provider<MoneySpotlightsViewModel> moneySpotlightsViewModelProvider;

    private Provider<OhhViewModel> ohhViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    private Provider<PaymentsViewModel> paymentsViewModelProvider;

    private Provider<PhoneOverviewViewModel> phoneOverviewViewModelProvider;

    private Provider<PointsViewModel> pointsViewModelProvider;

    private Provider<ProviderAccountViewModel> providerAccountViewModelProvider;

    private Provider<ResultsViewModel> resultsViewModelProvider;

    private Provider<SavingsGoalViewModel> savingsGoalViewModelProvider;

    private Provider<SubscriptionCancellationBillerViewModel> subscriptionCancellationBillerViewModelProvider;

    private Provider<SubscriptionCancellationFormViewModel> subscriptionCancellationFormViewModelProvider;

    private Provider<SubscriptionCancellationListSearchViewModel> subscriptionCancellationListSearchViewModelProvider;

    private Provider<SubscriptionsV2ViewModel> subscriptionsV2ViewModelProvider;

    private Provider<SummaryViewModel> summaryViewModelProvider;

    private Provider<TTOHookViewModel> tTOHookViewModelProvider;

    private Provider<TTOViewModel> tTOViewModelProvider;

    private Provider<TierCarouselViewModel> tierCarouselViewModelProvider;

    /**
     * Fully qualified because the simple name TransactionsViewModel already refers to the imported
     * rules class. Swapping the two would hand the spending screen the wrong type.
     */
    private Provider<com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel> transactionsViewModelProvider;

    private Provider<WeeklyStoriesViewModel> weeklyStoriesViewModelProvider;

    /**
     * Handed to each SwitchingProvider so it can call back into the private factory methods of
     * this instance.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Only savingsGoalViewModel reads this, so every SavingsGoalViewModel built here shares the
     * handle this component was created with.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * The three final fields are assigned before initialize runs. The providers it creates capture
     * this instance and later read activityRetainedCImpl and savedStateHandle through it.
     */
    private ViewModelCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam);
    }

    /**
     * Context and AppShell-related values come from the singleton component, so every GpcViewModel
     * shares them. Only the view model itself is new.
     */
    private GpcViewModel gpcViewModel() {
      return new GpcViewModel((Context) singletonC.provideContextProvider.get(),
          AppModule_ProvideAppShellFactory.provideAppShell(singletonC.appModule),
          singletonC.appShellManager(), singletonC.iReporter(),
          AppModule_ProvideMintDelegateFactory.provideMintDelegate(singletonC.appModule));
    }

    /**
     * A new caller per call, over the shared DataLayer. The leaderboard, points-add, points-query,
     * goals and summary sources all read the same provider.
     */
    private LeaderboardQueryCallerImpl leaderboardQueryCallerImpl() {
      return new LeaderboardQueryCallerImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    /**
     * Caller, then bridge, then view model. Each leaderboardViewModel call builds its own caller
     * and bridge, so two view models never share a bridge.
     */
    private LeaderboardQueryDataBridgeImpl leaderboardQueryDataBridgeImpl() {
      return new LeaderboardQueryDataBridgeImpl(leaderboardQueryCallerImpl(), singletonC.pointsLogger());
    }

    private LeaderboardViewModel leaderboardViewModel() {
      // The IO dispatcher comes from a static module method, not from a singleton field, so no
      // component state is involved in choosing it.
      return new LeaderboardViewModel(leaderboardQueryDataBridgeImpl(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private MercuryGraphViewModel mercuryGraphViewModel() {
      return new MercuryGraphViewModel(singletonC.mercuryGraphLoggerQualifierLogger(),
          (DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    /**
     * The argument order must match the MoneySpotlightsViewModel constructor. Several arguments
     * are use cases, and a swap between two of the same type would still compile.
     */
    private MoneySpotlightsViewModel moneySpotlightsViewModel() {
      return new MoneySpotlightsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule),
          singletonC.moneySpotlightsDataBridge(),
          (LoggingHelperObject) singletonC.provideAppShellLoggingUtilProvider.get(),
          (ADVCaasConfig) singletonC.provideMoneySpotlightsConfigProvider.get(),
          singletonC.getBarChartDataUseCase(), singletonC.getPieChartDataUseCase(),
          singletonC.getBubbleChartDataUseCase(), singletonC.formatFeedbackDataUseCase(),
          singletonC.getBarCompareDataUseCase(), singletonC.getLineGraphDataUseCase(),
          AppModule_ProvideCommonUtilFactory.provideCommonUtil(singletonC.appModule),
          singletonC.transactionsUseCase());
    }

    private OhhViewModel ohhViewModel() {
      return new OhhViewModel((Context) singletonC.provideContextProvider.get(), singletonC.iReporter(),
          (ApplicationContext) singletonC.provideApplicationContextProvider.get(),
          AppModule_ProvideMintDelegateFactory.provideMintDelegate(singletonC.appModule));
    }

    private OnboardingViewModel onboardingViewModel() {
      return new OnboardingViewModel(singletonC.onboardingDataBridgeImpl());
    }

    private PaymentsViewModel paymentsViewModel() {
      return new PaymentsViewModel(singletonC.billNegotiationFeature(), singletonC.billNegotiationRepository(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(),
          (Gson) singletonC.provideGsonProvider.get(),
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));
    }

    /**
     * PhoneOverviewViewModel depends on the points-add chain, not on the points-query chain that
     * PointsViewModel uses.
     */
    private PointsAddCallerImpl pointsAddCallerImpl() {
      return new PointsAddCallerImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    private PointsAddDataBridgeImpl pointsAddDataBridgeImpl() {
      return new PointsAddDataBridgeImpl(pointsAddCallerImpl(), singletonC.pointsLogger());
    }

    private PhoneOverviewViewModel phoneOverviewViewModel() {
      return new PhoneOverviewViewModel(pointsAddDataBridgeImpl(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private PointsQueryCallerImpl pointsQueryCallerImpl() {
      return new PointsQueryCallerImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    private PointsQueryDataBridgeImpl pointsQueryDataBridgeImpl() {
      return new PointsQueryDataBridgeImpl(pointsQueryCallerImpl(), singletonC.pointsLogger());
    }

    private PointsViewModel pointsViewModel() {
      return new PointsViewModel(pointsQueryDataBridgeImpl(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private ProviderAccountViewModel providerAccountViewModel() {
      return new ProviderAccountViewModel(singletonC.goalsLogger(),
          (DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    private ResultsViewModel resultsViewModel() {
      // GetSuggestedActionsUseCase is built inline with new, so it takes no injected dependencies
      // and is not shared between view models.
      return new ResultsViewModel(new GetSuggestedActionsUseCase(), singletonC.mintUserPreference());
    }

    private GoalsDataSourceImpl goalsDataSourceImpl() {
      return new GoalsDataSourceImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    private GoalsDataBridgeImpl goalsDataBridgeImpl() {
      return new GoalsDataBridgeImpl(goalsDataSourceImpl(), singletonC.goalsLogger());
    }

    private SavingsGoalViewModel savingsGoalViewModel() {
      // This is the only view model here that takes the SavedStateHandle, so it is the only one
      // whose state survives through that handle.
      return new SavingsGoalViewModel(goalsDataBridgeImpl(), savedStateHandle);
    }

    private SubscriptionCancellationBillerViewModel subscriptionCancellationBillerViewModel() {
      return new SubscriptionCancellationBillerViewModel(singletonC.subscriptionCancellationFeature(),
          singletonC.subscriptionCancellationRepository(),
          AppModule_ProvideApplicationConfigModelFactory.provideApplicationConfigModel(singletonC.appModule),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private SubscriptionCancellationFormViewModel subscriptionCancellationFormViewModel() {
      return new SubscriptionCancellationFormViewModel(singletonC.subscriptionCancellationFeature(),
          singletonC.subscriptionCancellationReporter(), singletonC.subscriptionCancellationRepository(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(),
          (Gson) singletonC.provideGsonProvider.get(),
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule),
          (SCBeaconingUtil) singletonC.sCBeaconingUtilProvider.get());
    }

    private SubscriptionCancellationListSearchViewModel subscriptionCancellationListSearchViewModel() {
      return new SubscriptionCancellationListSearchViewModel(singletonC.subscriptionCancellationFeature(),
          singletonC.subscriptionCancellationRepository(), singletonC.iReporter(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private SubscriptionsV2ViewModel subscriptionsV2ViewModel() {
      return new SubscriptionsV2ViewModel(singletonC.subscriptionsV2Feature(),
          singletonC.subscriptionsRepository(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private SummaryDataSourceImpl summaryDataSourceImpl() {
      return new SummaryDataSourceImpl((DataLayer) singletonC.providesDataRepositoryProvider.get());
    }

    /**
     * All four feature arguments come from the activity-retained component, so a DestinationsUtil
     * lives no longer than that component's bindings allow.
     */
    private DestinationsUtil destinationsUtil() {
      return new DestinationsUtil(activityRetainedCImpl.storiesFeatureQualifierIFeature(),
          activityRetainedCImpl.yearInReviewFeatureQualifierIFeature(),
          activityRetainedCImpl.storiesLoadedFeatureQualifierILoadedFeature(),
          activityRetainedCImpl.yearInReviewLoadedFeatureQualifierILoadedFeature(),
          (Context) singletonC.provideContextProvider.get());
    }

    private SummaryDataBridgeImpl summaryDataBridgeImpl() {
      // Chain of three: the data source over DataLayer, the destinations helper, and the summary
      // logger from the singleton component.
      return new SummaryDataBridgeImpl(summaryDataSourceImpl(), destinationsUtil(), singletonC.summaryLogger());
    }

    private SummaryViewModel summaryViewModel() {
      // The BeaconingHandler is taken from the activity-retained component, not the singleton one.
      // Summary view models in the same retained scope receive whatever that provider returns.
      return new SummaryViewModel((BeaconingHandler) activityRetainedCImpl.bindBeaconingHandlerProvider.get(),
          summaryDataBridgeImpl(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(),
          singletonC.mintUserPreference());
    }

    private TTOHookViewModel tTOHookViewModel() {
      return new TTOHookViewModel((Context) singletonC.provideContextProvider.get(),
          singletonC.mintToTTOFeature(), singletonC.mintUserPreference());
    }

    private TTOViewModel tTOViewModel() {
      // TTOViewModel and TTOHookViewModel take the same feature and preference objects, but in a
      // different argument order. Check the constructor before reordering.
      return new TTOViewModel(singletonC.mintToTTOFeature(), (Context) singletonC.provideContextProvider.get(),
          singletonC.mintUserPreference(),
          AppModule_ProvideAppShellFactory.provideAppShell(singletonC.appModule),
          (ApplicationContext) singletonC.provideApplicationContextProvider.get(),
          singletonC.appShellManager(), singletonC.iReporter(),
          AppModule_ProvideMintDelegateFactory.provideMintDelegate(singletonC.appModule),
          (Gson) singletonC.provideGsonProvider.get(), singletonC.ttoAppShellBridgedExtensionDelegate());
    }

    private TierCarouselViewModel tierCarouselViewModel() {
      return new TierCarouselViewModel(singletonC.getCarouselDataUseCase());
    }

    private com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel transactionsViewModel() {
      // GetResultsUseCase is created inline. spendingDataBridge and the common util come from the
      // singleton component and module.
      return new com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel(singletonC.spendingDataBridge(),
          new GetResultsUseCase(), AppModule_ProvideCommonUtilFactory.provideCommonUtil(singletonC.appModule));
    }

    private WeeklyStoriesViewModel weeklyStoriesViewModel() {
      // The stories manager is obtained through the module method, using the singleton's
      // storyHelperComponentModule instance.
      return new WeeklyStoriesViewModel((Context) singletonC.provideContextProvider.get(),
          singletonC.weeklyStoriesFeature(), singletonC.convertWeeklyInsightsToStoryDataUseCase(),
          singletonC.iReporter(),
          CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(),
          StoryHelperComponentModule_ProvideStoriesManagerFactory.provideStoriesManager(singletonC.storyHelperComponentModule));
    }

    // Each provider's id selects which view model the SwitchingProvider builds.
    private void initialize(SavedStateHandle handle) {
      // The ids run from 0 to 26, one per view model, in the same order as the fields above. An id
      // must be unique and must match the case that builds the intended type. Reusing or shifting
      // an id makes that provider return a different view model.
      billNegotiationFormPlayerViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 0);
      billersListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      bulkUpdateVMProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      fTUFlowViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      goalsDataViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      gpcViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      leaderboardViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      mercuryGraphViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          7);
      moneySpotlightsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 8);
      ohhViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      onboardingViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      paymentsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      phoneOverviewViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          12);
      pointsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      providerAccountViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 14);
      resultsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      // Id 16 is the SavingsGoalViewModel provider, the only one whose product reads
      // savedStateHandle.
      savingsGoalViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          16);
      subscriptionCancellationBillerViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 17);
      subscriptionCancellationFormViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 18);
      subscriptionCancellationListSearchViewModelProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, viewModelCImpl, 19);
      subscriptionsV2ViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl,
          viewModelCImpl, 20);
      summaryViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
      tTOHookViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
      tTOViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
      tierCarouselViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          24);
      // Id 25 is the spending TransactionsViewModel declared in this class, not the rules
      // TransactionsViewModel held by the outer component.
      transactionsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          25);
      // 26 is the highest id in use, so a new view model added here would take 27, with a matching
      // case for it in SwitchingProvider.
      weeklyStoriesViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl,
          26);
    }
  }
}

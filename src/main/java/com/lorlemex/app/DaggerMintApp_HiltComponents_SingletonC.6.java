package com.lorlemex.app;
import android.app.Service;
import android.content.Context;
import androidx.lifecycle.SavedStateHandle;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel;
import com.intuit.billnegotiation.viewmodels.BillersListViewModel;
import com.intuit.billnegotiation.viewmodels.PaymentsViewModel;
import com.intuit.datalayer.DataLayer;
import com.intuit.f7d.ftu.presentation.component.FTUPlayerDelegate;
import com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel;
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel;
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel;
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel;
import com.intuit.moneyspotlights.di.MoneySpotlightsConfigModule_ProvideMoneySpotlightsConfigFactory;
import com.intuit.moneyspotlights.di.MoneySpotlightsLoggingModule_ProvideAppShellLoggingUtilFactory;
import com.intuit.moneyspotlights.di.MoneySpotlightsUtilsModule_ProvideCalendarInstanceFactory;
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel;
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel;
import com.intuit.points.presentation.viewmodel.PointsViewModel;
import com.intuit.premium.di.PremiumConfigModule_ProvidePremiumConfigFactory;
import com.intuit.premium.presentation.viewmodel.TierCarouselViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel;
import com.intuit.summary.presentation.viewmodels.SummaryViewModel;
import com.lorlemex.beaconing.BeaconingHandler;
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel;
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM;
import com.lorlemex.core.di.module.CategoryDaoModule_ProvideCategoryDaoFactory;
import com.lorlemex.core.notifications.di.NotificationsComponent;
import com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel;
import com.lorlemex.core.overview.di.OverviewComponent;
import com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel;
import com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel;
import com.lorlemex.core.settings.di.SettingsComponent;
import com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel;
import com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel;
import com.lorlemex.core.tto.viewmodel.TTOHookViewModel;
import com.lorlemex.core.txn.di.TransactionsComponent;
import com.lorlemex.data.trendsV2.domain.usecase.IFetchUseCase;
import com.lorlemex.di.AppModule_ProvideGsonFactory;
import com.lorlemex.di.AppModule_ProvideTxnDaoFactory;
import com.lorlemex.di.AppModule_ProvidesDataRepositoryFactory;
import com.lorlemex.duplicateaccount.di.component.DuplicateAccountComponent;
import com.lorlemex.feature.IFeature;
import com.lorlemex.feature.ILoadedFeature;
import com.lorlemex.fiSuggestions.di.FiSuggestionsComponent;
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel;
import com.lorlemex.minttotax.TTOTakeOver;
import com.lorlemex.stories.di.StoriesFeatureModule;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideMonthlyStoriesLoadedFeatureFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideMonthlyStoriesViewModelFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideStoriesFeatureFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideYearInReviewFeatureFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideYearInReviewLoadedFeatureFactory;
import com.lorlemex.stories.di.StoriesFeatureModule_ProvideYearInReviewViewModelFactory;
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel;
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel;
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel;
import com.lorlemex.transactions.rules.di.component.TransactionsRulesComponent;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel;
import com.nordeLio.di.CoroutineDispatchersModule_ProvidesIODispatcherFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger-generated singleton component for the app. Wires feature providers,
 * component factories, and view model providers.
 */
@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  private Provider<TransactionsViewModel> transactionsViewModelProvider;

  /**
   * Handed to every nested factory and provider so they can reach this component's bindings; it is
   * the same object as this.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Each call returns a new factory that holds only the singleton, so callers may call this
   * repeatedly without sharing per-factory state.
   */
  @Override
  public NotificationsComponent.Factory provideNotificationsComponent() {
    return new NotificationsComponentFactory(singletonC);
  }

  @Override
  public OverviewComponent.Factory provideOverviewComponent() {
    return new OverviewComponentFactory(singletonC);
  }

  @Override
  public SettingsComponent.Factory provideSettingsComponent() {
    return new SettingsComponentFactory(singletonC);
  }

  @Override
  public TransactionsComponent.Factory provideTransactionsComponent() {
    return new TransactionsComponentFactory(singletonC);
  }

  /**
   * Not cached here: each call builds a new TTOTakeOver around a fresh mintToTTOFeature() result.
   */
  @Override
  public TTOTakeOver provideTTOTakeOver() {
    return new TTOTakeOver(mintToTTOFeature());
  }

  /**
   * Callers asking for the generic fetch use case get the spending-by-category trends
   * implementation.
   */
  @Override
  public IFetchUseCase fetchTrendsDataUseCase() {
    return fetchSpendingByCategoryTrendsUseCase();
  }

  @Override
  public DuplicateAccountComponent.Factory provideDuplicateAcountComponent() {
    return new DuplicateAccountComponentFactory(singletonC);
  }

  @Override
  public FiSuggestionsComponent.Factory provideFISuggestionsComponent() {
    return new FiSuggestionsComponentFactory(singletonC);
  }

  @Override
  public TransactionsRulesComponent.Factory provideTransactionsRulesComponent() {
    return new TransactionsRulesComponentFactory(singletonC);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Sets the three feature fields on an existing MintApp. It returns the same instance only for
   * chaining, so callers may ignore the result.
   */
  @CanIgnoreReturnValue
  private MintApp injectMintApp2(MintApp instance) {
    MintApp_MembersInjector.injectCategoryV2Feature(instance, categoryV2Feature());
    MintApp_MembersInjector.injectIdxRouteFeature(instance, getFeature());
    MintApp_MembersInjector.injectSpendingInsightsPh1Feature(instance, spendingInsightsFeature());
    return instance;
  }

  /**
   * A single provider class serves many bindings by switching on id. This avoids one class per
   * binding, so the id passed at construction must match a case below.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerMintApp_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each get() calls straight through to the case's factory method. Any caching comes only
      // from a wrapper such as DoubleCheck around this provider.
      switch (id) {
        case 0:
        return (T) singletonC.applicationContext();

        case 1:
        return (T) singletonC.context();

        case 2:
        // Reads the module instance held by the singleton, so the repository depends on how
        // appModule was configured when the component was built.
        return (T) AppModule_ProvidesDataRepositoryFactory.providesDataRepository(singletonC.appModule);

        case 3:
        return (T) singletonC.duplicateAccountConfirmDialogViewModel();

        case 4:
        return (T) singletonC.cUDExpenseViewModel();

        case 5:
        return (T) singletonC.getIncomeRecommendationOperation();

        case 6:
        return (T) singletonC.getExpenseRecommendationOperation();

        case 7:
        return (T) singletonC.addExpenseCategoryViewModel();

        case 8:
        return (T) singletonC.networthViewModel();

        case 9:
        return (T) singletonC.fiSuggestionsViewModel();

        case 10:
        return (T) singletonC.captureIncomeViewModel();

        case 11:
        return (T) singletonC.introductionViewModel();

        case 12:
        return (T) singletonC.transactionRulesViewModel();

        case 13:
        return (T) singletonC.transactionsViewModel();

        case 14:
        return (T) singletonC.budgetsFeedbackViewModel();

        case 15:
        return (T) singletonC.budgetsViewModel();

        case 16:
        return (T) singletonC.duplicateAccountFeatureUseCase();

        case 17:
        return (T) PremiumConfigModule_ProvidePremiumConfigFactory.providePremiumConfig(singletonC.premiumConfigModule);

        case 18:
        return (T) MoneySpotlightsLoggingModule_ProvideAppShellLoggingUtilFactory.provideAppShellLoggingUtil(singletonC.moneySpotlightsLoggingModule);

        case 19:
        return (T) singletonC.sCBeaconingUtil();

        case 20:
        return (T) singletonC.iShareSnapDelegate();

        case 21:
        return (T) AppModule_ProvideGsonFactory.provideGson(singletonC.appModule);

        case 22:
        return (T) MoneySpotlightsConfigModule_ProvideMoneySpotlightsConfigFactory.provideMoneySpotlightsConfig(singletonC.moneySpotlightsConfigModule);

        case 23:
        return (T) MoneySpotlightsUtilsModule_ProvideCalendarInstanceFactory.provideCalendarInstance(singletonC.moneySpotlightsUtilsModule);

        case 24:
        return (T) singletonC.convertorSelector();

        // Valid ids run from 0 to 24. Any other id means a provider was built for a binding this
        // switch does not serve.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Keeps only the singleton reference. Service-scoped bindings resolve through it.
   */
  private static final class ServiceCImpl extends MintApp_HiltComponents.ServiceC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC, Service serviceParam) {
      this.singletonC = singletonC;
    }
  }

  /**
   * Scope that outlives configuration changes of an activity. Providers wrapped in DoubleCheck
   * here yield one instance per ActivityRetainedCImpl.
   */
  private static final class ActivityRetainedCImpl extends MintApp_HiltComponents.ActivityRetainedC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final StoriesFeatureModule storiesFeatureModule;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<MonthlyStoryViewModel> provideMonthlyStoriesViewModelProvider;

    private Provider<YearInReviewViewModel> provideYearInReviewViewModelProvider;

    private Provider<BeaconingHandler> bindBeaconingHandlerProvider;

    private Provider<com.intuit.summary.domain.usecase.analytics.BeaconingHandlerImpl> beaconingHandlerImplProvider;

    private Provider lifecycleProvider;

    private ActivityRetainedCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
        StoriesFeatureModule storiesFeatureModule) {
      this.singletonC = singletonC;
      this.storiesFeatureModule = storiesFeatureModule;
      // Must run before any accessor below. The provider fields stay null until it assigns them,
      // and the feature methods call get() on them.
      initialize(storiesFeatureModule);

    }

    @SuppressWarnings("unchecked")
    private com.intuit.summary.domain.usecase.analytics.BeaconingHandlerImpl beaconingHandlerImpl(
        ) {
      // Builds a new handler on every call. The context provider is held untyped, so the result is
      // cast to Context.
      return new com.intuit.summary.domain.usecase.analytics.BeaconingHandlerImpl((Context) singletonC.provideContextProvider.get());
    }

    private MonthlyStoryViewModel monthlyStoryViewModel() {
      return StoriesFeatureModule_ProvideMonthlyStoriesViewModelFactory.provideMonthlyStoriesViewModel(storiesFeatureModule, (Context) singletonC.provideContextProvider.get());
    }

    private IFeature storiesFeatureQualifierIFeature() {
      // Goes through the cached provider, so this feature and
      // storiesLoadedFeatureQualifierILoadedFeature() share one MonthlyStoryViewModel within this
      // scope.
      return StoriesFeatureModule_ProvideStoriesFeatureFactory.provideStoriesFeature(storiesFeatureModule, provideMonthlyStoriesViewModelProvider.get());
    }

    private YearInReviewViewModel yearInReviewViewModel() {
      return StoriesFeatureModule_ProvideYearInReviewViewModelFactory.provideYearInReviewViewModel(storiesFeatureModule, (Context) singletonC.provideContextProvider.get());
    }

    private IFeature yearInReviewFeatureQualifierIFeature() {
      // Uses the cached provider, so it shares one YearInReviewViewModel with
      // yearInReviewLoadedFeatureQualifierILoadedFeature().
      return StoriesFeatureModule_ProvideYearInReviewFeatureFactory.provideYearInReviewFeature(storiesFeatureModule, provideYearInReviewViewModelProvider.get());
    }

    private ILoadedFeature storiesLoadedFeatureQualifierILoadedFeature() {
      return StoriesFeatureModule_ProvideMonthlyStoriesLoadedFeatureFactory.provideMonthlyStoriesLoadedFeature(storiesFeatureModule, provideMonthlyStoriesViewModelProvider.get());
    }

    private ILoadedFeature yearInReviewLoadedFeatureQualifierILoadedFeature() {
      return StoriesFeatureModule_ProvideYearInReviewLoadedFeatureFactory.provideYearInReviewLoadedFeature(storiesFeatureModule, provideYearInReviewViewModelProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StoriesFeatureModule storiesFeatureModule) {
      // Wrapped in DoubleCheck so getActivityRetainedLifecycle() returns the same lifecycle object
      // for the whole scope.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonC, activityRetainedCImpl, 0));
      // Left unwrapped, so each get() on it builds a new BeaconingHandlerImpl.
      this.beaconingHandlerImplProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, 1);
      // Only the BeaconingHandler binding is cached, by wrapping the unscoped provider. The raw
      // cast lets a Provider of the implementation serve the interface type.
      this.bindBeaconingHandlerProvider = DoubleCheck.provider((Provider) beaconingHandlerImplProvider);
      // Cached per scope. Both the stories feature and its loaded variant read this provider, so
      // it must be set before either accessor runs.
      this.provideMonthlyStoriesViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, activityRetainedCImpl, 2));
      this.provideYearInReviewViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, activityRetainedCImpl, 3));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // lifecycleProvider is untyped, hence the cast. The DoubleCheck wrapper makes repeated calls
      // return one instance.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    /**
     * Per-scope counterpart of the singleton's switching provider. It takes ids 0 to 3, and any
     * other id throws.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerMintApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerMintApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Creates a new lifecycle object each time; initialize() caches it through DoubleCheck.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          case 1: // com.intuit.summary.domain.usecase.analytics.BeaconingHandlerImpl
          return (T) activityRetainedCImpl.beaconingHandlerImpl();

          case 2: // com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
          return (T) activityRetainedCImpl.monthlyStoryViewModel();

          case 3: // com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel
          return (T) activityRetainedCImpl.yearInReviewViewModel();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component whose SavedStateHandle is bound to one view model instance, so bindings here must
   * not be shared across view models.
   */
  private static final class ViewModelCImpl extends MintApp_HiltComponents.ViewModelC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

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
     * Written in full because the imported TransactionsViewModel name already refers to the
     * transaction-rules class held by the singleton.
     */
    private Provider<com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel> transactionsViewModelProvider;

    private Provider<WeeklyStoriesViewModel> weeklyStoriesViewModelProvider;

    private ViewModelCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam);

    }

    private BillNegotiationFormPlayerViewModel billNegotiationFormPlayerViewModel() {
      // Each call builds a new view model with its own IO dispatcher lookup. The Gson instance
      // comes from the singleton's provider.
      return new BillNegotiationFormPlayerViewModel(singletonC.billNegotiationFeature(), singletonC.billNegotiationReporter(), singletonC.billNegotiationRepository(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), (Gson) singletonC.provideGsonProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));
    }

    private BillersListViewModel billersListViewModel() {
      return new BillersListViewModel(singletonC.billNegotiationFeature(), singletonC.billNegotiationRepository(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private BulkUpdateVM bulkUpdateVM() {
      return new BulkUpdateVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.bulkUpdateTxnUseCase(), singletonC.initiateRefreshUseCase2(), singletonC.iReporter(), singletonC.userPreferences(), AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule), CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private FTUPlayerDelegate fTUPlayerDelegate() {
      // A new delegate per call, so every FTUFlowViewModel gets its own player delegate rather
      // than a shared one.
      return new FTUPlayerDelegate(CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), (Context) singletonC.provideContextProvider.get());
    }

    private FTUFlowViewModel fTUFlowViewModel() {
      // Takes the beaconing handler from the singleton, not from the activity-retained scope's
      // cached BeaconingHandler.
      return new FTUFlowViewModel(singletonC.fTUDataBridgeImpl(), fTUPlayerDelegate(), singletonC.f7DLoggerQualifierLogger(), singletonC.beaconingHandlerImpl(), singletonC.fTUInsightsAvailabilityHandler(), singletonC.externalRedirectHandlerImpl(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

    private GoalsDataViewModel goalsDataViewModel() {
      // The data repository provider is held untyped, so its result is cast to DataLayer.
      return new GoalsDataViewModel(singletonC.goalsLogger(), (DataLayer) singletonC.providesDataRepositoryProvider.get(), CoroutineDispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
    }

  }
}

package com.lorlemex.app;

import android.app.Activity;
import android.content.Context;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel;
import com.intuit.billnegotiation.viewmodels.BillersListViewModel;
import com.intuit.billnegotiation.viewmodels.PaymentsViewModel;
import com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel;
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity;
import com.intuit.goals.common.presentation.activity.GoalsLandingActivity;
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel;
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel;
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel;
import com.intuit.moneyspotlights.data.repository.MoneySpotlightsRepository;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule_ProvideMockUtilFactory;
import com.intuit.moneyspotlights.di.MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory;
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsTestingActivity;
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity;
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel;
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel;
import com.intuit.points.presentation.viewmodel.PointsViewModel;
import com.intuit.premium.presentation.viewmodel.TierCarouselViewModel;
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel;
import com.intuit.summary.presentation.viewmodels.SummaryViewModel;
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel;
import com.lorlemex.budgets.v2.di.GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateActivity;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateWalkthroughActivity;
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM;
import com.lorlemex.core.idx.presentation.view.IDXBaseActivity;
import com.lorlemex.core.lenscrafter.summary.SummaryFeedbackActivity;
import com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel;
import com.lorlemex.core.overview.LoginActivity;
import com.lorlemex.core.overview.WelcomeActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel;
import com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel;
import com.lorlemex.core.settings.presentation.activity.GpcEmailPrefSettingsActivity;
import com.lorlemex.core.settings.presentation.activity.OhhActivity;
import com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel;
import com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel;
import com.lorlemex.core.thisMonth.ThisMonthActivity;
import com.lorlemex.core.tto.viewmodel.TTOHookViewModel;
import com.lorlemex.di.AppModule_ProvideSegmentInOnePlaceFactory;
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel;
import com.lorlemex.stories.common.IStoryFeedbackListner;
import com.lorlemex.stories.common.delegate.StoryAnalyticsDelegate;
import com.lorlemex.stories.common.delegate.StoryNavigationDelegate;
import com.lorlemex.stories.di.StoriesAnalyticsDelegateAssistedComponent;
import com.lorlemex.stories.di.StoriesFeedbackDelegateAssistedComponent;
import com.lorlemex.stories.di.StoryHelperComponentModule_ProvideStoriesManagerFactory;
import com.lorlemex.stories.di.StoryHelperComponentModule_ProvideWalkThroughHelperFactory;
import com.lorlemex.stories.di.WeeklyStoriesFeedbackDelegateAssistedComponent;
import com.lorlemex.stories.monthlyInsights.delegate.MoveMintScreenShotDelegate;
import com.lorlemex.stories.monthlyInsights.delegate.WalkThroughDelegate;
import com.lorlemex.stories.presentation.delegate.FeedbackDelegate;
import com.lorlemex.stories.weekly.delegate.WirFeedbackDelegate;
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel;
import dagger.internal.DaggerGenerated;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root container of the application-wide scope. Nested component classes keep a reference back to
 * it so they can reach singleton modules and providers such as provideContextProvider, iReporter()
 * and appModule.
 */
@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  /**
   * This field holds the rules-package TransactionsViewModel imported at the top. The view-model
   * component has a separate provider for the spending-package class of the same simple name, so
   * the two must not be swapped.
   */
  private Provider<TransactionsViewModel> transactionsViewModelProvider;

  /**
   * Stored self reference, handed to nested components and providers so that all of them refer to
   * one root instance.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * View-model scope component. getHiltViewModelMap exposes one provider per view model, keyed by
   * class name.
   */
  private static final class ViewModelCImpl extends MintApp_HiltComponents.ViewModelC {

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;
    private final ActivityRetainedCImpl activityRetainedCImpl;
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
     * Fully qualified because the simple name TransactionsViewModel is already taken by the import
     * from the rules package.
     */
    private Provider<com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel> transactionsViewModelProvider;
    private Provider<WeeklyStoriesViewModel> weeklyStoriesViewModelProvider;

    /**
     * Keys are the fully qualified class names of the view models, and a lookup needs the exact
     * string. A renamed or moved class needs its key updated here as well.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The expected size 27 matches the 27 put calls below and only presizes the builder.
      // ImmutableMap.Builder.build throws IllegalArgumentException if two puts share a key, so
      // each class name may appear only once. The raw Provider casts are needed because
      // Provider<X> is not a subtype of Provider<ViewModel>, even when X extends ViewModel.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(27)
          .put("com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel", ((Provider) billNegotiationFormPlayerViewModelProvider))
          .put("com.intuit.billnegotiation.viewmodels.BillersListViewModel", ((Provider) billersListViewModelProvider))
          .put("com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM", ((Provider) bulkUpdateVMProvider))
          .put("com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel", ((Provider) fTUFlowViewModelProvider))
          .put("com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel", ((Provider) goalsDataViewModelProvider))
          .put("com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel", ((Provider) gpcViewModelProvider))
          .put("com.intuit.points.presentation.viewmodel.LeaderboardViewModel", ((Provider) leaderboardViewModelProvider))
          .put("com.lorlemex.herographs.viewmodel.MercuryGraphViewModel", ((Provider) mercuryGraphViewModelProvider))
          .put("com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel", ((Provider) moneySpotlightsViewModelProvider))
          .put("com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel", ((Provider) ohhViewModelProvider))
          .put("com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel", ((Provider) onboardingViewModelProvider))
          .put("com.intuit.billnegotiation.viewmodels.PaymentsViewModel", ((Provider) paymentsViewModelProvider))
          .put("com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel", ((Provider) phoneOverviewViewModelProvider))
          .put("com.intuit.points.presentation.viewmodel.PointsViewModel", ((Provider) pointsViewModelProvider))
          .put("com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel", ((Provider) providerAccountViewModelProvider))
          .put("com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel", ((Provider) resultsViewModelProvider))
          .put("com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel", ((Provider) savingsGoalViewModelProvider))
          .put("com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel", ((Provider) subscriptionCancellationBillerViewModelProvider))
          .put("com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel", ((Provider) subscriptionCancellationFormViewModelProvider))
          .put("com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel", ((Provider) subscriptionCancellationListSearchViewModelProvider))
          .put("com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel", ((Provider) subscriptionsV2ViewModelProvider))
          .put("com.intuit.summary.presentation.viewmodels.SummaryViewModel", ((Provider) summaryViewModelProvider))
          .put("com.lorlemex.core.tto.viewmodel.TTOHookViewModel", ((Provider) tTOHookViewModelProvider))
          .put("com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel", ((Provider) tTOViewModelProvider))
          .put("com.intuit.premium.presentation.viewmodel.TierCarouselViewModel", ((Provider) tierCarouselViewModelProvider))
          .put("com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel", ((Provider) transactionsViewModelProvider))
          .put("com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel", ((Provider) weeklyStoriesViewModelProvider))
          .build();
    }

    /**
     * One provider class serves every view model. The id picks which factory method get() calls,
     * so no separate provider class is needed per binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerMintApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Valid ids are 0 through 26, and each one maps to exactly one case in get().
       */
      private final int id;

      SwitchingProvider(DaggerMintApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The unchecked cast holds only if the id given at construction matches the T the provider
       * was declared with. A mismatched id fails with a ClassCastException at the caller, not
       * here.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cases follow the same alphabetical order as the map entries above. Adding a view
        // model needs a new id, a new case, a new field and a new map entry, and the expected size
        // must be raised to match.
        switch (id) {
          case 0: // com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel 
          return (T) viewModelCImpl.billNegotiationFormPlayerViewModel();

          case 1: // com.intuit.billnegotiation.viewmodels.BillersListViewModel 
          return (T) viewModelCImpl.billersListViewModel();

          case 2: // com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM 
          return (T) viewModelCImpl.bulkUpdateVM();

          case 3: // com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel 
          return (T) viewModelCImpl.fTUFlowViewModel();

          case 4: // com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel 
          return (T) viewModelCImpl.goalsDataViewModel();

          case 5: // com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel 
          return (T) viewModelCImpl.gpcViewModel();

          case 6: // com.intuit.points.presentation.viewmodel.LeaderboardViewModel 
          return (T) viewModelCImpl.leaderboardViewModel();

          case 7: // com.lorlemex.herographs.viewmodel.MercuryGraphViewModel 
          return (T) viewModelCImpl.mercuryGraphViewModel();

          case 8: // com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel 
          return (T) viewModelCImpl.moneySpotlightsViewModel();

          case 9: // com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel 
          return (T) viewModelCImpl.ohhViewModel();

          case 10: // com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel 
          return (T) viewModelCImpl.onboardingViewModel();

          case 11: // com.intuit.billnegotiation.viewmodels.PaymentsViewModel 
          return (T) viewModelCImpl.paymentsViewModel();

          case 12: // com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel 
          return (T) viewModelCImpl.phoneOverviewViewModel();

          case 13: // com.intuit.points.presentation.viewmodel.PointsViewModel 
          return (T) viewModelCImpl.pointsViewModel();

          case 14: // com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel 
          return (T) viewModelCImpl.providerAccountViewModel();

          case 15: // com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel 
          return (T) viewModelCImpl.resultsViewModel();

          case 16: // com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel 
          return (T) viewModelCImpl.savingsGoalViewModel();

          case 17: // com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel 
          return (T) viewModelCImpl.subscriptionCancellationBillerViewModel();

          case 18: // com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel 
          return (T) viewModelCImpl.subscriptionCancellationFormViewModel();

          case 19: // com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel 
          return (T) viewModelCImpl.subscriptionCancellationListSearchViewModel();

          case 20: // com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel 
          return (T) viewModelCImpl.subscriptionsV2ViewModel();

          case 21: // com.intuit.summary.presentation.viewmodels.SummaryViewModel 
          return (T) viewModelCImpl.summaryViewModel();

          case 22: // com.lorlemex.core.tto.viewmodel.TTOHookViewModel 
          return (T) viewModelCImpl.tTOHookViewModel();

          case 23: // com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel 
          return (T) viewModelCImpl.tTOViewModel();

          case 24: // com.intuit.premium.presentation.viewmodel.TierCarouselViewModel 
          return (T) viewModelCImpl.tierCarouselViewModel();

          case 25: // com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel 
          return (T) viewModelCImpl.transactionsViewModel();

          case 26: // com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel 
          return (T) viewModelCImpl.weeklyStoriesViewModel();

          // An id outside 0..26 is a wiring error and is reported with the offending id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity scope component. It builds activity-level objects from singleton modules reached
   * through singletonC.
   */
  private static final class ActivityCImpl extends MintApp_HiltComponents.ActivityC {

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * A new repository is built on every call. The three data sources come from the singleton
     * component, and the mock util and refresh handler come from their modules. The argument order
     * must match the MoneySpotlightsRepository constructor.
     */
    @SuppressWarnings("unchecked")
    private MoneySpotlightsRepository moneySpotlightsRepository() {
      return new MoneySpotlightsRepository(singletonC.moneySpotlightsMockDatasource(), singletonC.moneySpotlightsLocalDatasource(), singletonC.moneySpotlightsRemoteDatasource(), MoneySpotlightsMockModule_ProvideMockUtilFactory.provideMockUtil(singletonC.moneySpotlightsMockModule), MoneySpotlightsRefreshModule_ProvideRefreshHandlerFactory.provideRefreshHandler(singletonC.moneySpotlightsRefreshModule));
    }

    /**
     * StoryNavigationDelegate and MoveMintScreenShotDelegate take the same two dependencies: the
     * stories manager from storyHelperComponentModule and the reporter.
     */
    private StoryNavigationDelegate storyNavigationDelegate() {
      return new StoryNavigationDelegate(StoryHelperComponentModule_ProvideStoriesManagerFactory.provideStoriesManager(singletonC.storyHelperComponentModule), singletonC.iReporter());
    }

    /**
     * The cast matches the Context parameter of the WalkThroughDelegate constructor. The same cast
     * appears in every delegate below that takes a Context.
     */
    private WalkThroughDelegate walkThroughDelegate() {
      return new WalkThroughDelegate((Context) singletonC.provideContextProvider.get(), StoryHelperComponentModule_ProvideWalkThroughHelperFactory.provideWalkThroughHelper(singletonC.storyHelperComponentModule));
    }

    private MoveMintScreenShotDelegate moveMintScreenShotDelegate() {
      return new MoveMintScreenShotDelegate(StoryHelperComponentModule_ProvideStoriesManagerFactory.provideStoriesManager(singletonC.storyHelperComponentModule), singletonC.iReporter());
    }

    /**
     * Assisted construction: the injected dependencies come first, then the caller-supplied
     * eventName and extraInfo last, in the constructor's parameter order.
     */
    private StoryAnalyticsDelegate storyAnalyticsDelegate(String eventName,
        Map<String, String> extraInfo) {
      return new StoryAnalyticsDelegate(singletonC.iReporter(), AppModule_ProvideSegmentInOnePlaceFactory.provideSegmentInOnePlace(singletonC.appModule), (Context) singletonC.provideContextProvider.get(), eventName, extraInfo);
    }

    /**
     * Returns a new factory object on each call, and each create call on it builds a new
     * StoryAnalyticsDelegate.
     */
    private StoriesAnalyticsDelegateAssistedComponent storiesAnalyticsDelegateAssistedComponent(
        ) {
      return new StoriesAnalyticsDelegateAssistedComponent() {
        @Override
        public StoryAnalyticsDelegate createStoriesAnalyticsDelegateAssistedComponent(
            String screeName, Map<String, String> extraInfo) {
          // The screeName argument becomes the delegate's eventName.
          return storyAnalyticsDelegate(screeName, extraInfo);
        }
      };
    }

    /**
     * Takes the same injected dependencies as feedbackDelegate, with the three caller-supplied
     * values at the end. Only the created class differs.
     */
    private WirFeedbackDelegate wirFeedbackDelegate(String screenName,
        Map<String, String> extraInfo, IStoryFeedbackListner iStoryFeedbackListner) {
      return new WirFeedbackDelegate(singletonC.iReporter(), AppModule_ProvideSegmentInOnePlaceFactory.provideSegmentInOnePlace(singletonC.appModule), (Context) singletonC.provideContextProvider.get(), GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory.providesSendToGoogleDocService(singletonC.googleDocsServiceModule), screenName, extraInfo, iStoryFeedbackListner);
    }

    /**
     * Factory for the weekly stories feedback. It produces WirFeedbackDelegate instances.
     */
    private WeeklyStoriesFeedbackDelegateAssistedComponent weeklyStoriesFeedbackDelegateAssistedComponent(
        ) {
      return new WeeklyStoriesFeedbackDelegateAssistedComponent() {
        @Override
        public WirFeedbackDelegate createFeedbackDelegateAssistedComponent(String screenName,
            Map<String, String> extraInfo, IStoryFeedbackListner iStoryFeedbackListner) {
          // The arguments are passed through unchanged and in the same order, so screenName,
          // extraInfo and the listener reach the delegate as given.
          return wirFeedbackDelegate(screenName, extraInfo, iStoryFeedbackListner);
        }
      };
    }

    private FeedbackDelegate feedbackDelegate(String screenName, Map<String, String> extraInfo,
        IStoryFeedbackListner iStoryFeedbackListner) {
      return new FeedbackDelegate(singletonC.iReporter(), AppModule_ProvideSegmentInOnePlaceFactory.provideSegmentInOnePlace(singletonC.appModule), (Context) singletonC.provideContextProvider.get(), GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory.providesSendToGoogleDocService(singletonC.googleDocsServiceModule), screenName, extraInfo, iStoryFeedbackListner);
    }

    /**
     * Factory for the general stories feedback. It produces FeedbackDelegate instances even though
     * its create method has the same name as the weekly factory's.
     */
    private StoriesFeedbackDelegateAssistedComponent storiesFeedbackDelegateAssistedComponent(
        ) {
      return new StoriesFeedbackDelegateAssistedComponent() {
        @Override
        public FeedbackDelegate createFeedbackDelegateAssistedComponent(String screenName,
            Map<String, String> extraInfo, IStoryFeedbackListner iStoryFeedbackListner) {
          // Each call builds a new FeedbackDelegate, so no feedback state is shared between
          // callers.
          return feedbackDelegate(screenName, extraInfo, iStoryFeedbackListner);
        }
      };
    }

    /**
     * Each public inject method overrides a member of MintApp_HiltComponents.ActivityC and
     * forwards to the private helper with the same name and the suffix 2. Adding an activity type
     * needs both the override and its helper.
     */
    @Override
    public void injectCreateGoalsActivity(CreateGoalsActivity activity) {
      injectCreateGoalsActivity2(activity);
    }

    @Override
    public void injectGoalsLandingActivity(GoalsLandingActivity activity) {
      injectGoalsLandingActivity2(activity);
    }

    @Override
    public void injectMoneySpotlightsTestingActivity(MoneySpotlightsTestingActivity activity) {
      injectMoneySpotlightsTestingActivity2(activity);
    }

    @Override
    public void injectMoneySpotlightsActivity(MoneySpotlightsActivity activity) {
      injectMoneySpotlightsActivity2(activity);
    }

    @Override
    public void injectSubscriptionCancellationFormActivity(
        SubscriptionCancellationFormActivity activity) {
      injectSubscriptionCancellationFormActivity2(activity);
    }

    @Override
    public void injectMintBaseActivity(MintBaseActivity activity) {
      injectMintBaseActivity2(activity);
    }

    @Override
    public void injectBulkUpdateActivity(BulkUpdateActivity activity) {
      injectBulkUpdateActivity2(activity);
    }

    @Override
    public void injectBulkUpdateWalkthroughActivity(BulkUpdateWalkthroughActivity activity) {
      injectBulkUpdateWalkthroughActivity2(activity);
    }

    @Override
    public void injectIDXBaseActivity(IDXBaseActivity activity) {
      injectIDXBaseActivity2(activity);
    }

    @Override
    public void injectSummaryFeedbackActivity(SummaryFeedbackActivity activity) {
      injectSummaryFeedbackActivity2(activity);
    }

    @Override
    public void injectLoginActivity(LoginActivity activity) {
      injectLoginActivity2(activity);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity activity) {
      injectWelcomeActivity2(activity);
    }

    @Override
    public void injectPhoneOverviewActivity(PhoneOverviewActivity activity) {
      injectPhoneOverviewActivity2(activity);
    }

    @Override
    public void injectGpcEmailPrefSettingsActivity(GpcEmailPrefSettingsActivity activity) {
      injectGpcEmailPrefSettingsActivity2(activity);
    }

    @Override
    public void injectOhhActivity(OhhActivity activity) {
      injectOhhActivity2(activity);
    }

    @Override
    public void injectThisMonthActivity(ThisMonthActivity activity) {
      injectThisMonthActivity2(activity);
    }
  }
}

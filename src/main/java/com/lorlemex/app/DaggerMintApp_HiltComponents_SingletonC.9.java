package com.lorlemex.app;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.billnegotiation.viewmodels.BillersListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.billnegotiation.viewmodels.PaymentsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity;
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity_MembersInjector;
import com.intuit.goals.common.presentation.activity.GoalsLandingActivity;
import com.intuit.goals.common.presentation.activity.GoalsLandingActivity_MembersInjector;
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsTestingActivity;
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsTestingActivity_MembersInjector;
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity;
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity_MembersInjector;
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.points.presentation.viewmodel.PointsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.premium.presentation.viewmodel.TierCarouselViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity;
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity_MembersInjector;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.intuit.summary.presentation.viewmodels.SummaryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateActivity;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateActivity_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateWalkthroughActivity;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateWalkthroughActivity_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.idx.presentation.view.IDXBaseActivity;
import com.lorlemex.core.idx.presentation.view.IDXBaseActivity_MembersInjector;
import com.lorlemex.core.lenscrafter.summary.SummaryFeedbackActivity;
import com.lorlemex.core.lenscrafter.summary.SummaryFeedbackActivity_MembersInjector;
import com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.overview.LoginActivity;
import com.lorlemex.core.overview.WelcomeActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity_MembersInjector;
import com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.settings.presentation.activity.GpcEmailPrefSettingsActivity;
import com.lorlemex.core.settings.presentation.activity.OhhActivity;
import com.lorlemex.core.settings.presentation.activity.OhhActivity_MembersInjector;
import com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.thisMonth.ThisMonthActivity;
import com.lorlemex.core.tto.TTOWebViewActivity;
import com.lorlemex.core.tto.viewmodel.TTOHookViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailActivityV2;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailActivityV2_MembersInjector;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury_MembersInjector;
import com.lorlemex.di.AppModule_ProvideNavigatorFactory;
import com.lorlemex.di.AppModule_ProvideTxnDaoFactory;
import com.lorlemex.herographs.hooks.views.NetworthHeroGraphHookActivity;
import com.lorlemex.herographs.hooks.views.NetworthHeroGraphHookActivity_MembersInjector;
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity;
import com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity_MembersInjector;
import com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity;
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.stories.yir.activities.YearInReviewStoryActivity;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity;
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel_HiltModules_KeyModule_ProvideFactory;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DaggerGenerated;
import java.util.Set;

/**
 * Application-wide component. Per-activity components are nested in it and reach its bindings
 * through an explicit singletonC reference rather than an implicit outer instance.
 */
@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  private final ApplicationContextModule applicationContextModule;

  /**
   * Self-reference under the same name the nested components use, so binding code reads
   * singletonC.x at every level.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * One instance per injected activity. It is a static nested class, so it has no hidden link to
   * the outer component and must be handed both parents in its fields.
   */
  private static final class ActivityCImpl extends MintApp_HiltComponents.ActivityC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to the fragment and view builders so those child components can reach activity-level
     * bindings such as the delegates built below.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * Each public inject method forwards to a private helper whose name ends in 2. The helper
     * returns the instance, and Java forbids two methods with the same name and parameter list
     * that differ only in return type. For TxnDetailActivityV2 the suffix gives
     * injectTxnDetailActivityV22.
     */
    @Override
    public void injectTTOWebViewActivity(TTOWebViewActivity ttoWebViewActivity) {
      injectTTOWebViewActivity2(ttoWebViewActivity);
    }

    @Override
    public void injectTxnDetailActivityV2(TxnDetailActivityV2 txnDetailActivityV2) {
      injectTxnDetailActivityV22(txnDetailActivityV2);
    }

    @Override
    public void injectTxnDetailPhoneActivityMercury(
        TxnDetailPhoneActivityMercury txnDetailPhoneActivityMercury) {
      injectTxnDetailPhoneActivityMercury2(txnDetailPhoneActivityMercury);
    }

    @Override
    public void injectNetworthHeroGraphHookActivity(
        NetworthHeroGraphHookActivity networthHeroGraphHookActivity) {
      injectNetworthHeroGraphHookActivity2(networthHeroGraphHookActivity);
    }

    @Override
    public void injectMonthlyStoryActivity(MonthlyStoryActivity monthlyStoryActivity) {
      injectMonthlyStoryActivity2(monthlyStoryActivity);
    }

    @Override
    public void injectWeeklyStoryActivity(WeeklyStoryActivity weeklyStoryActivity) {
      injectWeeklyStoryActivity2(weeklyStoryActivity);
    }

    @Override
    public void injectYearInReviewStoryActivity(
        YearInReviewStoryActivity yearInReviewStoryActivity) {
      injectYearInReviewStoryActivity2(yearInReviewStoryActivity);
    }

    @Override
    public void injectTransactionRulesActivity(TransactionRulesActivity transactionRulesActivity) {
      injectTransactionRulesActivity2(transactionRulesActivity);
    }

    @Override
    public void injectTransactionSettingsActivity(
        TransactionSettingsActivity transactionSettingsActivity) {
      injectTransactionSettingsActivity2(transactionSettingsActivity);
    }

    /**
     * Builds the factory the activity uses to create view models. A new ViewModelCBuilder is made
     * on every call, so no builder state is shared between calls.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // The keys of every view model this component can build, listed by class name. ImmutableSet
      // keeps insertion order and ignores a repeated key. A view model whose key is missing here
      // is not created through this component's builder.
      return ImmutableSet.<String>of(BillNegotiationFormPlayerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BillersListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BulkUpdateVM_HiltModules_KeyModule_ProvideFactory.provide(), FTUFlowViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GoalsDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GpcViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LeaderboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MercuryGraphViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoneySpotlightsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OhhViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OnboardingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PaymentsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PhoneOverviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PointsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProviderAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ResultsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SavingsGoalViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionCancellationBillerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionCancellationFormViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionCancellationListSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionsV2ViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SummaryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TTOHookViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TTOViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TierCarouselViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TransactionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WeeklyStoriesViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * The view-model builder gets only the singleton and retained components, never activityCImpl.
     * View models therefore cannot depend on bindings scoped to a single activity instance, which
     * they may outlive.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components hang off this activity component, so they see singleton, retained and
      // activity bindings.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each helper sets only the fields named in its body and returns the same instance it was
     * given.
     */
    @CanIgnoreReturnValue
    private CreateGoalsActivity injectCreateGoalsActivity2(CreateGoalsActivity instance) {
      CreateGoalsActivity_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private GoalsLandingActivity injectGoalsLandingActivity2(GoalsLandingActivity instance) {
      GoalsLandingActivity_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MoneySpotlightsTestingActivity injectMoneySpotlightsTestingActivity2(
        MoneySpotlightsTestingActivity instance) {
      // The repository comes from a method on this activity component, not from singletonC, so it
      // is built at activity level.
      MoneySpotlightsTestingActivity_MembersInjector.injectRepo(instance, moneySpotlightsRepository());
      return instance;
    }

    @CanIgnoreReturnValue
    private MoneySpotlightsActivity injectMoneySpotlightsActivity2(
        MoneySpotlightsActivity instance) {
      // The navigator is requested from the app module on each injection; this component caches
      // nothing for it.
      MoneySpotlightsActivity_MembersInjector.injectNavigator(instance, AppModule_ProvideNavigatorFactory.provideNavigator(singletonC.appModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SubscriptionCancellationFormActivity injectSubscriptionCancellationFormActivity2(
        SubscriptionCancellationFormActivity instance) {
      // Taken from a singleton-level provider; whether each call yields the same handler depends
      // on that provider.
      SubscriptionCancellationFormActivity_MembersInjector.injectScBeaconingHandler(instance, singletonC.sCBeaconingUtilProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MintBaseActivity injectMintBaseActivity2(MintBaseActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private BulkUpdateActivity injectBulkUpdateActivity2(BulkUpdateActivity instance) {
      BulkUpdateActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private BulkUpdateWalkthroughActivity injectBulkUpdateWalkthroughActivity2(
        BulkUpdateWalkthroughActivity instance) {
      BulkUpdateWalkthroughActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private IDXBaseActivity injectIDXBaseActivity2(IDXBaseActivity instance) {
      // Superclass fields are set before subclass fields. IDXBaseActivity first receives the
      // MintBaseActivity category dialog helper, then its own feature field.
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      IDXBaseActivity_MembersInjector.injectFeature(instance, singletonC.getFeature());
      return instance;
    }

    @CanIgnoreReturnValue
    private SummaryFeedbackActivity injectSummaryFeedbackActivity2(
        SummaryFeedbackActivity instance) {
      // The beaconing handler comes from the retained component's provider, not from the singleton
      // or activity level.
      SummaryFeedbackActivity_MembersInjector.injectBeaconingHandler(instance, activityRetainedCImpl.bindBeaconingHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private PhoneOverviewActivity injectPhoneOverviewActivity2(PhoneOverviewActivity instance) {
      // Same order as other subclasses: the MintBaseActivity field first, then the beaconing
      // handler declared by PhoneOverviewActivity.
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      PhoneOverviewActivity_MembersInjector.injectBeaconingHandler(instance, activityRetainedCImpl.bindBeaconingHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GpcEmailPrefSettingsActivity injectGpcEmailPrefSettingsActivity2(
        GpcEmailPrefSettingsActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private OhhActivity injectOhhActivity2(OhhActivity instance) {
      // Three fields are set in superclass-first order. The app shell manager and reporter both
      // come from singleton-level methods.
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      OhhActivity_MembersInjector.injectAppShellManager(instance, singletonC.appShellManager());
      OhhActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private ThisMonthActivity injectThisMonthActivity2(ThisMonthActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private TTOWebViewActivity injectTTOWebViewActivity2(TTOWebViewActivity instance) {
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private TxnDetailActivityV2 injectTxnDetailActivityV22(TxnDetailActivityV2 instance) {
      // The instance passes through three injectors in turn, from MintBaseActivity down to
      // TxnDetailActivityV2. Each class declares its own category dialog helper field, so
      // getCategoryDialogHelper() is called once per field.
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      TxnDetailPhoneActivityMercury_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      // The transaction DAO is fetched from the app module at injection time rather than held by
      // this component.
      TxnDetailActivityV2_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private TxnDetailPhoneActivityMercury injectTxnDetailPhoneActivityMercury2(
        TxnDetailPhoneActivityMercury instance) {
      // Two category dialog helper fields, one per class in the chain, each filled by a separate
      // call.
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      TxnDetailPhoneActivityMercury_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private NetworthHeroGraphHookActivity injectNetworthHeroGraphHookActivity2(
        NetworthHeroGraphHookActivity instance) {
      // This logger carries its own qualifier and is a different binding from the goals logger
      // injected into the goals activities.
      NetworthHeroGraphHookActivity_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MonthlyStoryActivity injectMonthlyStoryActivity2(MonthlyStoryActivity instance) {
      // The four story delegates are built by methods on this activity component and set in this
      // order. Any delegate that reads another should not rely on that order, because all four are
      // assigned before the activity can use them.
      MonthlyStoryActivity_MembersInjector.injectNavigationDelegate(instance, storyNavigationDelegate());
      MonthlyStoryActivity_MembersInjector.injectWalkThroughDelegate(instance, walkThroughDelegate());
      MonthlyStoryActivity_MembersInjector.injectMoveMintScreenShotDelegate(instance, moveMintScreenShotDelegate());
      MonthlyStoryActivity_MembersInjector.injectStoriesAnalyticsDelegateAssistedComponent(instance, storiesAnalyticsDelegateAssistedComponent());
      return instance;
    }

  }

}

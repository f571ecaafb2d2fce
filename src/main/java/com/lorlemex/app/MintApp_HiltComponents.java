/*
 * Sets up the Hilt component tree for the application: one Singleton root and six child components
 * for services, retained activity state, activities, ViewModels, fragments and views. Each
 * component lists the Dagger modules whose bindings it owns. Its scope annotation decides how long
 * its scoped objects live. It also implements injector and entry-point interfaces, which let
 * Hilt's component managers inject Android classes and fetch the builder of the next component
 * down. Small builder modules that declare subcomponents link each child to its parent, so
 * bindings flow downward only: a child sees its ancestors' bindings, never the reverse.
 */
package com.lorlemex.app;

import com.intuit.billnegotiation.di.FeatureModule;
import com.intuit.billnegotiation.di.NetworkModule;
import com.intuit.billnegotiation.di.NetworkModuleInterface;
import com.intuit.billnegotiation.di.UseMocksModule;
import com.intuit.billnegotiation.testingHelpers.BillNegotiationTestingActivity_GeneratedInjector;
import com.intuit.billnegotiation.testingHelpers.BillNegotiationTestsHostActivity_GeneratedInjector;
import com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel_HiltModules;
import com.intuit.billnegotiation.viewmodels.BillersListViewModel_HiltModules;
import com.intuit.billnegotiation.viewmodels.PaymentsViewModel_HiltModules;
import com.intuit.billnegotiation.views.activities.BillNegotiationFormActivity_GeneratedInjector;
import com.intuit.billnegotiation.views.activities.BillersListActivity_GeneratedInjector;
import com.intuit.billnegotiation.views.activities.PaymentsActivity_GeneratedInjector;
import com.intuit.billnegotiation.views.fragments.BillNegotiationCarouselFragment_GeneratedInjector;
import com.intuit.billnegotiation.views.fragments.BillersSearchFragment_GeneratedInjector;
import com.intuit.billnegotiation.views.fragments.PaymentsFragment_GeneratedInjector;
import com.intuit.billnegotiation.views.fragments.SubsCancellationCarouselFragment_GeneratedInjector;
import com.intuit.billnegotiation.views.fragments.TopBillersFragment_GeneratedInjector;
import com.intuit.common.presentation.view.BaseFormPlayerFragment_GeneratedInjector;
import com.intuit.f7d.common.di.F7DModule;
import com.intuit.f7d.ftu.di.module.FTUAvailabilityModule;
import com.intuit.f7d.ftu.di.module.FTUDataBridgeModule;
import com.intuit.f7d.ftu.di.module.FTUModule;
import com.intuit.f7d.ftu.presentation.view.FTUPlayerFragment_GeneratedInjector;
import com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel_HiltModules;
import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment_GeneratedInjector;
import com.intuit.goals.common.di.GoalsDataModule;
import com.intuit.goals.common.di.GoalsModule;
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity_GeneratedInjector;
import com.intuit.goals.common.presentation.activity.EditGoalsActivity_GeneratedInjector;
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity_GeneratedInjector;
import com.intuit.goals.common.presentation.activity.GoalsLandingActivity_GeneratedInjector;
import com.intuit.goals.common.presentation.fragment.CardContentError_GeneratedInjector;
import com.intuit.goals.common.presentation.fragment.CardContentGoalProgress_GeneratedInjector;
import com.intuit.goals.common.presentation.fragment.CardContentSetGoal_GeneratedInjector;
import com.intuit.goals.common.presentation.fragment.GoalDetailsFragment_GeneratedInjector;
import com.intuit.goals.common.presentation.fragment.MercuryGoalIntentFragment_GeneratedInjector;
import com.intuit.goals.common.presentation.fragment.OverviewGoalCardFragment_GeneratedInjector;
import com.intuit.goals.common.presentation.testhelper.TestHomeActivity_GeneratedInjector;
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel_HiltModules;
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel_HiltModules;
import com.intuit.goals.createflow.providerselect.views.components.mercury.MercuryConnectCreditCardDialog_GeneratedInjector;
import com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragment_GeneratedInjector;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragment_GeneratedInjector;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragment_GeneratedInjector;
import com.intuit.goals.creditscore.presentation.fragment.CsEditGoalFragment_GeneratedInjector;
import com.intuit.goals.creditscore.presentation.fragment.CsGoalCreatedConfirmedFragment_GeneratedInjector;
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragment_GeneratedInjector;
import com.intuit.goals.creditscore.presentation.fragment.StepsToImproveCarouselFrame_GeneratedInjector;
import com.intuit.goals.savings.presentation.fragment.MonthYearDatePicker_GeneratedInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsAccountErrorDIalog_GeneratedInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalCreationConfirmedFragment_GeneratedInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalDateFragment_GeneratedInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalIntentFragment_GeneratedInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalNameFragment_GeneratedInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalTargetFragment_GeneratedInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsMonthlyContributionFragment_GeneratedInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsProviderSelectFragment_GeneratedInjector;
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel_HiltModules;
import com.intuit.moneyspotlights.di.ChartViewHolderEntryPoint;
import com.intuit.moneyspotlights.di.MoneySpotlightBubbleChartModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsBarChartModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsBarCompareModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsConfigModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsFeatureModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsFeedbackModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsLineGraphModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsLoggingModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsNetworkModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsPieChartModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsRefreshModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsTransactionsModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsUtilsModule;
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsTestingActivity_GeneratedInjector;
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity_GeneratedInjector;
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel_HiltModules;
import com.intuit.points.di.LeaderboardDataModule;
import com.intuit.points.di.PointsDataModule;
import com.intuit.points.di.PointsModule;
import com.intuit.points.presentation.testhelper.PointsTestLandingActivity_GeneratedInjector;
import com.intuit.points.presentation.view.activity.PointsActivity_GeneratedInjector;
import com.intuit.points.presentation.view.fragment.EarnPointsFragment_GeneratedInjector;
import com.intuit.points.presentation.view.fragment.ErrorFragment_GeneratedInjector;
import com.intuit.points.presentation.view.fragment.HistoricalRingFragment_GeneratedInjector;
import com.intuit.points.presentation.view.fragment.InitialEntryBottomSheet_GeneratedInjector;
import com.intuit.points.presentation.view.fragment.InitialEntryFragment_GeneratedInjector;
import com.intuit.points.presentation.view.fragment.LeaderboardContainerFragment_GeneratedInjector;
import com.intuit.points.presentation.view.fragment.LeaderboardFragment_GeneratedInjector;
import com.intuit.points.presentation.view.fragment.LoadingFragment_GeneratedInjector;
import com.intuit.points.presentation.view.fragment.RingOverviewFragment_GeneratedInjector;
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel_HiltModules;
import com.intuit.points.presentation.viewmodel.PointsViewModel_HiltModules;
import com.intuit.premium.di.PremiumConfigModule;
import com.intuit.premium.di.PremiumUseCaseModule;
import com.intuit.premium.presentation.testingHelper.PremiumTestingActivity_GeneratedInjector;
import com.intuit.premium.presentation.testingHelper.SettingsFragment_GeneratedInjector;
import com.intuit.premium.presentation.view.fragment.TiersCarouselFragment_GeneratedInjector;
import com.intuit.premium.presentation.viewmodel.TierCarouselViewModel_HiltModules;
import com.intuit.subscriptioncancellation.di.DebugUseMocksModule;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationFeatureModule;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModuleInterface;
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationActivity_GeneratedInjector;
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity_GeneratedInjector;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionCancellationPlayerFragment_GeneratedInjector;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionsListFragment_GeneratedInjector;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel_HiltModules;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel_HiltModules;
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel_HiltModules;
import com.intuit.subscriptioncancellation.testingHelpers.SubscriptionCancellationTestHostActivity_GeneratedInjector;
import com.intuit.subscriptioncancellation.testingHelpers.SubscriptionCancellationTestingActivity_GeneratedInjector;
import com.intuit.summary.di.module.BeaconingModule;
import com.intuit.summary.di.module.SummaryDataModule;
import com.intuit.summary.di.module.SummaryFragmentModule;
import com.intuit.summary.di.module.SummaryModule;
import com.intuit.summary.presentation.view.fragment.SummaryFragment_GeneratedInjector;
import com.intuit.summary.presentation.viewmodels.SummaryViewModel_HiltModules;
import com.lorlemex.bills.mercury.MercuryBillsActivity_GeneratedInjector;
import com.lorlemex.bills.mercury.MercuryBillsFragment_GeneratedInjector;
import com.lorlemex.bills.subscriptions.v2.di.SubscriptionsNetworkModule;
import com.lorlemex.bills.subscriptions.v2.di.SubscriptionsV2FeatureModule;
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel_HiltModules;
import com.lorlemex.budgets.ftu.di.AnalyticsModule;
import com.lorlemex.budgets.ftu.di.BudgetUseCasesModule;
import com.lorlemex.budgets.ftu.di.BudgetsRevampModule;
import com.lorlemex.budgets.ftu.di.CUDExpenseViewModelModule;
import com.lorlemex.budgets.ftu.di.CategoryDataSourceModule;
import com.lorlemex.budgets.ftu.di.CategoryWrapperModule;
import com.lorlemex.budgets.ftu.di.ConditionModule;
import com.lorlemex.budgets.ftu.di.CreateUserBudgetModule;
import com.lorlemex.budgets.ftu.di.DataLayerModule;
import com.lorlemex.budgets.ftu.di.DataSourceCommonModule;
import com.lorlemex.budgets.ftu.di.DeleteUserBudgetModule;
import com.lorlemex.budgets.ftu.di.ExpenseListViewModelModule;
import com.lorlemex.budgets.ftu.di.FtuBudgetsEntryPoint;
import com.lorlemex.budgets.ftu.di.FtuDataSourceModule;
import com.lorlemex.budgets.ftu.di.FtuRepositoryModule;
import com.lorlemex.budgets.ftu.di.GetExpenseRecommendationModule;
import com.lorlemex.budgets.ftu.di.GetIncomeRecommendationModule;
import com.lorlemex.budgets.ftu.di.GetUserBudgetsModule;
import com.lorlemex.budgets.ftu.di.IncomeRecommendationViewModelModule;
import com.lorlemex.budgets.ftu.di.IntroductionViewModelModule;
import com.lorlemex.budgets.ftu.di.LoggerModule;
import com.lorlemex.budgets.ftu.di.RecommendationModules;
import com.lorlemex.budgets.ftu.di.RecommendationUseCaseModule;
import com.lorlemex.budgets.ftu.di.SpendSummaryModule;
import com.lorlemex.budgets.ftu.di.SpendSummaryUseCaseModule;
import com.lorlemex.budgets.ftu.di.SplunkModule;
import com.lorlemex.budgets.ftu.di.UpdateUserBudgetModule;
import com.lorlemex.budgets.v2.di.AbstractRepositoryModule;
import com.lorlemex.budgets.v2.di.BudgetsEntryPoint;
import com.lorlemex.budgets.v2.di.GoogleDocsServiceModule;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule;
import com.lorlemex.budgets.v2.di.UseCaseModule;
import com.lorlemex.budgets.v2.di.ViewModelModule;
import com.lorlemex.core.base.MintBaseActivity_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.di.module.AbstractBulkUpdateModule;
import com.lorlemex.core.bulkUpdate.di.module.BulkUpdateModule;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateActivity_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateWalkthroughActivity_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateBaseFragment_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateFragment_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateMoreOptionsFragment_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateWalkthroughFragment_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryDialogFullScreenBulkUpdate_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryViewPagerFullScreenBulkUpdate_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.TagDialogBulkUpdate_GeneratedInjector;
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM_HiltModules;
import com.lorlemex.core.categoryV2.di.module.AbstractCategoryV2Module;
import com.lorlemex.core.categoryV2.presentation.view.fragments.BaseFragmentForCategoryPage_GeneratedInjector;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryDialogFullScreenMercuryV2_GeneratedInjector;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment_GeneratedInjector;
import com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2_GeneratedInjector;
import com.lorlemex.core.di.module.CategoryDaoModule;
import com.lorlemex.core.idx.di.IDXFeatureModule;
import com.lorlemex.core.idx.di.IDXModule;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.idx.presentation.view.IDXBaseActivity_GeneratedInjector;
import com.lorlemex.core.lenscrafter.summary.SummaryFeedbackActivity_GeneratedInjector;
import com.lorlemex.core.mintlive.MintLiveActivity_GeneratedInjector;
import com.lorlemex.core.notifications.NotificationListFragment_GeneratedInjector;
import com.lorlemex.core.notifications.di.NotificationsEntryPoint;
import com.lorlemex.core.onboarding.di.OnboardingModule;
import com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel_HiltModules;
import com.lorlemex.core.overview.LoginActivity_GeneratedInjector;
import com.lorlemex.core.overview.WelcomeActivity_GeneratedInjector;
import com.lorlemex.core.overview.di.OverviewEntryPoint;
import com.lorlemex.core.overview.di.TTOBridgeExtensionModule;
import com.lorlemex.core.overview.mercury.InsightContainerFragment_GeneratedInjector;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity_GeneratedInjector;
import com.lorlemex.core.overview.mercury.TTOHookFragment_GeneratedInjector;
import com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel_HiltModules;
import com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel_HiltModules;
import com.lorlemex.core.overview.summary.PhoneOverviewFragment_GeneratedInjector;
import com.lorlemex.core.settings.di.SettingsEntryPoint;
import com.lorlemex.core.settings.presentation.activity.GpcEmailPrefSettingsActivity_GeneratedInjector;
import com.lorlemex.core.settings.presentation.activity.OhhActivity_GeneratedInjector;
import com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel_HiltModules;
import com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel_HiltModules;
import com.lorlemex.core.spendingInsights.di.AbstractSpendingInsightsModule;
import com.lorlemex.core.spendingInsights.di.SpendingInsightsModule;
import com.lorlemex.core.thisMonth.ThisMonthActivity_GeneratedInjector;
import com.lorlemex.core.tto.TTOWebViewActivity_GeneratedInjector;
import com.lorlemex.core.tto.viewmodel.TTOHookViewModel_HiltModules;
import com.lorlemex.core.txn.di.TransactionsEntryPoint;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailActivityV2_GeneratedInjector;
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury_GeneratedInjector;
import com.lorlemex.core.util.TakeoverManager;
import com.lorlemex.data.service.HiltWrapper_UserService_UserServiceEntryPoint;
import com.lorlemex.data.trendsV2.di.module.AbstractTrendsV2Module;
import com.lorlemex.di.AppModule;
import com.lorlemex.di.AppSubcomponentsModule;
import com.lorlemex.duplicateaccount.di.module.AbstractDuplicateAccountViewModelModule;
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule;
import com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog;
import com.lorlemex.fiSuggestions.di.AbstractFiSuggestionsModule;
import com.lorlemex.fiSuggestions.di.FiSuggestionsEntryPoint;
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule;
import com.lorlemex.fiSuggestions.di.FiSuggestionsViewModule;
import com.lorlemex.herographs.OverviewHeroFragment_GeneratedInjector;
import com.lorlemex.herographs.di.MercuryGraphModule;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment_GeneratedInjector;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsHeaderFragment_GeneratedInjector;
import com.lorlemex.herographs.hooks.views.NetworthHeroGraphHookActivity_GeneratedInjector;
import com.lorlemex.herographs.overviewgraph.view.OverviewGraphFragment_GeneratedInjector;
import com.lorlemex.herographs.overviewheaderview.view.HeroHeaderFragment_GeneratedInjector;
import com.lorlemex.herographs.spendingprojection.di.SpendingProjectionFeatureModule;
import com.lorlemex.herographs.spendingprojection.testingHelpers.SpendingProjectionTestingActivity_GeneratedInjector;
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel_HiltModules;
import com.lorlemex.minttotax.di.TTODependenciesModule;
import com.lorlemex.minttotax.di.TTOFeatureModule;
import com.lorlemex.minttotax.view.TTOTakeoverActivity_GeneratedInjector;
import com.lorlemex.stories.di.StoriesDelegateModule;
import com.lorlemex.stories.di.StoriesFeatureModule;
import com.lorlemex.stories.di.StoryHelperComponentModule;
import com.lorlemex.stories.di.StoryModules;
import com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity_GeneratedInjector;
import com.lorlemex.stories.weekly.fragment.WeeklyStoriesOverviewCardFragment_GeneratedInjector;
import com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity_GeneratedInjector;
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskDetailsActivity_GeneratedInjector;
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskListActivity_GeneratedInjector;
import com.lorlemex.mintlive.chat.presentation.view.activity.ChatActivity_GeneratedInjector;
import com.lorlemex.mintlive.common.presentation.view.MintLiveLoadingScreen_GeneratedInjector;
import com.lorlemex.mintlive.frontdoor.view.fragments.MintLiveFrontdoorFragment_GeneratedInjector;
import com.lorlemex.mintlive.frontdoor.view.fragments.MintLiveLandingFragment_GeneratedInjector;
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel_HiltModules;
import com.lorlemex.stories.yir.activities.YearInReviewStoryActivity_GeneratedInjector;
import com.lorlemex.transactions.rules.di.TransactionsRulesEntryPoint;
import com.lorlemex.transactions.rules.di.module.AbstractTransactionRulesModule;
import com.lorlemex.transactions.rules.di.module.TransactionRulesViewModelModule;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity_GeneratedInjector;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity_GeneratedInjector;
import com.lorlemex.transactions.spending.di.SpendingDataModule;
import com.lorlemex.transactions.spending.di.SpendingModule;
import com.lorlemex.transactions.spending.presentation.view.activity.DiscretionarySpendingActivity_GeneratedInjector;
import com.lorlemex.transactions.spending.presentation.view.fragment.CategorizeFragment_GeneratedInjector;
import com.lorlemex.transactions.spending.presentation.view.fragment.ResultsFragment_GeneratedInjector;
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel_HiltModules;
import com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel_HiltModules;
import com.nordeLio.di.CoroutineDispatchersModule;
import com.nordeLio.di.ViewModelFactoryModule;

import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Holds no state and is never instantiated. It groups the component classes and builder modules
 * under one outer name, and the nested types refer to each other through that name, as the
 * subcomponents attributes below do.
 */
public final class MintApp_HiltComponents {
  /**
   * Private and empty, so the holder cannot be instantiated. Every member is a static nested type,
   * so an instance would have nothing to hold.
   */
  private MintApp_HiltComponents() {
  }

  /**
   * Declaring ServiceC as a subcomponent makes it a child of whichever component installs this
   * module, which is SingletonC, and lets that component hand out ServiceC.Builder. The interface
   * has no methods because the annotation alone carries the wiring. DisableInstallInCheck exempts
   * it from Hilt's rule that every module carry InstallIn, since it is attached by being listed in
   * SingletonC's modules. Without that listing, the service-builder entry point on SingletonC
   * would have no binding and the graph would not compile.
   */
  @Module(
      subcomponents = MintApp_HiltComponents.ServiceC.class
  )
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
  }

  /**
   * Also installed in SingletonC, which makes ActivityRetainedC the root's second direct child
   * beside ServiceC. SingletonC's retained-builder entry point returns the builder bound by this
   * declaration, so the two must stay on the same component. The retained component built from it
   * is the parent of every activity component and every ViewModel component for that activity.
   */
  @Module(
      subcomponents = MintApp_HiltComponents.ActivityRetainedC.class
  )
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
  }

  /**
   * Listed in ActivityRetainedC, so activity components hang below the retained component rather
   * than below the root. That placement lets an activity see ActivityRetainedScoped objects. It
   * pairs with ActivityComponentManager.ActivityComponentBuilderEntryPoint on ActivityRetainedC,
   * through which the builder is fetched when an activity is injected. Moving this module to
   * another component would change which bindings activities can reach.
   */
  @Module(
      subcomponents = MintApp_HiltComponents.ActivityC.class
  )
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModel components are siblings of activity
   * components, not children of them. As a result a ViewModel can receive ActivityRetainedScoped
   * and Singleton objects, but nothing bound only in ActivityC or FragmentC. The builder is
   * reached through HiltViewModelFactory's entry points, and a fresh ViewModelC is built for each
   * ViewModel the factory creates.
   */
  @Module(
      subcomponents = MintApp_HiltComponents.ViewModelC.class
  )
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
  }

  /**
   * Installed in ActivityC, so plain view components sit directly under an activity and can reach
   * ActivityScoped bindings but no fragment bindings. ActivityC implements
   * ViewComponentManager.ViewComponentBuilderEntryPoint to expose the builder this declaration
   * creates, and the single view injector on ViewC depends on that path.
   */
  @Module(
      subcomponents = MintApp_HiltComponents.ViewC.class
  )
  @DisableInstallInCheck
  interface ViewCBuilderModule {
  }

  /**
   * Installed in FragmentC, which makes the view-with-fragment component the deepest level of the
   * tree. It sees bindings from the fragment, activity, retained and singleton levels. FragmentC
   * exposes its builder through ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
   * so this module and that interface must stay on the same component.
   */
  @Module(
      subcomponents = MintApp_HiltComponents.ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
  }

  /**
   * Installed in ActivityC, so each fragment component is built from its host activity's component
   * and reads that activity's scoped bindings. ActivityC implements
   * FragmentComponentManager.FragmentComponentBuilderEntryPoint to return the builder declared
   * here. FragmentC does not list this module, so one fragment component is never the parent of
   * another.
   */
  @Module(
      subcomponents = MintApp_HiltComponents.FragmentC.class
  )
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
  }

  /**
   * Root of the tree and the only Component here, so it is the one component created without a
   * parent. Its module list supplies every binding shared app-wide, and anything scoped Singleton
   * is created at most once per SingletonC instance. Two builder modules link in its only
   * children, ActivityRetainedC and ServiceC. A type bound here must not be bound again here or in
   * any descendant, or Dagger reports a duplicate binding. The second FeatureModule carries its
   * full package because the import already claims the simple name.
   */
  @Component(
      modules = {
          AbstractBulkUpdateModule.class,
          AbstractCategoryV2Module.class,
          AbstractDuplicateAccountViewModelModule.class,
          AbstractFiSuggestionsModule.class,
          AbstractRepositoryModule.class,
          AbstractSpendingInsightsModule.class,
          AbstractTransactionRulesModule.class,
          AbstractTrendsV2Module.class,
          AnalyticsModule.class,
          AppModule.class,
          AppSubcomponentsModule.class,
          ApplicationContextModule.class,
          BudgetUseCasesModule.class,
          BudgetsRevampModule.class,
          BulkUpdateModule.class,
          CUDExpenseViewModelModule.class,
          CategoryDaoModule.class,
          CategoryDataSourceModule.class,
          CategoryWrapperModule.class,
          ConditionModule.class,
          CoroutineDispatchersModule.class,
          CreateUserBudgetModule.class,
          DataLayerModule.class,
          DataSourceCommonModule.class,
          DebugUseMocksModule.class,
          DeleteUserBudgetModule.class,
          DuplicateAccountDataProviderModule.class,
          ExpenseListViewModelModule.class,
          F7DModule.class,
          FTUAvailabilityModule.class,
          FTUDataBridgeModule.class,
          FTUModule.class,
          FeatureModule.class,
          com.lorlemex.budgets.v2.di.FeatureModule.class,
          FiSuggestionsModule.class,
          FiSuggestionsViewModule.class,
          FtuDataSourceModule.class,
          FtuRepositoryModule.class,
          GetExpenseRecommendationModule.class,
          GetIncomeRecommendationModule.class,
          GetUserBudgetsModule.class,
          GoalsModule.class,
          GoogleDocsServiceModule.class,
          IDXFeatureModule.class,
          IDXModule.class,
          IncomeRecommendationViewModelModule.class,
          IntroductionViewModelModule.class,
          LoggerModule.class,
          MercuryGraphModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          MoneySpotlightBubbleChartModule.class,
          MoneySpotlightsBarChartModule.class,
          MoneySpotlightsBarCompareModule.class,
          MoneySpotlightsConfigModule.class,
          MoneySpotlightsFeatureModule.class,
          MoneySpotlightsFeedbackModule.class,
          MoneySpotlightsLineGraphModule.class,
          MoneySpotlightsLoggingModule.class,
          MoneySpotlightsMockModule.class,
          MoneySpotlightsNetworkModule.class,
          MoneySpotlightsPieChartModule.class,
          MoneySpotlightsRefreshModule.class,
          MoneySpotlightsTransactionsModule.class,
          MoneySpotlightsUtilsModule.class,
          NetworkModule.class,
          NetworkModuleInterface.class,
          OnboardingModule.class,
          PointsModule.class,
          PremiumConfigModule.class,
          PremiumUseCaseModule.class,
          RecommendationModules.class,
          RecommendationUseCaseModule.class,
          RefreshHandlerModule.class,
          SpendSummaryModule.class,
          SpendSummaryUseCaseModule.class,
          SpendingDataModule.class,
          SpendingInsightsModule.class,
          SpendingModule.class,
          SpendingProjectionFeatureModule.class,
          SplunkModule.class,
          StoriesDelegateModule.class,
          StoryHelperComponentModule.class,
          StoryModules.class,
          SubscriptionCancellationFeatureModule.class,
          SubscriptionCancellationNetworkModule.class,
          SubscriptionCancellationNetworkModuleInterface.class,
          SubscriptionsNetworkModule.class,
          SubscriptionsV2FeatureModule.class,
          SummaryModule.class,
          TTOBridgeExtensionModule.class,
          TTODependenciesModule.class,
          TTOFeatureModule.class,
          TransactionRulesViewModelModule.class,
          UpdateUserBudgetModule.class,
          UseCaseModule.class,
          UseMocksModule.class,
          ViewModelFactoryModule.class,
          ViewModelModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ChartViewHolderEntryPoint,
      MintApp_GeneratedInjector,
      FtuBudgetsEntryPoint,
      BudgetsEntryPoint,
      IDXWidgetRouter.LogsContentProviderEntryPoint,
      IDXWidgetRouter.WidgetProviderEntryPoint,
      NotificationsEntryPoint,
      OverviewEntryPoint,
      SettingsEntryPoint,
      TransactionsEntryPoint,
      TakeoverManager.TakeoverManagerEntryPoint,
      HiltWrapper_UserService_UserServiceEntryPoint,
      MarkDuplicateAccountConfirmationDialog.DuplicateAccountEntryPoint,
      FiSuggestionsEntryPoint,
      TransactionsRulesEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Component for Android services and a child of SingletonC. It installs no modules, so a service
   * receives only Singleton bindings plus what its builder binds, and ServiceScoped objects are
   * cached per ServiceC. It declares no injector interfaces, so as written no service class gets
   * an inject method from it.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Extends Hilt's service builder, which takes the Service instance before build().
     * ServiceComponentManager obtains this builder through the entry point on SingletonC and
     * builds the component for the service that asks.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Survives configuration changes of one activity. It is built through SingletonC and is the
   * parent of both ActivityC and ViewModelC. Every KeyModule here matches a BindsModule for the
   * same ViewModel in ViewModelC, and the two lists name the same ViewModels. The key side marks
   * which classes the Hilt factory handles; the binds side supplies how each is made.
   * BeaconingModule and StoriesFeatureModule installed here reach activities, fragments, views and
   * ViewModels, but not services.
   */
  @Subcomponent(
      modules = {
          BeaconingModule.class,
          BillNegotiationFormPlayerViewModel_HiltModules.KeyModule.class,
          BillersListViewModel_HiltModules.KeyModule.class,
          BulkUpdateVM_HiltModules.KeyModule.class,
          FTUFlowViewModel_HiltModules.KeyModule.class,
          GoalsDataViewModel_HiltModules.KeyModule.class,
          GpcViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LeaderboardViewModel_HiltModules.KeyModule.class,
          MercuryGraphViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MoneySpotlightsViewModel_HiltModules.KeyModule.class,
          OhhViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          PaymentsViewModel_HiltModules.KeyModule.class,
          PhoneOverviewViewModel_HiltModules.KeyModule.class,
          PointsViewModel_HiltModules.KeyModule.class,
          ProviderAccountViewModel_HiltModules.KeyModule.class,
          ResultsViewModel_HiltModules.KeyModule.class,
          SavingsGoalViewModel_HiltModules.KeyModule.class,
          StoriesFeatureModule.class,
          SubscriptionCancellationBillerViewModel_HiltModules.KeyModule.class,
          SubscriptionCancellationFormViewModel_HiltModules.KeyModule.class,
          SubscriptionCancellationListSearchViewModel_HiltModules.KeyModule.class,
          SubscriptionsV2ViewModel_HiltModules.KeyModule.class,
          SummaryViewModel_HiltModules.KeyModule.class,
          TTOHookViewModel_HiltModules.KeyModule.class,
          TTOViewModel_HiltModules.KeyModule.class,
          TierCarouselViewModel_HiltModules.KeyModule.class,
          TransactionsViewModel_HiltModules.KeyModule.class,
          WeeklyStoriesViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Fetched through SingletonC's retained-builder entry point. The component it builds is kept
    // for the activity across recreation, so every ActivityC built later for that activity shares
    // one retained parent and its ActivityRetainedScoped objects.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for one activity instance, built from ActivityRetainedC and parent of FragmentC and
   * ViewC. Each _GeneratedInjector interface it implements adds the inject method for one activity
   * class, so an activity is injectable here only if its interface is listed.
   * HiltWrapper_ActivityModule provides activity-level bindings such as the activity context. The
   * default ViewModel factory module and the two factory entry points give the activity a factory
   * that sends Hilt ViewModels through ViewModelC. ActivityScoped objects live as long as this
   * component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements BillNegotiationTestingActivity_GeneratedInjector,
      BillNegotiationTestsHostActivity_GeneratedInjector,
      BillNegotiationFormActivity_GeneratedInjector,
      BillersListActivity_GeneratedInjector,
      PaymentsActivity_GeneratedInjector,
      CreateGoalsActivity_GeneratedInjector,
      EditGoalsActivity_GeneratedInjector,
      GoalDetailsActivity_GeneratedInjector,
      GoalsLandingActivity_GeneratedInjector,
      TestHomeActivity_GeneratedInjector,
      MoneySpotlightsTestingActivity_GeneratedInjector,
      MoneySpotlightsActivity_GeneratedInjector,
      PointsTestLandingActivity_GeneratedInjector,
      PointsActivity_GeneratedInjector,
      PremiumTestingActivity_GeneratedInjector,
      SubscriptionCancellationActivity_GeneratedInjector,
      SubscriptionCancellationFormActivity_GeneratedInjector,
      SubscriptionCancellationTestHostActivity_GeneratedInjector,
      SubscriptionCancellationTestingActivity_GeneratedInjector,
      MercuryBillsActivity_GeneratedInjector,
      MintBaseActivity_GeneratedInjector,
      BulkUpdateActivity_GeneratedInjector,
      BulkUpdateWalkthroughActivity_GeneratedInjector,
      IDXBaseActivity_GeneratedInjector,
      SummaryFeedbackActivity_GeneratedInjector,
      MintLiveActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      WelcomeActivity_GeneratedInjector,
      PhoneOverviewActivity_GeneratedInjector,
      GpcEmailPrefSettingsActivity_GeneratedInjector,
      OhhActivity_GeneratedInjector,
      ThisMonthActivity_GeneratedInjector,
      TTOWebViewActivity_GeneratedInjector,
      TxnDetailActivityV2_GeneratedInjector,
      TxnDetailPhoneActivityMercury_GeneratedInjector,
      NetworthHeroGraphHookActivity_GeneratedInjector,
      SpendingProjectionTestingActivity_GeneratedInjector,
      TTOTakeoverActivity_GeneratedInjector,
      MonthlyStoryActivity_GeneratedInjector,
      WeeklyStoryActivity_GeneratedInjector,
      TaskDetailsActivity_GeneratedInjector,
      TaskListActivity_GeneratedInjector,
      ChatActivity_GeneratedInjector,
      YearInReviewStoryActivity_GeneratedInjector,
      TransactionRulesActivity_GeneratedInjector,
      TransactionSettingsActivity_GeneratedInjector,
      DiscretionarySpendingActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Takes the Activity instance and builds one ActivityC for it. ActivityComponentManager
    // reaches this builder through the entry point on ActivityRetainedC, which is why that
    // component, not the root, installs ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component built for each Hilt ViewModel. It is a child of ActivityRetainedC and the parent of
   * nothing, since it installs no builder module. The BindsModules put each ViewModel into the map
   * HiltViewModelFactory reads through ViewModelFactoriesEntryPoint. The data modules here, such
   * as GoalsDataModule, LeaderboardDataModule, SummaryDataModule and the two modules named
   * PointsDataModule, are visible only to ViewModels. The second PointsDataModule needs its full
   * package because the import already claims the simple name.
   */
  @Subcomponent(
      modules = {
          BillNegotiationFormPlayerViewModel_HiltModules.BindsModule.class,
          BillersListViewModel_HiltModules.BindsModule.class,
          BulkUpdateVM_HiltModules.BindsModule.class,
          FTUFlowViewModel_HiltModules.BindsModule.class,
          GoalsDataModule.class,
          GoalsDataViewModel_HiltModules.BindsModule.class,
          GpcViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LeaderboardDataModule.class,
          LeaderboardViewModel_HiltModules.BindsModule.class,
          MercuryGraphViewModel_HiltModules.BindsModule.class,
          MoneySpotlightsViewModel_HiltModules.BindsModule.class,
          OhhViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          PaymentsViewModel_HiltModules.BindsModule.class,
          PhoneOverviewViewModel_HiltModules.BindsModule.class,
          PointsDataModule.class,
          com.nordeLio.di.PointsDataModule.class,
          PointsViewModel_HiltModules.BindsModule.class,
          ProviderAccountViewModel_HiltModules.BindsModule.class,
          ResultsViewModel_HiltModules.BindsModule.class,
          SavingsGoalViewModel_HiltModules.BindsModule.class,
          SubscriptionCancellationBillerViewModel_HiltModules.BindsModule.class,
          SubscriptionCancellationFormViewModel_HiltModules.BindsModule.class,
          SubscriptionCancellationListSearchViewModel_HiltModules.BindsModule.class,
          SubscriptionsV2ViewModel_HiltModules.BindsModule.class,
          SummaryDataModule.class,
          SummaryViewModel_HiltModules.BindsModule.class,
          TTOHookViewModel_HiltModules.BindsModule.class,
          TTOViewModel_HiltModules.BindsModule.class,
          TierCarouselViewModel_HiltModules.BindsModule.class,
          TransactionsViewModel_HiltModules.BindsModule.class,
          WeeklyStoriesViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Binds the SavedStateHandle of the ViewModel being created before build().
    // HiltViewModelFactory reaches this builder through the retained component, so ViewModelScoped
    // objects are shared within one ViewModel's component and never across two ViewModels.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for a view attached directly to an activity, built through ActivityC. It implements
   * exactly one injector, for CategoryPickerFullScreenMercuryV2, so that is the only view class
   * injectable at this level. It installs no modules, so it sees only bindings from ActivityC and
   * above, and ViewScoped caches objects per view component.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements CategoryPickerFullScreenMercuryV2_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * Binds the View instance. ViewComponentManager fetches this builder through ActivityC's
     * view-builder entry point, so a view injected this way must sit in an activity that Hilt
     * itself injects.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for views that live inside a fragment. It is built from FragmentC, so it can read
   * fragment-scoped bindings. It implements no injector interfaces and installs no modules, so as
   * it stands it only completes the hierarchy. It shares ViewScoped with ViewC, which Dagger
   * accepts because the two are in separate branches and neither is an ancestor of the other.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Binds the View instance. FragmentC's ViewWithFragmentComponentBuilderEntryPoint returns this
     * builder, so the view's component is built from the component of the fragment that hosts it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component for one fragment, built from ActivityC and parent of ViewWithFragmentC. Each
   * _GeneratedInjector interface here adds the inject method for one fragment-level class, which
   * may be a fragment, dialog, bottom sheet or picker. SummaryFragmentModule is the only feature
   * module at this level, so its bindings reach fragments and their views but not activities or
   * ViewModels. DefaultViewModelFactories.FragmentEntryPoint gives fragments the same Hilt-aware
   * ViewModel factory the activity level uses. FragmentScoped objects live as long as this
   * component.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
          SummaryFragmentModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements BillNegotiationCarouselFragment_GeneratedInjector,
      BillersSearchFragment_GeneratedInjector,
      PaymentsFragment_GeneratedInjector,
      SubsCancellationCarouselFragment_GeneratedInjector,
      TopBillersFragment_GeneratedInjector,
      BaseFormPlayerFragment_GeneratedInjector,
      FTUPlayerFragment_GeneratedInjector,
      MercuryDebtEditGoalFragment_GeneratedInjector,
      CardContentError_GeneratedInjector,
      CardContentGoalProgress_GeneratedInjector,
      CardContentSetGoal_GeneratedInjector,
      GoalDetailsFragment_GeneratedInjector,
      MercuryGoalIntentFragment_GeneratedInjector,
      OverviewGoalCardFragment_GeneratedInjector,
      MercuryConnectCreditCardDialog_GeneratedInjector,
      MercuryProviderSelectFragment_GeneratedInjector,
      MercuryPaymentGoalSetFragment_GeneratedInjector,
      MercurySetMonthlyPaymentsFragment_GeneratedInjector,
      CsEditGoalFragment_GeneratedInjector,
      CsGoalCreatedConfirmedFragment_GeneratedInjector,
      MercurySetCreditScoreGoalFragment_GeneratedInjector,
      StepsToImproveCarouselFrame_GeneratedInjector,
      MonthYearDatePicker_GeneratedInjector,
      SavingsAccountErrorDIalog_GeneratedInjector,
      SavingsGoalCreationConfirmedFragment_GeneratedInjector,
      SavingsGoalDateFragment_GeneratedInjector,
      SavingsGoalIntentFragment_GeneratedInjector,
      SavingsGoalNameFragment_GeneratedInjector,
      SavingsGoalTargetFragment_GeneratedInjector,
      SavingsMonthlyContributionFragment_GeneratedInjector,
      SavingsProviderSelectFragment_GeneratedInjector,
      EarnPointsFragment_GeneratedInjector,
      ErrorFragment_GeneratedInjector,
      HistoricalRingFragment_GeneratedInjector,
      InitialEntryBottomSheet_GeneratedInjector,
      InitialEntryFragment_GeneratedInjector,
      LeaderboardContainerFragment_GeneratedInjector,
      LeaderboardFragment_GeneratedInjector,
      LoadingFragment_GeneratedInjector,
      RingOverviewFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      TiersCarouselFragment_GeneratedInjector,
      SubscriptionCancellationPlayerFragment_GeneratedInjector,
      SubscriptionsListFragment_GeneratedInjector,
      SummaryFragment_GeneratedInjector,
      MercuryBillsFragment_GeneratedInjector,
      BulkUpdateBaseFragment_GeneratedInjector,
      BulkUpdateFragment_GeneratedInjector,
      BulkUpdateMoreOptionsFragment_GeneratedInjector,
      BulkUpdateWalkthroughFragment_GeneratedInjector,
      CategoryDialogFullScreenBulkUpdate_GeneratedInjector,
      CategoryViewPagerFullScreenBulkUpdate_GeneratedInjector,
      TagDialogBulkUpdate_GeneratedInjector,
      BaseFragmentForCategoryPage_GeneratedInjector,
      CategoryDialogFullScreenMercuryV2_GeneratedInjector,
      CategoryV2ViewpagerFragment_GeneratedInjector,
      NotificationListFragment_GeneratedInjector,
      InsightContainerFragment_GeneratedInjector,
      TTOHookFragment_GeneratedInjector,
      PhoneOverviewFragment_GeneratedInjector,
      OverviewHeroFragment_GeneratedInjector,
      HeroGraphDetailsFragment_GeneratedInjector,
      HeroGraphDetailsHeaderFragment_GeneratedInjector,
      OverviewGraphFragment_GeneratedInjector,
      HeroHeaderFragment_GeneratedInjector,
      WeeklyStoriesOverviewCardFragment_GeneratedInjector,
      CategorizeFragment_GeneratedInjector,
      ResultsFragment_GeneratedInjector,
      MintLiveLoadingScreen_GeneratedInjector,
      MintLiveFrontdoorFragment_GeneratedInjector,
      MintLiveLandingFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Binds the Fragment instance. FragmentComponentManager fetches this builder from the host
    // activity's ActivityC, so a fragment's component is always a child of its activity's
    // component, however deeply the fragment is nested.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }
}

package com.lorlemex.app;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.intuit.billnegotiation.testingHelpers.BillNegotiationTestingActivity;
import com.intuit.billnegotiation.testingHelpers.BillNegotiationTestsHostActivity;
import com.intuit.billnegotiation.views.activities.BillNegotiationFormActivity;
import com.intuit.billnegotiation.views.activities.BillersListActivity;
import com.intuit.billnegotiation.views.activities.PaymentsActivity;
import com.intuit.billnegotiation.views.fragments.SubsCancellationCarouselFragment;
import com.intuit.common.presentation.view.BaseFormPlayerFragment;
import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment;
import com.intuit.goals.common.presentation.activity.EditGoalsActivity;
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity;
import com.intuit.goals.common.presentation.fragment.CardContentError;
import com.intuit.goals.common.presentation.fragment.CardContentGoalProgress;
import com.intuit.goals.common.presentation.fragment.CardContentSetGoal;
import com.intuit.goals.common.presentation.fragment.GoalDetailsFragment;
import com.intuit.goals.common.presentation.fragment.MercuryGoalIntentFragment;
import com.intuit.goals.common.presentation.fragment.OverviewGoalCardFragment;
import com.intuit.goals.common.presentation.testhelper.TestHomeActivity;
import com.intuit.goals.createflow.providerselect.views.components.mercury.MercuryConnectCreditCardDialog;
import com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragment;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragment;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragment;
import com.intuit.goals.creditscore.presentation.fragment.CsEditGoalFragment;
import com.intuit.goals.creditscore.presentation.fragment.CsGoalCreatedConfirmedFragment;
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalCreationConfirmedFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalIntentFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsMonthlyContributionFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsProviderSelectFragment;
import com.intuit.points.presentation.testhelper.PointsTestLandingActivity;
import com.intuit.points.presentation.view.activity.PointsActivity;
import com.intuit.points.presentation.view.fragment.InitialEntryBottomSheet;
import com.intuit.points.presentation.view.fragment.RingOverviewFragment;
import com.intuit.premium.presentation.testingHelper.PremiumTestingActivity;
import com.intuit.storieslib.interfaces.IShareSnapDelegate;
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationActivity;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionCancellationPlayerFragment;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionsListFragment;
import com.intuit.subscriptioncancellation.testingHelpers.SubscriptionCancellationTestHostActivity;
import com.intuit.subscriptioncancellation.testingHelpers.SubscriptionCancellationTestingActivity;
import com.intuit.summary.di.module.SummaryFragmentModule;
import com.intuit.summary.di.module.SummaryFragmentModule_ProvideAdapterFactory;
import com.intuit.summary.presentation.util.DestinationsUtil;
import com.intuit.summary.presentation.view.adapter.SummaryCardsAdapter;
import com.intuit.summary.presentation.view.fragment.SummaryFragment;
import com.lorlemex.bills.mercury.MercuryBillsActivity;
import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateBaseFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateMoreOptionsFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateWalkthroughFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryDialogFullScreenBulkUpdate;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryViewPagerFullScreenBulkUpdate;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.TagDialogBulkUpdate;
import com.lorlemex.core.categoryV2.presentation.view.fragments.BaseFragmentForCategoryPage;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryDialogFullScreenMercuryV2;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment;
import com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2;
import com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2_MembersInjector;
import com.lorlemex.core.di.module.CategoryDaoModule_ProvideCategoryDaoFactory;
import com.lorlemex.core.notifications.NotificationListFragment;
import com.lorlemex.core.overview.summary.PhoneOverviewFragment;
import com.lorlemex.herographs.OverviewHeroFragment;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsHeaderFragment;
import com.lorlemex.herographs.overviewgraph.view.OverviewGraphFragment;
import com.lorlemex.herographs.overviewheaderview.view.HeroHeaderFragment;
import com.lorlemex.herographs.spendingprojection.testingHelpers.SpendingProjectionTestingActivity;
import com.lorlemex.minttotax.view.TTOTakeoverActivity;
import com.lorlemex.stories.presentation.view.component.snaps.base.SnapViewGenerator;
import com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity;
import com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity_MembersInjector;
import com.lorlemex.stories.yir.activities.YearInReviewStoryActivity;
import com.lorlemex.stories.yir.activities.YearInReviewStoryActivity_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity_MembersInjector;
import com.lorlemex.transactions.spending.presentation.view.activity.DiscretionarySpendingActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.DaggerGenerated;

/**
 * Application-wide component. The nested activity, view and fragment components below hold a
 * reference to this instance to reach singleton bindings such as viewModelProviderFactory(),
 * iReporter() and the provider fields.
 */
@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
    /**
     * Self reference so that nested components can be handed this instance explicitly. They are
     * static classes, so they have no implicit outer reference.
     */
    private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

    /**
     * Per-activity component. Because it is a static nested class, every link back to the
     * singleton graph goes through the singletonC field and never through an enclosing instance.
     */
    private static final class ActivityCImpl extends MintApp_HiltComponents.ActivityC {
      private final DaggerMintApp_HiltComponents_SingletonC singletonC;

      /**
       * These overrides must exist to satisfy the ActivityC contract. They have empty bodies
       * because nothing is injected into these activities through this component, so calling them
       * leaves the instance unchanged.
       */
      @Override
    public void injectBillNegotiationFormActivity(BillNegotiationFormActivity billNegotiationFormActivity) {
      }

      @Override
    public void injectBillNegotiationTestingActivity(
          BillNegotiationTestingActivity billNegotiationTestingActivity) {
      }

      @Override
    public void injectBillNegotiationTestsHostActivity(
          BillNegotiationTestsHostActivity billNegotiationTestsHostActivity) {
      }

      @Override
    public void injectBillersListActivity(BillersListActivity billersListActivity) {
      }

      @Override
    public void injectPaymentsActivity(PaymentsActivity paymentsActivity) {
      }

      @Override
    public void injectPointsActivity(PointsActivity pointsActivity) {
      }

      @Override
    public void injectPointsTestLandingActivity(PointsTestLandingActivity pointsTestLandingActivity) {
      }

      @Override
    public void injectPremiumTestingActivity(PremiumTestingActivity premiumTestingActivity) {
      }

      @Override
    public void injectSpendingProjectionTestingActivity(
          SpendingProjectionTestingActivity spendingProjectionTestingActivity) {
      }

      @Override
    public void injectSubscriptionCancellationActivity(
          SubscriptionCancellationActivity subscriptionCancellationActivity) {
      }

      @Override
    public void injectSubscriptionCancellationTestHostActivity(
          SubscriptionCancellationTestHostActivity subscriptionCancellationTestHostActivity) {
      }

      @Override
    public void injectSubscriptionCancellationTestingActivity(
          SubscriptionCancellationTestingActivity subscriptionCancellationTestingActivity) {
      }

      @Override
    public void injectTestHomeActivity(TestHomeActivity testHomeActivity) {
      }

      @Override
    public void injectTTOTakeoverActivity(TTOTakeoverActivity tTOTakeoverActivity) {
      }

      @Override
    public void injectGoalDetailsActivity(GoalDetailsActivity goalDetailsActivity) {
      }

      @Override
    public void injectEditGoalsActivity(EditGoalsActivity editGoalsActivity) {
      }

      @Override
    public void injectMercuryBillsActivity(MercuryBillsActivity mercuryBillsActivity) {
      }

      @Override
    public void injectDiscretionarySpendingActivity(
          DiscretionarySpendingActivity discretionarySpendingActivity) {
      }

      /**
       * Returns the same instance it was given so calls can be chained, and callers are free to
       * drop the result. It injects members into an existing activity and never creates one.
       */
      @CanIgnoreReturnValue
      private YearInReviewStoryActivity injectYearInReviewStoryActivity2(
          YearInReviewStoryActivity instance) {
        // The navigation delegate is set before the two assisted components, matching the order
        // these members are written in the activity's injector.
        YearInReviewStoryActivity_MembersInjector.injectNavigationDelegate(instance, storyNavigationDelegate());
        YearInReviewStoryActivity_MembersInjector.injectFeedbackDelegateAssistedComponent(instance, storiesFeedbackDelegateAssistedComponent());
        YearInReviewStoryActivity_MembersInjector.injectStoriesAnalyticsDelegateAssistedComponent(instance, storiesAnalyticsDelegateAssistedComponent());
        return instance;
      }

      @CanIgnoreReturnValue
      private TransactionRulesActivity injectTransactionRulesActivity2(
          TransactionRulesActivity instance) {
        // Both values come from the singleton component, so every TransactionRulesActivity shares
        // the same factory and reporter bindings that the singleton graph exposes.
        TransactionRulesActivity_MembersInjector.injectViewModelFactory(instance, singletonC.viewModelProviderFactory());
        TransactionRulesActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
        return instance;
      }

      @CanIgnoreReturnValue
      private TransactionSettingsActivity injectTransactionSettingsActivity2(
          TransactionSettingsActivity instance) {
        // The MintBaseActivity member is injected before the subclass's own members, so the base
        // class field is already set when the subclass injector runs. Keep this order if more base
        // members are added.
        MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
        TransactionSettingsActivity_MembersInjector.injectViewModelFactory(instance, singletonC.viewModelProviderFactory());
        TransactionSettingsActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
        return instance;
      }

      @CanIgnoreReturnValue
      private WeeklyStoryActivity injectWeeklyStoryActivity2(WeeklyStoryActivity instance) {
        WeeklyStoryActivity_MembersInjector.injectNavigationDelegate(instance, storyNavigationDelegate());
        // The cast is needed because the provider field's type does not carry IShareSnapDelegate
        // here. If that binding ever yields another type, this line fails with a
        // ClassCastException during injection. get() runs on every injection, so whether
        // activities share one delegate depends on that provider's scoping.
        WeeklyStoryActivity_MembersInjector.injectShareSnapDelegate(instance, (IShareSnapDelegate) singletonC.provideShateSnapDelegateProvider.get());
        // A fresh SnapViewGenerator is built for every injected WeeklyStoryActivity, so generator
        // state is never shared between two activities.
        WeeklyStoryActivity_MembersInjector.injectSnapViewGener(instance, new SnapViewGenerator());
        // This uses the weekly-specific feedback component, while the analytics component on the
        // next line is the same one YearInReviewStoryActivity receives.
        WeeklyStoryActivity_MembersInjector.injectFeedbackDelegateAssistedComponent(instance, weeklyStoriesFeedbackDelegateAssistedComponent());
        WeeklyStoryActivity_MembersInjector.injectStoriesAnalyticsDelegateAssistedComponent(instance, storiesAnalyticsDelegateAssistedComponent());
        return instance;
      }
    }

    /**
     * Per-view component, created with the singleton, activity-retained and activity components
     * that own the view.
     */
    private static final class ViewCImpl extends MintApp_HiltComponents.ViewC {
      /**
       * Self reference kept alongside the parent links, which are stored without change and used
       * for bindings this view needs.
       */
      private final ViewCImpl viewCImpl = this;

      private final DaggerMintApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private ViewCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View view) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      /**
       * Returns the instance for chaining, and the result may be ignored.
       */
      @CanIgnoreReturnValue
      private CategoryPickerFullScreenMercuryV2 injectCategoryPickerFullScreenMercuryV22(
          CategoryPickerFullScreenMercuryV2 instance) {
        // provideCategoryDao is called on the singleton's categoryDaoModule each time a picker is
        // injected. Nothing is cached in this component, so any sharing of the DAO depends on what
        // the module method returns.
        CategoryPickerFullScreenMercuryV2_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
        return instance;
      }

      /**
       * The public entry point required by ViewC. It forwards to the private helper, which follows
       * the naming rule of appending "2" to the type name, hence the "V22" ending.
       */
      @Override
    public void injectCategoryPickerFullScreenMercuryV2(
          CategoryPickerFullScreenMercuryV2 categoryPickerFullScreenMercuryV2) {
        injectCategoryPickerFullScreenMercuryV22(categoryPickerFullScreenMercuryV2);
      }
    }

    /**
     * Per-fragment component. It keeps the fragment itself and a SummaryFragmentModule so that
     * fragment-bound bindings such as summaryCardsAdapter() can be built for exactly this
     * fragment.
     */
    private static final class FragmentCImpl extends MintApp_HiltComponents.FragmentC {
      private final FragmentCImpl fragmentCImpl = this;

      private final DaggerMintApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final SummaryFragmentModule summaryFragmentModule;

      private final Fragment fragment;

      /**
       * The parent components must be the ones belonging to the activity hosting this fragment,
       * because bindings are resolved through activityRetainedCImpl and activityCImpl.
       */
      private FragmentCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          SummaryFragmentModule summaryFragmentModule, Fragment fragment) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.summaryFragmentModule = summaryFragmentModule;
        this.fragment = fragment;
      }

      /**
       * A new DestinationsUtil is built on every call. The four feature values come from the
       * activity-retained component, so they are the same ones seen by every fragment of that
       * activity, and they survive configuration changes as that component does.
       */
      private DestinationsUtil destinationsUtil() {
        // The Context cast is needed because provideContextProvider.get() is not typed as Context
        // here. A binding of any other type would fail at this call.
        return new DestinationsUtil(activityRetainedCImpl.storiesFeatureQualifierIFeature(), activityRetainedCImpl.yearInReviewFeatureQualifierIFeature(), activityRetainedCImpl.storiesLoadedFeatureQualifierILoadedFeature(), activityRetainedCImpl.yearInReviewLoadedFeatureQualifierILoadedFeature(), (Context) singletonC.provideContextProvider.get());
      }

      /**
       * The adapter is built for the fragment stored in this component, so it must not be reused
       * with a different fragment. Whether repeated calls share an adapter depends on the module's
       * provideAdapter.
       */
      private SummaryCardsAdapter summaryCardsAdapter() {
        return SummaryFragmentModule_ProvideAdapterFactory.provideAdapter(summaryFragmentModule, singletonC.summaryLogger(), fragment);
      }

      /**
       * Every public inject method in this class forwards to a private helper named after the type
       * with "2" appended. A type already ending in "V2", such as
       * CategoryDialogFullScreenMercuryV2, therefore gets a "V22" helper.
       */
      @Override
    public void injectBaseFormPlayerFragment(BaseFormPlayerFragment baseFormPlayerFragment) {
        injectBaseFormPlayerFragment2(baseFormPlayerFragment);
      }

      @Override
    public void injectOverviewGoalCardFragment(OverviewGoalCardFragment overviewGoalCardFragment) {
        injectOverviewGoalCardFragment2(overviewGoalCardFragment);
      }

      @Override
    public void injectCardContentError(CardContentError cardContentError) {
        injectCardContentError2(cardContentError);
      }

      @Override
    public void injectCardContentGoalProgress(
          CardContentGoalProgress cardContentGoalProgress) {
        injectCardContentGoalProgress2(cardContentGoalProgress);
      }

      @Override
    public void injectCardContentSetGoal(CardContentSetGoal cardContentSetGoal) {
        injectCardContentSetGoal2(cardContentSetGoal);
      }

      @Override
    public void injectGoalDetailsFragment(GoalDetailsFragment goalDetailsFragment) {
        injectGoalDetailsFragment2(goalDetailsFragment);
      }

      @Override
    public void injectMercuryGoalIntentFragment(
          MercuryGoalIntentFragment mercuryGoalIntentFragment) {
        injectMercuryGoalIntentFragment2(mercuryGoalIntentFragment);
      }

      @Override
    public void injectMercuryProviderSelectFragment(
          MercuryProviderSelectFragment mercuryProviderSelectFragment) {
        injectMercuryProviderSelectFragment2(mercuryProviderSelectFragment);
      }

      @Override
    public void injectMercuryPaymentGoalSetFragment(
          MercuryPaymentGoalSetFragment mercuryPaymentGoalSetFragment) {
        injectMercuryPaymentGoalSetFragment2(mercuryPaymentGoalSetFragment);
      }

      @Override
    public void injectMercurySetMonthlyPaymentsFragment(
          MercurySetMonthlyPaymentsFragment mercurySetMonthlyPaymentsFragment) {
        injectMercurySetMonthlyPaymentsFragment2(mercurySetMonthlyPaymentsFragment);
      }

      @Override
    public void injectMercuryConnectCreditCardDialog(
          MercuryConnectCreditCardDialog mercuryConnectCreditCardDialog) {
        injectMercuryConnectCreditCardDialog2(mercuryConnectCreditCardDialog);
      }

      @Override
    public void injectMercuryDebtEditGoalFragment(
          MercuryDebtEditGoalFragment mercuryDebtEditGoalFragment) {
        injectMercuryDebtEditGoalFragment2(mercuryDebtEditGoalFragment);
      }

      @Override
    public void injectCsEditGoalFragment(CsEditGoalFragment csEditGoalFragment) {
        injectCsEditGoalFragment2(csEditGoalFragment);
      }

      @Override
    public void injectCsGoalCreatedConfirmedFragment(
          CsGoalCreatedConfirmedFragment csGoalCreatedConfirmedFragment) {
        injectCsGoalCreatedConfirmedFragment2(csGoalCreatedConfirmedFragment);
      }

      @Override
    public void injectMercurySetCreditScoreGoalFragment(
          MercurySetCreditScoreGoalFragment mercurySetCreditScoreGoalFragment) {
        injectMercurySetCreditScoreGoalFragment2(mercurySetCreditScoreGoalFragment);
      }

      @Override
    public void injectSavingsGoalCreationConfirmedFragment(
          SavingsGoalCreationConfirmedFragment savingsGoalCreationConfirmedFragment) {
        injectSavingsGoalCreationConfirmedFragment2(savingsGoalCreationConfirmedFragment);
      }

      @Override
    public void injectSavingsGoalIntentFragment(
          SavingsGoalIntentFragment savingsGoalIntentFragment) {
        injectSavingsGoalIntentFragment2(savingsGoalIntentFragment);
      }

      @Override
    public void injectSavingsMonthlyContributionFragment(
          SavingsMonthlyContributionFragment savingsMonthlyContributionFragment) {
        injectSavingsMonthlyContributionFragment2(savingsMonthlyContributionFragment);
      }

      @Override
    public void injectSavingsProviderSelectFragment(
          SavingsProviderSelectFragment savingsProviderSelectFragment) {
        injectSavingsProviderSelectFragment2(savingsProviderSelectFragment);
      }

      @Override
    public void injectHeroHeaderFragment(HeroHeaderFragment heroHeaderFragment) {
        injectHeroHeaderFragment2(heroHeaderFragment);
      }

      @Override
    public void injectOverviewHeroFragment(OverviewHeroFragment overviewHeroFragment) {
        injectOverviewHeroFragment2(overviewHeroFragment);
      }

      @Override
    public void injectRingOverviewFragment(RingOverviewFragment ringOverviewFragment) {
        injectRingOverviewFragment2(ringOverviewFragment);
      }

      @Override
    public void injectInitialEntryBottomSheet(
          InitialEntryBottomSheet initialEntryBottomSheet) {
        injectInitialEntryBottomSheet2(initialEntryBottomSheet);
      }

      @Override
    public void injectSubsCancellationCarouselFragment(
          SubsCancellationCarouselFragment subsCancellationCarouselFragment) {
        injectSubsCancellationCarouselFragment2(subsCancellationCarouselFragment);
      }

      @Override
    public void injectOverviewGraphFragment(OverviewGraphFragment overviewGraphFragment) {
        injectOverviewGraphFragment2(overviewGraphFragment);
      }

      @Override
    public void injectHeroGraphDetailsFragment(
          HeroGraphDetailsFragment heroGraphDetailsFragment) {
        injectHeroGraphDetailsFragment2(heroGraphDetailsFragment);
      }

      @Override
    public void injectHeroGraphDetailsHeaderFragment(
          HeroGraphDetailsHeaderFragment heroGraphDetailsHeaderFragment) {
        injectHeroGraphDetailsHeaderFragment2(heroGraphDetailsHeaderFragment);
      }

      @Override
    public void injectBaseFragmentForCategoryPage(
          BaseFragmentForCategoryPage baseFragmentForCategoryPage) {
        injectBaseFragmentForCategoryPage2(baseFragmentForCategoryPage);
      }

      @Override
    public void injectCategoryDialogFullScreenMercuryV2(
          CategoryDialogFullScreenMercuryV2 categoryDialogFullScreenMercuryV2) {
        injectCategoryDialogFullScreenMercuryV22(categoryDialogFullScreenMercuryV2);
      }

      @Override
    public void injectTagDialogBulkUpdate(TagDialogBulkUpdate tagDialogBulkUpdate) {
        injectTagDialogBulkUpdate2(tagDialogBulkUpdate);
      }

      @Override
    public void injectCategoryDialogFullScreenBulkUpdate(
          CategoryDialogFullScreenBulkUpdate categoryDialogFullScreenBulkUpdate) {
        injectCategoryDialogFullScreenBulkUpdate2(categoryDialogFullScreenBulkUpdate);
      }

      @Override
    public void injectCategoryV2ViewpagerFragment(
          CategoryV2ViewpagerFragment categoryV2ViewpagerFragment) {
        injectCategoryV2ViewpagerFragment2(categoryV2ViewpagerFragment);
      }

      @Override
    public void injectCategoryViewPagerFullScreenBulkUpdate(
          CategoryViewPagerFullScreenBulkUpdate categoryViewPagerFullScreenBulkUpdate) {
        injectCategoryViewPagerFullScreenBulkUpdate2(categoryViewPagerFullScreenBulkUpdate);
      }

      @Override
    public void injectNotificationListFragment(
          NotificationListFragment notificationListFragment) {
        injectNotificationListFragment2(notificationListFragment);
      }

      @Override
    public void injectBulkUpdateBaseFragment(
          BulkUpdateBaseFragment bulkUpdateBaseFragment) {
        injectBulkUpdateBaseFragment2(bulkUpdateBaseFragment);
      }

      @Override
    public void injectBulkUpdateFragment(BulkUpdateFragment bulkUpdateFragment) {
        injectBulkUpdateFragment2(bulkUpdateFragment);
      }

      @Override
    public void injectBulkUpdateMoreOptionsFragment(
          BulkUpdateMoreOptionsFragment bulkUpdateMoreOptionsFragment) {
        injectBulkUpdateMoreOptionsFragment2(bulkUpdateMoreOptionsFragment);
      }

      @Override
    public void injectBulkUpdateWalkthroughFragment(
          BulkUpdateWalkthroughFragment bulkUpdateWalkthroughFragment) {
        injectBulkUpdateWalkthroughFragment2(bulkUpdateWalkthroughFragment);
      }

      @Override
    public void injectPhoneOverviewFragment(PhoneOverviewFragment phoneOverviewFragment) {
        injectPhoneOverviewFragment2(phoneOverviewFragment);
      }

      @Override
    public void injectSubscriptionsListFragment(
          SubscriptionsListFragment subscriptionsListFragment) {
        injectSubscriptionsListFragment2(subscriptionsListFragment);
      }

      @Override
    public void injectSubscriptionCancellationPlayerFragment(
          SubscriptionCancellationPlayerFragment subscriptionCancellationPlayerFragment) {
        injectSubscriptionCancellationPlayerFragment2(subscriptionCancellationPlayerFragment);
      }

      @Override
    public void injectSummaryFragment(SummaryFragment summaryFragment) {
        injectSummaryFragment2(summaryFragment);
      }

      /**
       * Fragments do not build their own ViewModel factory setup. They reuse the activity
       * component's factory, so default ViewModel creation in a fragment resolves through the same
       * source as its host activity.
       */
      @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityCImpl.getHiltInternalFactoryFactory();
      }
    }
  }

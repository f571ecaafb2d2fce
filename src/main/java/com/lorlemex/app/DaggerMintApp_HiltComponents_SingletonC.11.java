package com.lorlemex.app;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.intuit.billnegotiation.views.fragments.SubsCancellationCarouselFragment;
import com.intuit.billnegotiation.views.fragments.SubsCancellationCarouselFragment_MembersInjector;
import com.intuit.common.presentation.view.BaseFormPlayerFragment;
import com.intuit.common.presentation.view.BaseFormPlayerFragment_MembersInjector;
import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment;
import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragment_MembersInjector;
import com.intuit.goals.common.presentation.fragment.BaseGoalIntentFragment_MembersInjector;
import com.intuit.goals.common.presentation.fragment.CardContentError;
import com.intuit.goals.common.presentation.fragment.CardContentError_MembersInjector;
import com.intuit.goals.common.presentation.fragment.CardContentGoalProgress;
import com.intuit.goals.common.presentation.fragment.CardContentGoalProgress_MembersInjector;
import com.intuit.goals.common.presentation.fragment.CardContentSetGoal;
import com.intuit.goals.common.presentation.fragment.CardContentSetGoal_MembersInjector;
import com.intuit.goals.common.presentation.fragment.GoalDetailsFragment;
import com.intuit.goals.common.presentation.fragment.GoalDetailsFragment_MembersInjector;
import com.intuit.goals.common.presentation.fragment.MercuryGoalIntentFragment;
import com.intuit.goals.common.presentation.fragment.OverviewGoalCardFragment;
import com.intuit.goals.common.presentation.fragment.OverviewGoalCardFragment_MembersInjector;
import com.intuit.goals.createflow.providerselect.views.components.mercury.MercuryConnectCreditCardDialog;
import com.intuit.goals.createflow.providerselect.views.components.mercury.MercuryConnectCreditCardDialog_MembersInjector;
import com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragment;
import com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragment_MembersInjector;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragment;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragment_MembersInjector;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragment;
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragment_MembersInjector;
import com.intuit.goals.creditscore.presentation.fragment.CsEditGoalFragment;
import com.intuit.goals.creditscore.presentation.fragment.CsEditGoalFragment_MembersInjector;
import com.intuit.goals.creditscore.presentation.fragment.CsGoalCreatedConfirmedFragment;
import com.intuit.goals.creditscore.presentation.fragment.CsGoalCreatedConfirmedFragment_MembersInjector;
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragment;
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragment_MembersInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalCreationConfirmedFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalIntentFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsMonthlyContributionFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsMonthlyContributionFragment_MembersInjector;
import com.intuit.goals.savings.presentation.fragment.SavingsProviderSelectFragment;
import com.intuit.points.presentation.view.fragment.InitialEntryBottomSheet;
import com.intuit.points.presentation.view.fragment.InitialEntryBottomSheet_MembersInjector;
import com.intuit.points.presentation.view.fragment.RingOverviewFragment;
import com.intuit.points.presentation.view.fragment.RingOverviewFragment_MembersInjector;
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionCancellationPlayerFragment;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionCancellationPlayerFragment_MembersInjector;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionsListFragment;
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionsListFragment_MembersInjector;
import com.intuit.summary.presentation.view.fragment.SummaryFragment;
import com.intuit.summary.presentation.view.fragment.SummaryFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.di.module.BulkUpdateModule_ProvideTagDaoFactory;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateBaseFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateBaseFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateMoreOptionsFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateMoreOptionsFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateWalkthroughFragment;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateWalkthroughFragment_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryDialogFullScreenBulkUpdate;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryDialogFullScreenBulkUpdate_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryViewPagerFullScreenBulkUpdate;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.CategoryViewPagerFullScreenBulkUpdate_MembersInjector;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.TagDialogBulkUpdate;
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.TagDialogBulkUpdate_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.fragments.BaseFragmentForCategoryPage;
import com.lorlemex.core.categoryV2.presentation.view.fragments.BaseFragmentForCategoryPage_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryDialogFullScreenMercuryV2;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryDialogFullScreenMercuryV2_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment;
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment_MembersInjector;
import com.lorlemex.core.di.module.CategoryDaoModule_ProvideCategoryDaoFactory;
import com.lorlemex.core.notifications.NotificationListFragment;
import com.lorlemex.core.notifications.NotificationListFragment_MembersInjector;
import com.lorlemex.di.AppModule_ProvideTxnDaoFactory;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.DaggerGenerated;

/**
 * Root of the component chain. Fragment and view components keep a reference back to this object
 * to resolve application-wide bindings.
 */
@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  /**
   * Self-reference under the same name the nested components use, so constructor arguments read
   * the same at every level.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Fragment-level component. It holds its singleton, retained-activity and activity parents, and
   * resolves fragment bindings either locally or through singletonC.
   */
  private static final class FragmentCImpl extends MintApp_HiltComponents.FragmentC {
    /**
     * Passed to child builders as the fragment link in the chain.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The view builder gets all four ancestors, so a view inside a fragment can reach bindings
      // from each enclosing scope.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Each inject method returns the same instance it was given, so callers may chain the call or
     * ignore the result.
     */
    @CanIgnoreReturnValue
    private SubsCancellationCarouselFragment injectSubsCancellationCarouselFragment2(
        SubsCancellationCarouselFragment instance) {
      // The provider's get() is cast to SCBeaconingUtil. Changing the binding's type without
      // changing this cast fails at runtime, not at compile time.
      SubsCancellationCarouselFragment_MembersInjector.injectScBeaconingUtil(instance, (SCBeaconingUtil) singletonC.sCBeaconingUtilProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private BaseFormPlayerFragment injectBaseFormPlayerFragment2(BaseFormPlayerFragment instance) {
      BaseFormPlayerFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryDebtEditGoalFragment injectMercuryDebtEditGoalFragment2(
        MercuryDebtEditGoalFragment instance) {
      MercuryDebtEditGoalFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CardContentError injectCardContentError2(CardContentError instance) {
      CardContentError_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CardContentGoalProgress injectCardContentGoalProgress2(CardContentGoalProgress instance) {
      CardContentGoalProgress_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CardContentSetGoal injectCardContentSetGoal2(CardContentSetGoal instance) {
      CardContentSetGoal_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private GoalDetailsFragment injectGoalDetailsFragment2(GoalDetailsFragment instance) {
      GoalDetailsFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryGoalIntentFragment injectMercuryGoalIntentFragment2(
        MercuryGoalIntentFragment instance) {
      // Uses BaseGoalIntentFragment's injector, so the logger is set through the base type.
      // SavingsGoalIntentFragment below takes the same path.
      BaseGoalIntentFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private OverviewGoalCardFragment injectOverviewGoalCardFragment2(
        OverviewGoalCardFragment instance) {
      OverviewGoalCardFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryConnectCreditCardDialog injectMercuryConnectCreditCardDialog2(
        MercuryConnectCreditCardDialog instance) {
      MercuryConnectCreditCardDialog_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryProviderSelectFragment injectMercuryProviderSelectFragment2(
        MercuryProviderSelectFragment instance) {
      MercuryProviderSelectFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryPaymentGoalSetFragment injectMercuryPaymentGoalSetFragment2(
        MercuryPaymentGoalSetFragment instance) {
      MercuryPaymentGoalSetFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercurySetMonthlyPaymentsFragment injectMercurySetMonthlyPaymentsFragment2(
        MercurySetMonthlyPaymentsFragment instance) {
      MercurySetMonthlyPaymentsFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CsEditGoalFragment injectCsEditGoalFragment2(CsEditGoalFragment instance) {
      CsEditGoalFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CsGoalCreatedConfirmedFragment injectCsGoalCreatedConfirmedFragment2(
        CsGoalCreatedConfirmedFragment instance) {
      CsGoalCreatedConfirmedFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercurySetCreditScoreGoalFragment injectMercurySetCreditScoreGoalFragment2(
        MercurySetCreditScoreGoalFragment instance) {
      MercurySetCreditScoreGoalFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private SavingsGoalCreationConfirmedFragment injectSavingsGoalCreationConfirmedFragment2(
        SavingsGoalCreationConfirmedFragment instance) {
      // Goes through MercuryPaymentGoalSetFragment's injector, not a Savings-specific one. This
      // call type-checks only while SavingsGoalCreationConfirmedFragment can be passed where that
      // injector expects its own type.
      MercuryPaymentGoalSetFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private SavingsGoalIntentFragment injectSavingsGoalIntentFragment2(
        SavingsGoalIntentFragment instance) {
      BaseGoalIntentFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private SavingsMonthlyContributionFragment injectSavingsMonthlyContributionFragment2(
        SavingsMonthlyContributionFragment instance) {
      SavingsMonthlyContributionFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private SavingsProviderSelectFragment injectSavingsProviderSelectFragment2(
        SavingsProviderSelectFragment instance) {
      // Same pattern with MercuryProviderSelectFragment's injector. Moving
      // SavingsProviderSelectFragment out of that hierarchy breaks this line.
      MercuryProviderSelectFragment_MembersInjector.injectLogger(instance, singletonC.goalsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private InitialEntryBottomSheet injectInitialEntryBottomSheet2(
        InitialEntryBottomSheet instance) {
      // Points screens get pointsLogger(), not goalsLogger(). The two loggers are separate
      // bindings.
      InitialEntryBottomSheet_MembersInjector.injectLogger(instance, singletonC.pointsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private RingOverviewFragment injectRingOverviewFragment2(RingOverviewFragment instance) {
      RingOverviewFragment_MembersInjector.injectLogger(instance, singletonC.pointsLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private SubscriptionCancellationPlayerFragment injectSubscriptionCancellationPlayerFragment2(
        SubscriptionCancellationPlayerFragment instance) {
      // The inherited BaseFormPlayerFragment reporter is set first, then this class's own
      // beaconing field. Supertype members are injected before subtype members.
      BaseFormPlayerFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      SubscriptionCancellationPlayerFragment_MembersInjector.injectScBeaconingHandler(instance, (SCBeaconingUtil) singletonC.sCBeaconingUtilProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SubscriptionsListFragment injectSubscriptionsListFragment2(
        SubscriptionsListFragment instance) {
      // This fragment declares its own reporter injection and does not go through
      // BaseFormPlayerFragment's injector.
      SubscriptionsListFragment_MembersInjector.injectScBeaconingUtil(instance, (SCBeaconingUtil) singletonC.sCBeaconingUtilProvider.get());
      SubscriptionsListFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private SummaryFragment injectSummaryFragment2(SummaryFragment instance) {
      // Both values come from methods on this fragment component, not singletonC. They are
      // resolved again on every injection of a SummaryFragment.
      SummaryFragment_MembersInjector.injectAdapter(instance, summaryCardsAdapter());
      SummaryFragment_MembersInjector.injectDestinationsUtil(instance, destinationsUtil());
      return instance;
    }

    @CanIgnoreReturnValue
    private BulkUpdateBaseFragment injectBulkUpdateBaseFragment2(BulkUpdateBaseFragment instance) {
      // provideTxnDao is called on every injection. Whether fragments share one DAO depends only
      // on what the module method returns.
      BulkUpdateBaseFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      BulkUpdateBaseFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private BulkUpdateFragment injectBulkUpdateFragment2(BulkUpdateFragment instance) {
      // The first two calls repeat the BulkUpdateBaseFragment injection for the inherited fields.
      // Adding a field to the base class means adding it to every subclass method here too.
      BulkUpdateBaseFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      BulkUpdateBaseFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      // The subclass's own field is set after the inherited ones.
      BulkUpdateFragment_MembersInjector.injectCategoryV2FeatureUseCase(instance, singletonC.categoryV2Feature());
      return instance;
    }

    @CanIgnoreReturnValue
    private BulkUpdateMoreOptionsFragment injectBulkUpdateMoreOptionsFragment2(
        BulkUpdateMoreOptionsFragment instance) {
      // Base fields first, then category DAO, tag DAO and feature use case. Each DAO comes from
      // its own module held on singletonC.
      BulkUpdateBaseFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      BulkUpdateBaseFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      BulkUpdateMoreOptionsFragment_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      BulkUpdateMoreOptionsFragment_MembersInjector.injectTagDao(instance, BulkUpdateModule_ProvideTagDaoFactory.provideTagDao(singletonC.bulkUpdateModule));
      BulkUpdateMoreOptionsFragment_MembersInjector.injectCategoryV2FeatureUseCase(instance, singletonC.categoryV2Feature());
      return instance;
    }

    @CanIgnoreReturnValue
    private BulkUpdateWalkthroughFragment injectBulkUpdateWalkthroughFragment2(
        BulkUpdateWalkthroughFragment instance) {
      BulkUpdateWalkthroughFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private CategoryDialogFullScreenBulkUpdate injectCategoryDialogFullScreenBulkUpdate2(
        CategoryDialogFullScreenBulkUpdate instance) {
      // Category DAO is resolved through categoryDaoModule on each call, the same way as in the
      // bulk-update fragments.
      CategoryDialogFullScreenBulkUpdate_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      CategoryDialogFullScreenBulkUpdate_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private CategoryViewPagerFullScreenBulkUpdate injectCategoryViewPagerFullScreenBulkUpdate2(
        CategoryViewPagerFullScreenBulkUpdate instance) {
      // The first two calls fill fields inherited from CategoryV2ViewpagerFragment. The category
      // DAO specific to this class is injected after them.
      CategoryV2ViewpagerFragment_MembersInjector.injectFetchTrendsUseCase(instance, singletonC.fetchSpendingByCategoryTrendsUseCase());
      CategoryV2ViewpagerFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      CategoryViewPagerFullScreenBulkUpdate_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private TagDialogBulkUpdate injectTagDialogBulkUpdate2(TagDialogBulkUpdate instance) {
      TagDialogBulkUpdate_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private BaseFragmentForCategoryPage injectBaseFragmentForCategoryPage2(
        BaseFragmentForCategoryPage instance) {
      BaseFragmentForCategoryPage_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private CategoryDialogFullScreenMercuryV2 injectCategoryDialogFullScreenMercuryV22(
        CategoryDialogFullScreenMercuryV2 instance) {
      CategoryDialogFullScreenMercuryV2_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private CategoryV2ViewpagerFragment injectCategoryV2ViewpagerFragment2(
        CategoryV2ViewpagerFragment instance) {
      // Same two injections as in the full-screen bulk-update subclass above. Keep the two in step
      // when this fragment gains fields.
      CategoryV2ViewpagerFragment_MembersInjector.injectFetchTrendsUseCase(instance, singletonC.fetchSpendingByCategoryTrendsUseCase());
      CategoryV2ViewpagerFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private NotificationListFragment injectNotificationListFragment2(
        NotificationListFragment instance) {
      // The view-model factory is a singleton-level binding. View models created through it get
      // their dependencies from the application scope, not this fragment's.
      NotificationListFragment_MembersInjector.injectViewModelFactoryForDI(instance, singletonC.viewModelProviderFactory());
      return instance;
    }
  }
}

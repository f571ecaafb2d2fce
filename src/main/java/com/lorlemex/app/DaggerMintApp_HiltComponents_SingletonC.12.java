package com.lorlemex.app;
import android.content.Context;
import android.view.View;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.intuit.billnegotiation.views.fragments.BillNegotiationCarouselFragment;
import com.intuit.billnegotiation.views.fragments.BillersSearchFragment;
import com.intuit.billnegotiation.views.fragments.PaymentsFragment;
import com.intuit.billnegotiation.views.fragments.TopBillersFragment;
import com.intuit.f7d.ftu.presentation.view.FTUPlayerFragment;
import com.intuit.goals.creditscore.presentation.fragment.StepsToImproveCarouselFrame;
import com.intuit.goals.savings.presentation.fragment.MonthYearDatePicker;
import com.intuit.goals.savings.presentation.fragment.SavingsAccountErrorDIalog;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalDateFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalNameFragment;
import com.intuit.goals.savings.presentation.fragment.SavingsGoalTargetFragment;
import com.intuit.points.presentation.view.fragment.EarnPointsFragment;
import com.intuit.points.presentation.view.fragment.ErrorFragment;
import com.intuit.points.presentation.view.fragment.HistoricalRingFragment;
import com.intuit.points.presentation.view.fragment.InitialEntryFragment;
import com.intuit.points.presentation.view.fragment.LeaderboardContainerFragment;
import com.intuit.points.presentation.view.fragment.LeaderboardFragment;
import com.intuit.points.presentation.view.fragment.LoadingFragment;
import com.intuit.premium.presentation.testingHelper.SettingsFragment;
import com.intuit.premium.presentation.view.fragment.TiersCarouselFragment;
import com.lorlemex.beaconing.BeaconingHandler;
import com.lorlemex.bills.mercury.MercuryBillsFragment;
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsFeedbackViewModel;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel;
import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.di.module.CategoryDaoModule_ProvideCategoryDaoFactory;
import com.lorlemex.core.overview.mercury.InsightContainerFragment;
import com.lorlemex.core.overview.mercury.TTOHookFragment;
import com.lorlemex.core.overview.summary.PhoneOverviewFragment;
import com.lorlemex.core.overview.summary.PhoneOverviewFragment_MembersInjector;
import com.lorlemex.di.AppModule_ProvideTxnDaoFactory;
import com.lorlemex.duplicateaccount.presentation.viewmodel.DuplicateAccountConfirmDialogViewModel;
import com.lorlemex.fiSuggestions.di.FiSuggestionsComponent;
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule_ProvideNetworthLoggerFactory;
import com.lorlemex.fiSuggestions.view.FiSuggestionHookView;
import com.lorlemex.fiSuggestions.view.FiSuggestionsActivity;
import com.lorlemex.fiSuggestions.view.FiSuggestionsBottomSheetFeedback;
import com.lorlemex.fiSuggestions.view.FiSuggestionsHookDismissDialog;
import com.lorlemex.fiSuggestions.view.FiSuggestionsLandingFragment;
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel;
import com.lorlemex.herographs.OverviewHeroFragment;
import com.lorlemex.herographs.OverviewHeroFragment_MembersInjector;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment_MembersInjector;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsHeaderFragment;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsHeaderFragment_MembersInjector;
import com.lorlemex.herographs.overviewgraph.view.OverviewGraphFragment;
import com.lorlemex.herographs.overviewgraph.view.OverviewGraphFragment_MembersInjector;
import com.lorlemex.herographs.overviewheaderview.view.HeroHeaderFragment;
import com.lorlemex.herographs.overviewheaderview.view.HeroHeaderFragment_MembersInjector;
import com.lorlemex.herographs.viewmodel.NetworthViewModel;
import com.lorlemex.logging.Logger;
import com.lorlemex.stories.weekly.fragment.WeeklyStoriesOverviewCardFragment;
import com.lorlemex.transactions.rules.di.component.TransactionsRulesComponent;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity;
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment;
import com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.fragment.ManageRulesFragment;
import com.lorlemex.transactions.rules.presentation.view.fragment.ManageRulesFragment_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesFeedbackBottomSheet;
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesFeedbackBottomSheet_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesOptionsFragment;
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesOptionsFragment_MembersInjector;
import com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment;
import com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment_MembersInjector;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.lorlemex.transactions.spending.presentation.view.fragment.CategorizeFragment;
import com.lorlemex.transactions.spending.presentation.view.fragment.ResultsFragment;
import com.nordeLio.di.ViewModelProviderFactory;
import dagger.internal.DaggerGenerated;
import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  // Self-reference handed to every nested component, so they all reach singleton bindings through
  // one shared root instance.
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  // Fragment-scope component. It is a static nested class, so it holds explicit references to its
  // parent components instead of an implicit outer instance.
  private static final class FragmentCImpl extends MintApp_HiltComponents.FragmentC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Fragments whose inject method has an empty body have no members to inject. Calling these is
     * a no-op, but they must still exist because the FragmentC contract declares them.
     */
    @Override
    public void injectTTOHookFragment(TTOHookFragment fragment) {
    }

    @Override
    public void injectInsightContainerFragment(InsightContainerFragment fragment) {
    }

    @Override
    public void injectResultsFragment(ResultsFragment fragment) {
    }

    @Override
    public void injectCategorizeFragment(CategorizeFragment fragment) {
    }

    @Override
    public void injectSavingsGoalDateFragment(SavingsGoalDateFragment fragment) {
    }

    @Override
    public void injectMonthYearDatePicker(MonthYearDatePicker picker) {
    }

    @Override
    public void injectSavingsGoalNameFragment(SavingsGoalNameFragment fragment) {
    }

    @Override
    public void injectSavingsGoalTargetFragment(SavingsGoalTargetFragment fragment) {
    }

    @Override
    public void injectStepsToImproveCarouselFrame(StepsToImproveCarouselFrame frame) {
    }

    @Override
    public void injectSavingsAccountErrorDIalog(SavingsAccountErrorDIalog dialog) {
    }

    @Override
    public void injectWeeklyStoriesOverviewCardFragment(WeeklyStoriesOverviewCardFragment fragment) {
    }

    @Override
    public void injectMercuryBillsFragment(MercuryBillsFragment fragment) {
    }

    @Override
    public void injectBillersSearchFragment(BillersSearchFragment fragment) {
    }

    @Override
    public void injectBillNegotiationCarouselFragment(BillNegotiationCarouselFragment fragment) {
    }

    @Override
    public void injectPaymentsFragment(PaymentsFragment fragment) {
    }

    @Override
    public void injectTopBillersFragment(TopBillersFragment fragment) {
    }

    @Override
    public void injectTiersCarouselFragment(TiersCarouselFragment fragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
    }

    @Override
    public void injectEarnPointsFragment(EarnPointsFragment fragment) {
    }

    @Override
    public void injectErrorFragment(ErrorFragment fragment) {
    }

    @Override
    public void injectHistoricalRingFragment(HistoricalRingFragment fragment) {
    }

    @Override
    public void injectInitialEntryFragment(InitialEntryFragment fragment) {
    }

    @Override
    public void injectLeaderboardContainerFragment(LeaderboardContainerFragment fragment) {
    }

    @Override
    public void injectLeaderboardFragment(LeaderboardFragment fragment) {
    }

    @Override
    public void injectLoadingFragment(LoadingFragment fragment) {
    }

    @Override
    public void injectFTUPlayerFragment(FTUPlayerFragment fragment) {
    }

    /**
     * The "2" suffix keeps these helpers from clashing with the public injectX overrides of the
     * same type. Each helper returns the same instance it was given, and callers may ignore it.
     */
    @CanIgnoreReturnValue
    private PhoneOverviewFragment injectPhoneOverviewFragment2(PhoneOverviewFragment instance) {
      // The handler comes from the activity-retained component's provider, not from singletonC, so
      // its lifetime follows that component. The cast is needed because the provider field is raw.
      PhoneOverviewFragment_MembersInjector.injectBeaconingHandler(instance, (BeaconingHandler) activityRetainedCImpl.bindBeaconingHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private OverviewHeroFragment injectOverviewHeroFragment2(OverviewHeroFragment instance) {
      // All hero-graph fragments below take the same qualified logger from the root component.
      // Switching one of them to another qualifier changes where only that fragment logs.
      OverviewHeroFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private HeroGraphDetailsFragment injectHeroGraphDetailsFragment2(HeroGraphDetailsFragment instance) {
      HeroGraphDetailsFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      // This is the only hero-graph fragment that also receives the spotlights feature. Its logger
      // is set first, matching the order of the other graph fragments.
      HeroGraphDetailsFragment_MembersInjector.injectMsFeature(instance, singletonC.moneySpotlightsFeature());
      return instance;
    }

    @CanIgnoreReturnValue
    private HeroGraphDetailsHeaderFragment injectHeroGraphDetailsHeaderFragment2(HeroGraphDetailsHeaderFragment instance) {
      HeroGraphDetailsHeaderFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private OverviewGraphFragment injectOverviewGraphFragment2(OverviewGraphFragment instance) {
      OverviewGraphFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private HeroHeaderFragment injectHeroHeaderFragment2(HeroHeaderFragment instance) {
      HeroHeaderFragment_MembersInjector.injectLogger(instance, singletonC.mercuryGraphLoggerQualifierLogger());
      return instance;
    }
  }

  // Component for views attached inside a fragment. It keeps the whole parent chain (singleton,
  // retained, activity, fragment) so a binding from any enclosing scope can be resolved here.
  private static final class ViewWithFragmentCImpl extends MintApp_HiltComponents.ViewWithFragmentC {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self-reference, the same pattern as singletonC in the root component.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Subcomponent for the transaction-rules screens. Its only parent is singletonC, so everything
  // it injects resolves against singleton-level bindings or is built fresh on each call.
  private static final class TransactionsRulesComponentImpl implements TransactionsRulesComponent {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final TransactionsRulesComponentImpl transactionsRulesComponentImpl = this;

    private TransactionsRulesComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;


    }

    /**
     * Each inject overload only delegates to a private helper that sets that type's members.
     */
    @Override
    public void inject(TransactionRulesActivity activity) {
      injectTransactionRulesActivity(activity);
    }

    @Override
    public void inject(TransactionSettingsActivity activity) {
      injectTransactionSettingsActivity(activity);
    }

    @Override
    public void inject(ManageRulesFragment fragment) {
      injectManageRulesFragment(fragment);
    }

    @Override
    public void inject(CreateOrUpdateRuleBottomSheetFragment fragment) {
      injectCreateOrUpdateRuleBottomSheetFragment(fragment);
    }

    @Override
    public void inject(SuggestRuleBottomSheetFragment fragment) {
      injectSuggestRuleBottomSheetFragment(fragment);
    }

    @Override
    public void inject(RulesFeedbackBottomSheet rulesFeedbackBottomSheet) {
      injectRulesFeedbackBottomSheet(rulesFeedbackBottomSheet);
    }

    @Override
    public void inject(RulesOptionsFragment rulesOptionsFragment) {
      injectRulesOptionsFragment(rulesOptionsFragment);
    }

    @CanIgnoreReturnValue
    private TransactionRulesActivity injectTransactionRulesActivity(
        TransactionRulesActivity instance) {
      // viewModelProviderFactory() builds a new factory and a new map on every call, so every
      // injected screen gets its own factory. The view-model providers inside the map are the
      // root's fields, though, and are shared.
      TransactionRulesActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      TransactionRulesActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private TransactionSettingsActivity injectTransactionSettingsActivity(
        TransactionSettingsActivity instance) {
      // Members declared on MintBaseActivity are injected before the subclass's own members, so
      // the subclass's fields are set after the base ones.
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      TransactionSettingsActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      TransactionSettingsActivity_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private ManageRulesFragment injectManageRulesFragment(ManageRulesFragment instance) {
      ManageRulesFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      ManageRulesFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private CreateOrUpdateRuleBottomSheetFragment injectCreateOrUpdateRuleBottomSheetFragment(
        CreateOrUpdateRuleBottomSheetFragment instance) {
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      // The DAO is obtained by calling the module's provide method directly at each injection.
      // Nothing in this component caches it, so two fragments each receive whatever that method
      // returns on its own call.
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      // Same pattern for the transaction DAO: appModule is read from the root component on every
      // injection.
      CreateOrUpdateRuleBottomSheetFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SuggestRuleBottomSheetFragment injectSuggestRuleBottomSheetFragment(
        SuggestRuleBottomSheetFragment instance) {
      // SuggestRule and CreateOrUpdateRule receive the same five members in the same order. Keep
      // their helpers in step when a dependency is added to one of them.
      SuggestRuleBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      SuggestRuleBottomSheetFragment_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      SuggestRuleBottomSheetFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      SuggestRuleBottomSheetFragment_MembersInjector.injectCategoryDao(instance, CategoryDaoModule_ProvideCategoryDaoFactory.provideCategoryDao(singletonC.categoryDaoModule));
      SuggestRuleBottomSheetFragment_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private RulesFeedbackBottomSheet injectRulesFeedbackBottomSheet(
        RulesFeedbackBottomSheet instance) {
      RulesFeedbackBottomSheet_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private RulesOptionsFragment injectRulesOptionsFragment(RulesOptionsFragment instance) {
      RulesOptionsFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    /**
     * Class-keyed map that the factory uses to find the provider for a requested view model. A
     * class that is missing here cannot be created through this factory.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // The expected size of 11 matches the eleven put calls. It only sizes the builder, so a
      // wrong value costs allocations, not correctness. ImmutableMap.Builder.build throws
      // IllegalArgumentException if the same class is put twice. The raw Provider casts are needed
      // because Provider<SubViewModel> is not assignable to Provider<ViewModel>, and the
      // class-level @SuppressWarnings covers them.
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, (Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider).put(CUDExpenseViewModel.class, (Provider) singletonC.cUDExpenseViewModelProvider).put(AddExpenseCategoryViewModel.class, (Provider) singletonC.addExpenseCategoryViewModelProvider).put(NetworthViewModel.class, (Provider) singletonC.networthViewModelProvider).put(FiSuggestionsViewModel.class, (Provider) singletonC.fiSuggestionsViewModelProvider).put(CaptureIncomeViewModel.class, (Provider) singletonC.captureIncomeViewModelProvider).put(IntroductionViewModel.class, (Provider) singletonC.introductionViewModelProvider).put(TransactionRulesViewModel.class, (Provider) singletonC.transactionRulesViewModelProvider).put(TransactionsViewModel.class, (Provider) singletonC.transactionsViewModelProvider).put(BudgetsFeedbackViewModel.class, (Provider) singletonC.budgetsFeedbackViewModelProvider).put(BudgetsViewModel.class, (Provider) singletonC.budgetsViewModelProvider).build();
    }

    /**
     * Not cached. Each call wraps a freshly built map.
     */
    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }

  // Subcomponent for the FI suggestions screens. Like the rules component, its only parent is
  // singletonC.
  private static final class FiSuggestionsComponentImpl implements FiSuggestionsComponent {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final FiSuggestionsComponentImpl fiSuggestionsComponentImpl = this;

    private FiSuggestionsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;


    }

    @Override
    public void inject(FiSuggestionsActivity activity) {
      injectFiSuggestionsActivity(activity);
    }

    @Override
    public void inject(FiSuggestionsLandingFragment fiSuggestionsLandingFragment) {
      injectFiSuggestionsLandingFragment(fiSuggestionsLandingFragment);
    }

    @Override
    public void inject(FiSuggestionsBottomSheetFeedback fiSuggestionsBottomSheetFeedback) {
      injectFiSuggestionsBottomSheetFeedback(fiSuggestionsBottomSheetFeedback);
    }

    @Override
    public void inject(FiSuggestionsHookDismissDialog hookDismissDialog) {
      injectFiSuggestionsHookDismissDialog(hookDismissDialog);
    }

    @Override
    public void inject(FiSuggestionHookView fiSuggestionHookView) {
      injectFiSuggestionHookView(fiSuggestionHookView);
    }

    /**
     * Builds a new logger on each call from the root's module and Context. The Context cast is
     * needed because the provider field is raw.
     */
    private Logger networthLoggerQualifierLogger() {
      return FiSuggestionsModule_ProvideNetworthLoggerFactory.provideNetworthLogger(singletonC.fiSuggestionsModule, (Context) singletonC.provideContextProvider.get());
    }

    /**
     * Must list the same eleven view models as the map in TransactionsRulesComponentImpl for both
     * factories to resolve the same set. A view model added to only one of them is available in
     * only that component's screens.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, (Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider).put(CUDExpenseViewModel.class, (Provider) singletonC.cUDExpenseViewModelProvider).put(AddExpenseCategoryViewModel.class, (Provider) singletonC.addExpenseCategoryViewModelProvider).put(NetworthViewModel.class, (Provider) singletonC.networthViewModelProvider).put(FiSuggestionsViewModel.class, (Provider) singletonC.fiSuggestionsViewModelProvider).put(CaptureIncomeViewModel.class, (Provider) singletonC.captureIncomeViewModelProvider).put(IntroductionViewModel.class, (Provider) singletonC.introductionViewModelProvider).put(TransactionRulesViewModel.class, (Provider) singletonC.transactionRulesViewModelProvider).put(TransactionsViewModel.class, (Provider) singletonC.transactionsViewModelProvider).put(BudgetsFeedbackViewModel.class, (Provider) singletonC.budgetsFeedbackViewModelProvider).put(BudgetsViewModel.class, (Provider) singletonC.budgetsViewModelProvider).build();
    }

    /**
     * Same behaviour as the rules component: a new factory and a new map on every call, backed by
     * shared root providers.
     */
    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }
}

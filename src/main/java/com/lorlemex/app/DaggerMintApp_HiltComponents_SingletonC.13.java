package com.lorlemex.app;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.intuit.premium.domain.usecase.GetCarouselDataUseCase;
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsFeedbackViewModel;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel;
import com.lorlemex.config.modules.PremiumCaaSConfig;
import com.lorlemex.core.account.AccountSettingsActivity;
import com.lorlemex.core.account.AccountSettingsActivity_MembersInjector;
import com.lorlemex.core.account.domain.DuplicateAccountBannerUseCase;
import com.lorlemex.core.account.mercury.AccountSettingsFragmentMercury;
import com.lorlemex.core.account.mercury.AccountSettingsFragmentMercury_MembersInjector;
import com.lorlemex.core.account.viewmodels.DuplicateAccountBannerViewModel;
import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.component.helper.SwipeToRecatTooltipHelper;
import com.lorlemex.core.notifications.NotificationListFragment;
import com.lorlemex.core.notifications.NotificationListFragment_MembersInjector;
import com.lorlemex.core.notifications.NotificationListViewModel;
import com.lorlemex.core.notifications.di.NotificationsComponent;
import com.lorlemex.core.overview.di.OverviewComponent;
import com.lorlemex.core.overview.mercury.FISuggestionsHookContainerFragment;
import com.lorlemex.core.overview.mercury.FISuggestionsHookContainerFragment_MembersInjector;
import com.lorlemex.core.provider.ProviderDetailsFragment;
import com.lorlemex.core.provider.ProviderDetailsFragment_MembersInjector;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.settings.MintPrefsActivity_MembersInjector;
import com.lorlemex.core.settings.ProviderSettingsFragment;
import com.lorlemex.core.settings.ProviderSettingsFragment_MembersInjector;
import com.lorlemex.core.settings.di.SettingsComponent;
import com.lorlemex.core.txn.di.TransactionsComponent;
import com.lorlemex.core.txn.mercury.MercuryTransactionListActivity;
import com.lorlemex.core.txn.mercury.MercuryTransactionListActivity_MembersInjector;
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury;
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury_MembersInjector;
import com.lorlemex.di.AppModule_ProvidePremiumTierHelperFactory;
import com.lorlemex.di.AppModule_ProvideTxnDaoFactory;
import com.lorlemex.duplicateaccount.di.component.DuplicateAccountComponent;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountDismissUseCase;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;
import com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog;
import com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog_MembersInjector;
import com.lorlemex.duplicateaccount.presentation.viewmodel.DuplicateAccountConfirmDialogViewModel;
import com.lorlemex.fiSuggestions.di.FiSuggestionsComponent;
import com.lorlemex.fiSuggestions.view.FiSuggestionHookView;
import com.lorlemex.fiSuggestions.view.FiSuggestionHookView_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionsActivity;
import com.lorlemex.fiSuggestions.view.FiSuggestionsActivity_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionsBottomSheetFeedback;
import com.lorlemex.fiSuggestions.view.FiSuggestionsBottomSheetFeedback_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionsHookDismissDialog;
import com.lorlemex.fiSuggestions.view.FiSuggestionsHookDismissDialog_MembersInjector;
import com.lorlemex.fiSuggestions.view.FiSuggestionsLandingFragment;
import com.lorlemex.fiSuggestions.view.FiSuggestionsLandingFragment_MembersInjector;
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel;
import com.lorlemex.herographs.viewmodel.NetworthViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.nordeLio.ApplicationContext;
import com.nordeLio.di.ViewModelProviderFactory;
import dagger.internal.DaggerGenerated;
import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Injects the FI suggestion screens. All but the hook view receive a new
   * ViewModelProviderFactory on every injection. The hook view only needs the reporter.
   */
  private static final class FiSuggestionsComponentImpl implements FiSuggestionsComponent {
    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    @CanIgnoreReturnValue
    private FiSuggestionsActivity injectFiSuggestionsActivity(FiSuggestionsActivity instance) {
      FiSuggestionsActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private FiSuggestionsLandingFragment injectFiSuggestionsLandingFragment(
        FiSuggestionsLandingFragment instance) {
      // The fragment gets a factory for its ViewModels and a logger chosen by qualifier, in that
      // order.
      FiSuggestionsLandingFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      FiSuggestionsLandingFragment_MembersInjector.injectLogger(instance, networthLoggerQualifierLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private FiSuggestionsBottomSheetFeedback injectFiSuggestionsBottomSheetFeedback(
        FiSuggestionsBottomSheetFeedback instance) {
      FiSuggestionsBottomSheetFeedback_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private FiSuggestionsHookDismissDialog injectFiSuggestionsHookDismissDialog(
        FiSuggestionsHookDismissDialog instance) {
      FiSuggestionsHookDismissDialog_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private FiSuggestionHookView injectFiSuggestionHookView(FiSuggestionHookView instance) {
      // The reporter is taken from the singleton component, so every hook view shares whatever
      // iReporter() returns.
      FiSuggestionHookView_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }
  }

  /**
   * Covers the duplicate-account confirmation dialog, using singleton bindings for both the
   * reporter and the ViewModel providers.
   */
  private static final class DuplicateAccountComponentImpl implements DuplicateAccountComponent {
    private final DuplicateAccountComponentImpl duplicateAccountComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private DuplicateAccountComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // The map is rebuilt on every call, so each factory gets its own map, though every entry
      // points at the same provider field on singletonC. ImmutableMap's builder rejects a repeated
      // key when build() runs, so listing one ViewModel class twice fails at injection time. The
      // raw Provider cast is needed because a Provider of a specific ViewModel subtype is not a
      // Provider<ViewModel> under Java generics. The expected size of 11 matches the eleven put
      // calls. This same map appears in the Transactions, Overview and Notifications components,
      // so a new ViewModel must be added to each copy, with the size raised to match.
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, ((Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)).put(CUDExpenseViewModel.class, ((Provider) singletonC.cUDExpenseViewModelProvider)).put(AddExpenseCategoryViewModel.class, ((Provider) singletonC.addExpenseCategoryViewModelProvider)).put(NetworthViewModel.class, ((Provider) singletonC.networthViewModelProvider)).put(FiSuggestionsViewModel.class, ((Provider) singletonC.fiSuggestionsViewModelProvider)).put(CaptureIncomeViewModel.class, ((Provider) singletonC.captureIncomeViewModelProvider)).put(IntroductionViewModel.class, ((Provider) singletonC.introductionViewModelProvider)).put(TransactionRulesViewModel.class, ((Provider) singletonC.transactionRulesViewModelProvider)).put(TransactionsViewModel.class, ((Provider) singletonC.transactionsViewModelProvider)).put(BudgetsFeedbackViewModel.class, ((Provider) singletonC.budgetsFeedbackViewModelProvider)).put(BudgetsViewModel.class, ((Provider) singletonC.budgetsViewModelProvider)).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      // Returns a new factory each time, so every injected screen gets its own factory instance.
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(MarkDuplicateAccountConfirmationDialog activity) {
      injectMarkDuplicateAccountConfirmationDialog(activity);
    }

    /**
     * Returns the same instance it received so calls can be chained. inject() discards the result.
     */
    @CanIgnoreReturnValue
    private MarkDuplicateAccountConfirmationDialog injectMarkDuplicateAccountConfirmationDialog(
        MarkDuplicateAccountConfirmationDialog instance) {
      // The factory is new for this dialog, while the reporter comes from the singleton component.
      MarkDuplicateAccountConfirmationDialog_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      MarkDuplicateAccountConfirmationDialog_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }
  }

  /**
   * Covers the transaction list screens. The only state it keeps is the back-reference, and every
   * shared binding is reached through singletonC.
   */
  private static final class TransactionsComponentImpl implements TransactionsComponent {
    private final TransactionsComponentImpl transactionsComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private TransactionsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, ((Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)).put(CUDExpenseViewModel.class, ((Provider) singletonC.cUDExpenseViewModelProvider)).put(AddExpenseCategoryViewModel.class, ((Provider) singletonC.addExpenseCategoryViewModelProvider)).put(NetworthViewModel.class, ((Provider) singletonC.networthViewModelProvider)).put(FiSuggestionsViewModel.class, ((Provider) singletonC.fiSuggestionsViewModelProvider)).put(CaptureIncomeViewModel.class, ((Provider) singletonC.captureIncomeViewModelProvider)).put(IntroductionViewModel.class, ((Provider) singletonC.introductionViewModelProvider)).put(TransactionRulesViewModel.class, ((Provider) singletonC.transactionRulesViewModelProvider)).put(TransactionsViewModel.class, ((Provider) singletonC.transactionsViewModelProvider)).put(BudgetsFeedbackViewModel.class, ((Provider) singletonC.budgetsFeedbackViewModelProvider)).put(BudgetsViewModel.class, ((Provider) singletonC.budgetsViewModelProvider)).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(TransactionListPhoneFragmentMercury fragment) {
      injectTransactionListPhoneFragmentMercury(fragment);
    }

    @Override
    public void inject(MercuryTransactionListActivity activity) {
      injectMercuryTransactionListActivity(activity);
    }

    @CanIgnoreReturnValue
    private TransactionListPhoneFragmentMercury injectTransactionListPhoneFragmentMercury(
        TransactionListPhoneFragmentMercury instance) {
      TransactionListPhoneFragmentMercury_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      // The context is fetched from the singleton's provider at each injection, and the cast
      // narrows the value that provider returns.
      TransactionListPhoneFragmentMercury_MembersInjector.injectApplicationContext(instance, (ApplicationContext) singletonC.provideApplicationContextProvider.get());
      // provideTxnDao is invoked on appModule at each injection rather than through a stored
      // provider, so any caching depends on that module method alone.
      TransactionListPhoneFragmentMercury_MembersInjector.injectTxnDao(instance, AppModule_ProvideTxnDaoFactory.provideTxnDao(singletonC.appModule));
      TransactionListPhoneFragmentMercury_MembersInjector.injectBulkUpdateFeatureUseCase(instance, singletonC.bulkUpdateFeatureUseCase());
      TransactionListPhoneFragmentMercury_MembersInjector.injectSwipeToRecatFeature(instance, singletonC.swipeToRecategorizeFeature());
      TransactionListPhoneFragmentMercury_MembersInjector.injectReporter(instance, singletonC.iReporter());
      TransactionListPhoneFragmentMercury_MembersInjector.injectUserPreferences(instance, singletonC.userPreferences());
      // A new tooltip helper is made per injection, so no helper state carries over from one
      // fragment instance to the next.
      TransactionListPhoneFragmentMercury_MembersInjector.injectSwipeToRecatTooltipHelper(instance, new SwipeToRecatTooltipHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private MercuryTransactionListActivity injectMercuryTransactionListActivity(
        MercuryTransactionListActivity instance) {
      // Fields declared on the MintBaseActivity base class are injected before the subclass's own
      // fields, so subclass setters can rely on the base helper already being set.
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      MercuryTransactionListActivity_MembersInjector.injectApplicationContext(instance, (ApplicationContext) singletonC.provideApplicationContextProvider.get());
      return instance;
    }
  }

  /**
   * Covers the settings and account screens. Duplicate-account and carousel objects are assembled
   * per injection from singleton bindings.
   */
  private static final class SettingsComponentImpl implements SettingsComponent {
    private final SettingsComponentImpl settingsComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private SettingsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private DuplicateAccountDismissUseCase duplicateAccountDismissUseCase() {
      // Each call wraps the singleton's repository in a new use case object.
      return new DuplicateAccountDismissUseCase(singletonC.duplicateAccountRepository());
    }

    private DuplicateAccountBannerUseCase duplicateAccountBannerUseCase() {
      // The feature use case comes from a singleton provider, while the dismiss use case is
      // created fresh on each call.
      return new DuplicateAccountBannerUseCase(duplicateAccountDismissUseCase(), (DuplicateAccountFeatureUseCase) singletonC.duplicateAccountFeatureUseCaseProvider.get());
    }

    /**
     * This ViewModel is built directly with new, not looked up through a ViewModelProviderFactory
     * map, so every injection gets a fresh instance.
     */
    private DuplicateAccountBannerViewModel duplicateAccountBannerViewModel() {
      // duplicateAccountDismissUseCase() is called here and again inside
      // duplicateAccountBannerUseCase(), so the ViewModel and its banner use case hold two
      // separate DuplicateAccountDismissUseCase objects. Any state kept inside that use case is
      // not shared between them; only what they reach through the repository can be.
      return new DuplicateAccountBannerViewModel(duplicateAccountBannerUseCase(), duplicateAccountDismissUseCase());
    }

    private GetCarouselDataUseCase getCarouselDataUseCase() {
      // Built anew for each MintPrefsActivity injection. The application context and premium
      // config come from the singleton's providers, while the tier helper is produced by a direct
      // module call each time.
      return new GetCarouselDataUseCase((ApplicationContext) singletonC.provideApplicationContextProvider.get(), (PremiumCaaSConfig) singletonC.providePremiumConfigProvider.get(), AppModule_ProvidePremiumTierHelperFactory.providePremiumTierHelper(singletonC.appModule), singletonC.getCtaTextUseCase());
    }

    @Override
    public void inject(ProviderSettingsFragment fragment) {
      injectProviderSettingsFragment(fragment);
    }

    @Override
    public void inject(AccountSettingsFragmentMercury fragment) {
      injectAccountSettingsFragmentMercury(fragment);
    }

    @Override
    public void inject(AccountSettingsActivity activity) {
      injectAccountSettingsActivity(activity);
    }

    @Override
    public void inject(ProviderDetailsFragment fragment) {
      injectProviderDetailsFragment(fragment);
    }

    @Override
    public void inject(MintPrefsActivity activity) {
      injectMintPrefsActivity(activity);
    }

    @CanIgnoreReturnValue
    private ProviderSettingsFragment injectProviderSettingsFragment(ProviderSettingsFragment instance) {
      // A fresh banner ViewModel and its use cases are built for each fragment injection.
      ProviderSettingsFragment_MembersInjector.injectDuplicateAccountBannerViewModel(instance, duplicateAccountBannerViewModel());
      ProviderSettingsFragment_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private AccountSettingsFragmentMercury injectAccountSettingsFragmentMercury(
        AccountSettingsFragmentMercury instance) {
      AccountSettingsFragmentMercury_MembersInjector.injectReporter(instance, singletonC.iReporter());
      return instance;
    }

    @CanIgnoreReturnValue
    private AccountSettingsActivity injectAccountSettingsActivity(AccountSettingsActivity instance) {
      // Base-class fields first, as in the transaction list activity, then this activity's own
      // field.
      MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, singletonC.getCategoryDialogHelper());
      // The same singleton provider feeds both this activity and ProviderDetailsFragment.
      AccountSettingsActivity_MembersInjector.injectDuplicateAccountFeatureUseCase(instance, (DuplicateAccountFeatureUseCase) singletonC.duplicateAccountFeatureUseCaseProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ProviderDetailsFragment injectProviderDetailsFragment(ProviderDetailsFragment instance) {
      ProviderDetailsFragment_MembersInjector.injectDuplicateAccountFeatureUseCase(instance, (DuplicateAccountFeatureUseCase) singletonC.duplicateAccountFeatureUseCaseProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MintPrefsActivity injectMintPrefsActivity(MintPrefsActivity instance) {
      MintPrefsActivity_MembersInjector.injectGetCarouselDataUseCase(instance, getCarouselDataUseCase());
      return instance;
    }
  }

  /**
   * Covers the overview hook container. Its ViewModel map must stay identical to the other
   * components' maps.
   */
  private static final class OverviewComponentImpl implements OverviewComponent {
    private final OverviewComponentImpl overviewComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private OverviewComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, ((Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)).put(CUDExpenseViewModel.class, ((Provider) singletonC.cUDExpenseViewModelProvider)).put(AddExpenseCategoryViewModel.class, ((Provider) singletonC.addExpenseCategoryViewModelProvider)).put(NetworthViewModel.class, ((Provider) singletonC.networthViewModelProvider)).put(FiSuggestionsViewModel.class, ((Provider) singletonC.fiSuggestionsViewModelProvider)).put(CaptureIncomeViewModel.class, ((Provider) singletonC.captureIncomeViewModelProvider)).put(IntroductionViewModel.class, ((Provider) singletonC.introductionViewModelProvider)).put(TransactionRulesViewModel.class, ((Provider) singletonC.transactionRulesViewModelProvider)).put(TransactionsViewModel.class, ((Provider) singletonC.transactionsViewModelProvider)).put(BudgetsFeedbackViewModel.class, ((Provider) singletonC.budgetsFeedbackViewModelProvider)).put(BudgetsViewModel.class, ((Provider) singletonC.budgetsViewModelProvider)).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(FISuggestionsHookContainerFragment fragment) {
      injectFISuggestionsHookContainerFragment(fragment);
    }

    @CanIgnoreReturnValue
    private FISuggestionsHookContainerFragment injectFISuggestionsHookContainerFragment(
        FISuggestionsHookContainerFragment instance) {
      FISuggestionsHookContainerFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Covers the notification list. The fragment receives a factory backed by the shared ViewModel
   * map.
   */
  private static final class NotificationsComponentImpl implements NotificationsComponent {
    private final NotificationsComponentImpl notificationsComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private NotificationsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(11).put(DuplicateAccountConfirmDialogViewModel.class, ((Provider) singletonC.duplicateAccountConfirmDialogViewModelProvider)).put(CUDExpenseViewModel.class, ((Provider) singletonC.cUDExpenseViewModelProvider)).put(AddExpenseCategoryViewModel.class, ((Provider) singletonC.addExpenseCategoryViewModelProvider)).put(NetworthViewModel.class, ((Provider) singletonC.networthViewModelProvider)).put(FiSuggestionsViewModel.class, ((Provider) singletonC.fiSuggestionsViewModelProvider)).put(CaptureIncomeViewModel.class, ((Provider) singletonC.captureIncomeViewModelProvider)).put(IntroductionViewModel.class, ((Provider) singletonC.introductionViewModelProvider)).put(TransactionRulesViewModel.class, ((Provider) singletonC.transactionRulesViewModelProvider)).put(TransactionsViewModel.class, ((Provider) singletonC.transactionsViewModelProvider)).put(BudgetsFeedbackViewModel.class, ((Provider) singletonC.budgetsFeedbackViewModelProvider)).put(BudgetsViewModel.class, ((Provider) singletonC.budgetsViewModelProvider)).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(NotificationListFragment fragment) {
      injectNotificationListFragment(fragment);
    }

    @Override
    public void inject(NotificationListViewModel model) {
      injectNotificationListViewModel(model);
    }

    @CanIgnoreReturnValue
    private NotificationListFragment injectNotificationListFragment(NotificationListFragment instance) {
      // This fragment receives its factory through injectViewModelFactoryForDI, not
      // injectViewModelFactory.
      NotificationListFragment_MembersInjector.injectViewModelFactoryForDI(instance, viewModelProviderFactory());
      return instance;
    }

  }
}

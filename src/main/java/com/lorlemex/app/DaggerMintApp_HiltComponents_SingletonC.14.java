package com.lorlemex.app;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorlemex.budgets.ftu.di.FtuComponent;
import com.lorlemex.budgets.ftu.log.AndroidLogger;
import com.lorlemex.budgets.ftu.presentation.view.activity.BudgetFtuActivity;
import com.lorlemex.budgets.ftu.presentation.view.activity.BudgetFtuActivity_MembersInjector;
import com.lorlemex.budgets.ftu.presentation.view.fragment.AddMonthlyExpenseFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.BaseBudgetFragment_MembersInjector;
import com.lorlemex.budgets.ftu.presentation.view.fragment.BaseFtuBottomSheetFragment_MembersInjector;
import com.lorlemex.budgets.ftu.presentation.view.fragment.CaptureIncomeFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.EditMonthlyExpenseFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.ExpenseRecommendationListFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.IntroductionFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.MonthlyExpensesFragment;
import com.lorlemex.budgets.ftu.presentation.view.fragment.ReviewBudgetsFragment;
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel;
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel;
import com.lorlemex.budgets.ftu.util.IRefreshUseCase;
import com.lorlemex.budgets.ui.component.dialog.BudgetCategoryDialog;
import com.lorlemex.budgets.ui.component.dialog.BudgetCategoryDialog_MembersInjector;
import com.lorlemex.budgets.v2.di.BudgetsComponent;
import com.lorlemex.budgets.v2.di.FeatureModule_ProvideBudgetsCudExperimentManagerFactory;
import com.lorlemex.budgets.v2.di.FeatureModule_ProvideExperimentManagerFactory;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetCategoryFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetCategoryFragment_MembersInjector;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsBaseFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsBaseFragment_MembersInjector;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsFragment_MembersInjector;
import com.lorlemex.budgets.v2.presentation.ui.fragment.CudBudgetFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.CudBudgetFragment_MembersInjector;
import com.lorlemex.budgets.v2.presentation.ui.fragment.ExpenseBudgetsFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.HeroContainerFragment;
import com.lorlemex.budgets.v2.presentation.ui.fragment.IncomeBudgetsFragment;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsFeedbackViewModel;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel;
import com.lorlemex.core.notifications.NotificationListViewModel;
import com.lorlemex.core.notifications.NotificationListViewModel_MembersInjector;
import com.lorlemex.core.notifications.di.NotificationsComponent;
import com.lorlemex.duplicateaccount.presentation.viewmodel.DuplicateAccountConfirmDialogViewModel;
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel;
import com.lorlemex.herographs.viewmodel.NetworthViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel;
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel;
import com.nordeLio.di.ViewModelProviderFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import java.util.Map;

import javax.inject.Provider;

import kotlin.Unit;

@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
  /**
   * Lets nested classes refer to this root by the same field name they use for their own
   * singletonC reference.
   */
  private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

  private static final class NotificationsComponentImpl implements NotificationsComponent {

    @CanIgnoreReturnValue
    private NotificationListViewModel injectNotificationListViewModel(NotificationListViewModel model) {
      NotificationListViewModel_MembersInjector.injectViewModelFactoryForDI(model, viewModelProviderFactory());
      return model;
    }
  }

  /**
   * Injects the budgets screens and dialogs. It holds no bindings of its own; everything comes
   * from the root component or is created fresh per injection.
   */
  private static final class BudgetsComponentImpl implements BudgetsComponent {
    private final BudgetsComponentImpl budgetsComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private BudgetsComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    // Maps each view model class to its singleton-scoped provider.
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      // The expected size of 11 matches the 11 entries put below. ImmutableMap.build throws if the
      // same class is put twice, so each view model class may appear only once. FtuComponentImpl
      // builds the same 11 entries, so a view model added here and not there cannot be found
      // through the FTU factory.
      return ImmutableMap.builderWithExpectedSize(11)
          .put(DuplicateAccountConfirmDialogViewModel.class,
          singletonC.duplicateAccountConfirmDialogViewModelProvider)
          .put(CUDExpenseViewModel.class, singletonC.cUDExpenseViewModelProvider)
          .put(AddExpenseCategoryViewModel.class, singletonC.addExpenseCategoryViewModelProvider)
          .put(NetworthViewModel.class, singletonC.networthViewModelProvider)
          .put(FiSuggestionsViewModel.class, singletonC.fiSuggestionsViewModelProvider)
          .put(CaptureIncomeViewModel.class, singletonC.captureIncomeViewModelProvider)
          .put(IntroductionViewModel.class, singletonC.introductionViewModelProvider)
          .put(TransactionRulesViewModel.class, singletonC.transactionRulesViewModelProvider)
          .put(TransactionsViewModel.class, singletonC.transactionsViewModelProvider)
          .put(BudgetsFeedbackViewModel.class, singletonC.budgetsFeedbackViewModelProvider)
          .put(BudgetsViewModel.class, singletonC.budgetsViewModelProvider).build();
    }

    /**
     * Builds a new map and a new factory on every call. Each injected screen therefore gets its
     * own factory object, while the per-class providers it wraps stay those held by singletonC.
     */
    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(CudBudgetFragment fragment) {
      injectCudBudgetFragment(fragment);
    }

    @Override
    public void inject(BudgetsFragment fragment) {
      injectBudgetsFragment(fragment);
    }

    @Override
    public void inject(ExpenseBudgetsFragment fragment) {
      injectExpenseBudgetsFragment(fragment);
    }

    @Override
    public void inject(IncomeBudgetsFragment fragment) {
      injectIncomeBudgetsFragment(fragment);
    }

    @Override
    public void inject(BudgetCategoryDialog dialog) {
      injectBudgetCategoryDialog(dialog);
    }

    @Override
    public void inject(HeroContainerFragment fragment) {
      injectHeroContainerFragment(fragment);
    }

    /**
     * Sets only the fields declared on BudgetsBaseFragment. A subclass passed in under this
     * declared type gets no subclass-specific fields, such as BudgetsFragment's experiment
     * manager.
     */
    @Override
    public void inject(BudgetsBaseFragment fragment) {
      injectBudgetsBaseFragment(fragment);
    }

    /**
     * This overload takes the mercury BudgetsFragment, not the v2 one imported above. Java picks
     * the overload from the argument's declared type, so a caller must hold the right static type
     * to reach injectBudgetsFragment2.
     */
    @Override
    public void inject(com.lorlemex.budgets.ui.component.mercury.BudgetsFragment fragment) {
      injectBudgetsFragment2(fragment);
    }

    @Override
    public void inject(BudgetCategoryFragment fragment) {
      injectBudgetCategoryFragment(fragment);
    }

    /**
     * Returns the same instance it was given. Callers in inject() ignore the result, which the
     * annotation allows.
     */
    @CanIgnoreReturnValue
    private CudBudgetFragment injectCudBudgetFragment(CudBudgetFragment fragment) {
      CudBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      // A new AndroidLogger is created for each injected object; none is shared between screens.
      CudBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      return fragment;
    }

    @CanIgnoreReturnValue
    private BudgetsFragment injectBudgetsFragment(BudgetsFragment fragment) {
      // Fields from the BudgetsBaseFragment superclass are set first, then the one declared on
      // BudgetsFragment itself.
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      // Uses the CUD experiment manager provider, unlike the dialog and BudgetCategoryFragment,
      // which use provideExperimentManager. Swapping the two would give this screen the other
      // experiment manager.
      BudgetsFragment_MembersInjector.injectExperimentManager(fragment,
          FeatureModule_ProvideBudgetsCudExperimentManagerFactory.provideBudgetsCudExperimentManager(singletonC.featureModule));
      return fragment;
    }

    @CanIgnoreReturnValue
    private ExpenseBudgetsFragment injectExpenseBudgetsFragment(ExpenseBudgetsFragment fragment) {
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      return fragment;
    }

    @CanIgnoreReturnValue
    private IncomeBudgetsFragment injectIncomeBudgetsFragment(IncomeBudgetsFragment fragment) {
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      return fragment;
    }

    @CanIgnoreReturnValue
    private BudgetCategoryDialog injectBudgetCategoryDialog(BudgetCategoryDialog dialog) {
      // The experiment manager comes from the root's featureModule on each call. This dialog gets
      // no view model factory.
      BudgetCategoryDialog_MembersInjector.injectBudgetsExperimentManager(dialog,
          FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(singletonC.featureModule));
      return dialog;
    }

    @CanIgnoreReturnValue
    private HeroContainerFragment injectHeroContainerFragment(HeroContainerFragment fragment) {
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      return fragment;
    }

    @CanIgnoreReturnValue
    private BudgetsBaseFragment injectBudgetsBaseFragment(BudgetsBaseFragment fragment) {
      BudgetsBaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetsBaseFragment_MembersInjector.injectFtuFeature(fragment, singletonC.budgetFtuFeature());
      return fragment;
    }

    /**
     * Handles the mercury BudgetsFragment. It gets a logger and a view model factory but, unlike
     * the v2 BudgetsFragment, no FTU feature and no experiment manager.
     */
    @CanIgnoreReturnValue
    private com.lorlemex.budgets.ui.component.mercury.BudgetsFragment injectBudgetsFragment2(com.lorlemex.budgets.ui.component.mercury.BudgetsFragment fragment) {
      com.lorlemex.budgets.ui.component.mercury.BudgetsFragment_MembersInjector.injectLogger(fragment,
          new AndroidLogger());
      com.lorlemex.budgets.ui.component.mercury.BudgetsFragment_MembersInjector.injectViewModelFactory(fragment,
          viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private BudgetCategoryFragment injectBudgetCategoryFragment(BudgetCategoryFragment fragment) {
      // BudgetCategoryFragment is set up through the bottom-sheet base injector, then given its
      // own experiment manager.
      BaseFtuBottomSheetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseFtuBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      BudgetCategoryFragment_MembersInjector.injectBudgetsExperimentManager(fragment,
          FeatureModule_ProvideExperimentManagerFactory.provideExperimentManager(singletonC.featureModule));
      return fragment;
    }
  }

  /**
   * Injects the first-time budget setup screens. Every target gets a fresh logger and a fresh view
   * model factory.
   */
  private static final class FtuComponentImpl implements FtuComponent {
    private final FtuComponentImpl ftuComponentImpl = this;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private FtuComponentImpl(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    // Maps each view model class to its singleton-scoped provider.
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      return ImmutableMap.builderWithExpectedSize(11)
          .put(DuplicateAccountConfirmDialogViewModel.class,
          singletonC.duplicateAccountConfirmDialogViewModelProvider)
          .put(CUDExpenseViewModel.class, singletonC.cUDExpenseViewModelProvider)
          .put(AddExpenseCategoryViewModel.class, singletonC.addExpenseCategoryViewModelProvider)
          .put(NetworthViewModel.class, singletonC.networthViewModelProvider)
          .put(FiSuggestionsViewModel.class, singletonC.fiSuggestionsViewModelProvider)
          .put(CaptureIncomeViewModel.class, singletonC.captureIncomeViewModelProvider)
          .put(IntroductionViewModel.class, singletonC.introductionViewModelProvider)
          .put(TransactionRulesViewModel.class, singletonC.transactionRulesViewModelProvider)
          .put(TransactionsViewModel.class, singletonC.transactionsViewModelProvider)
          .put(BudgetsFeedbackViewModel.class, singletonC.budgetsFeedbackViewModelProvider)
          .put(BudgetsViewModel.class, singletonC.budgetsViewModelProvider).build();
    }

    private ViewModelProviderFactory viewModelProviderFactory() {
      return new ViewModelProviderFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(CaptureIncomeFragment fragment) {
      injectCaptureIncomeFragment(fragment);
    }

    @Override
    public void inject(MonthlyExpensesFragment fragment) {
      injectMonthlyExpensesFragment(fragment);
    }

    @Override
    public void inject(IntroductionFragment fragment) {
      injectIntroductionFragment(fragment);
    }

    @Override
    public void inject(ExpenseRecommendationListFragment fragment) {
      injectExpenseRecommendationListFragment(fragment);
    }

    @Override
    public void inject(ReviewBudgetsFragment fragment) {
      injectReviewBudgetsFragment(fragment);
    }

    @Override
    public void inject(EditMonthlyExpenseFragment fragment) {
      injectEditMonthlyExpenseFragment(fragment);
    }

    @Override
    public void inject(AddMonthlyExpenseFragment fragment) {
      injectAddMonthlyExpenseFragment(fragment);
    }

    @Override
    public void inject(BudgetFtuActivity activity) {
      injectBudgetFtuActivity(activity);
    }

    /**
     * Delegates to the root component, so every FtuComponentImpl returns what
     * singletonC.refreshUseCase() yields rather than holding its own.
     */
    @Override
    public IRefreshUseCase<Unit> getRefreshUseCase() {
      return singletonC.refreshUseCase();
    }

    @CanIgnoreReturnValue
    private CaptureIncomeFragment injectCaptureIncomeFragment(CaptureIncomeFragment fragment) {
      // Fragments built on the base budget fragment go through BaseBudgetFragment_MembersInjector.
      // The bottom-sheet ones below use BaseFtuBottomSheetFragment_MembersInjector, so moving a
      // fragment between these bases means changing which injector is called.
      BaseBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private MonthlyExpensesFragment injectMonthlyExpensesFragment(MonthlyExpensesFragment fragment) {
      BaseBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private IntroductionFragment injectIntroductionFragment(IntroductionFragment fragment) {
      BaseBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private ExpenseRecommendationListFragment injectExpenseRecommendationListFragment(ExpenseRecommendationListFragment fragment) {
      BaseFtuBottomSheetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseFtuBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private ReviewBudgetsFragment injectReviewBudgetsFragment(ReviewBudgetsFragment fragment) {
      BaseBudgetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseBudgetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private EditMonthlyExpenseFragment injectEditMonthlyExpenseFragment(EditMonthlyExpenseFragment fragment) {
      BaseFtuBottomSheetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseFtuBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private AddMonthlyExpenseFragment injectAddMonthlyExpenseFragment(AddMonthlyExpenseFragment fragment) {
      BaseFtuBottomSheetFragment_MembersInjector.injectLogger(fragment, new AndroidLogger());
      BaseFtuBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactory());
      return fragment;
    }

    @CanIgnoreReturnValue
    private BudgetFtuActivity injectBudgetFtuActivity(BudgetFtuActivity activity) {
      BudgetFtuActivity_MembersInjector.injectLogger(activity, new AndroidLogger());
      BudgetFtuActivity_MembersInjector.injectViewModelFactory(activity, viewModelProviderFactory());
      return activity;
    }
  }

  /**
   * Collects the Service a ServiceC is built for. One builder yields one component bound to that
   * service and the root.
   */
  private static final class ServiceCBuilder implements MintApp_HiltComponents.ServiceC.Builder {
    private Service service;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private ServiceCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Rejects null right away with a NullPointerException instead of failing later inside the
      // component.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MintApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was never called, so build() cannot be
      // reached without a service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Builds the view-model-scoped component. It needs the retained-activity parent as well as the
   * root, so the child can reach bindings from both.
   */
  private static final class ViewModelCBuilder implements MintApp_HiltComponents.ViewModelC.Builder {
    private SavedStateHandle savedStateHandle;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here with a NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public MintApp_HiltComponents.ViewModelC build() {
      // build() throws IllegalStateException unless savedStateHandle(...) was called first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Builds the view-scoped component under an activity. It carries the root, retained-activity and
   * activity parents, outer to inner.
   */
  private static final class ViewCBuilder implements MintApp_HiltComponents.ViewC.Builder {
    private View view;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private ViewCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null view fails here with a NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MintApp_HiltComponents.ViewC build() {
      // build() throws IllegalStateException unless view(...) was called first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Like ViewCBuilder, but the view belongs to a fragment, so the fragment component is kept too
   * as the innermost parent.
   */
  private static final class ViewWithFragmentCBuilder implements MintApp_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MintApp_HiltComponents.ViewWithFragmentC build() {
      // build() throws IllegalStateException unless view(...) was called. The parents are passed
      // in the same outer-to-inner order the constructor takes them.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class FragmentCBuilder implements MintApp_HiltComponents.FragmentC.Builder {
    private Fragment fragment;

    private final DaggerMintApp_HiltComponents_SingletonC singletonC;
  }
}

/*
 * Wires the test-package AppComponent: the Builder collects a required Application and AppModule,
 * and the constructor turns the module's Context and DataRepository bindings into single-instance
 * providers. goalsComponent() hands out a factory whose GoalsComponentImpl, each with its own
 * GoalsModule, layers logger and view-model providers over those shared ones. Its inject methods
 * then fill Logger and GoalsViewModelFactory members of activities, fragments and cards through
 * their members injectors. Only Context and DataRepository are cached per AppComponent; each
 * injection builds a fresh view-model map and factory and calls the module's providesLogger anew.
 */
package com.intuit.goals.testing;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.intuit.datarepository.DataRepository;
import com.intuit.goals.debt.create.DebtCreateGoalsActivity;
import com.intuit.goals.debt.create.DebtCreateGoalsActivity_MembersInjector;
import com.intuit.goals.debt.create.ccdebtselector.view.SelectCreditCardFragment;
import com.intuit.goals.debt.create.ccdebtselector.view.SelectCreditCardFragment_MembersInjector;
import com.intuit.goals.debt.create.ccdebtselector.viewmodel.CreditCardAccountsViewModel;
import com.intuit.goals.debt.create.ccdebtselector.viewmodel.CreditCardAccountsViewModel_Factory;
import com.intuit.goals.debt.create.setmonthly.PaymentGoalSetFragment;
import com.intuit.goals.debt.create.setmonthly.PaymentGoalSetFragment_MembersInjector;
import com.intuit.goals.debt.create.setmonthly.SetMonthlyPaymentsFragment;
import com.intuit.goals.debt.create.setmonthly.SetMonthlyPaymentsFragment_MembersInjector;
import com.intuit.goals.debt.dashboard.DebtGoalsActivity;
import com.intuit.goals.debt.dashboard.view.DebtGoalDashboardFragment;
import com.intuit.goals.debt.dashboard.view.DebtGoalDashboardFragment_MembersInjector;
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel;
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel_Factory;
import com.intuit.goals.debt.edit.DebtEditGoalFragment;
import com.intuit.goals.debt.edit.DebtEditGoalFragment_MembersInjector;
import com.intuit.goals.debt.edit.DebtEditGoalsActivity;
import com.intuit.goals.debt.entry.CardContentError;
import com.intuit.goals.debt.entry.CardContentError_MembersInjector;
import com.intuit.goals.debt.entry.CardContentGoalProgress;
import com.intuit.goals.debt.entry.CardContentGoalProgress_MembersInjector;
import com.intuit.goals.debt.entry.CardContentSetGoal;
import com.intuit.goals.debt.entry.CardContentSetGoal_MembersInjector;
import com.intuit.goals.debt.entry.OverviewGoalFragment;
import com.intuit.goals.debt.entry.OverviewGoalFragment_MembersInjector;
import com.intuit.goals.di.GoalsComponent;
import com.intuit.goals.di.GoalsModule;
import com.intuit.goals.di.GoalsModule_ProvidesLoggerFactory;
import com.intuit.goals.logging.Logger;
import com.intuit.goals.utility.GoalsViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() calls AppModule and every later get() returns that
   * same Context; GoalsComponentImpl reads it in its logger provider and in getLogger.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Also memoised per component, and both view-model factories are given this one provider.
   */
  private Provider<DataRepository> providesDataRepositoryProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked both arguments.
   */
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {
    initialize(appModuleParam, applicationParam);

  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // DoubleCheck.provider computes each value once under double-checked locking; without it every
    // injection would call the module again.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.providesDataRepositoryProvider = DoubleCheck.provider(AppModule_ProvidesDataRepositoryFactory.create(appModuleParam));
  }

  @Override
  public GoalsComponent.Factory goalsComponent() {
    return new GoalsComponentFactory();
  }

  private final class GoalsComponentFactory implements GoalsComponent.Factory {
    @Override
    public GoalsComponent create() {
      // Each child component gets its own new GoalsModule, so module state is never shared between
      // children.
      return new GoalsComponentImpl(new GoalsModule());
    }
  }

  /**
   * Reads the outer instance's provideContextProvider and providesDataRepositoryProvider, so it
   * relies on the outer initialize having already run, which the outer constructor guarantees.
   */
  private final class GoalsComponentImpl implements GoalsComponent {
    private final GoalsModule goalsModule;

    /**
     * Not memoised: each get() calls GoalsModule.providesLogger again with the shared Context.
     */
    private Provider<Logger> providesLoggerProvider;

    private Provider<CreditCardAccountsViewModel> creditCardAccountsViewModelProvider;

    private Provider<DebtGoalsViewModel> debtGoalsViewModelProvider;

    private GoalsComponentImpl(GoalsModule goalsModuleParam) {
      this.goalsModule = goalsModuleParam;
      initialize(goalsModuleParam);

    }

    /**
     * The raw Provider casts are needed because Provider<CreditCardAccountsViewModel> is not a
     * Provider<ViewModel> under Java generics. The map is keyed by view-model class, so a lookup
     * by DebtGoalsViewModel.class yields debtGoalsViewModelProvider.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(CreditCardAccountsViewModel.class, (Provider) creditCardAccountsViewModelProvider, DebtGoalsViewModel.class, (Provider) debtGoalsViewModelProvider);
    }

    /**
     * Builds a new map and factory on every call, so each injected member gets its own
     * GoalsViewModelFactory backed by the same providers.
     */
    private GoalsViewModelFactory getGoalsViewModelFactory() {
      return new GoalsViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private Logger getLogger() {
      // Skips providesLoggerProvider and calls the static helper with the memoised Context; it
      // yields the same result, including the NullPointerException when the module returns null.
      return GoalsModule_ProvidesLoggerFactory.providesLogger(goalsModule, provideContextProvider.get());
    }

    /**
     * Order matters: the view-model factories capture the logger provider reference at creation,
     * so providesLoggerProvider must be assigned first or they would hold null.
     */
    private void initialize(final GoalsModule goalsModuleParam) {
      this.providesLoggerProvider = GoalsModule_ProvidesLoggerFactory.create(goalsModuleParam, provideContextProvider);
      this.creditCardAccountsViewModelProvider = CreditCardAccountsViewModel_Factory.create(providesLoggerProvider, providesDataRepositoryProvider);
      this.debtGoalsViewModelProvider = DebtGoalsViewModel_Factory.create(providesLoggerProvider, providesDataRepositoryProvider);
    }

    @Override
    public void inject(OverviewGoalFragment fragment) {
      injectOverviewGoalFragment(fragment);
    }

    /**
     * Does nothing; this view model gets its logger and repository as constructor inputs through
     * CreditCardAccountsViewModel_Factory.create above.
     */
    @Override
    public void inject(CreditCardAccountsViewModel creditCardAccountsViewModel) {
    }

    @Override
    public void inject(DebtCreateGoalsActivity activity) {
      injectDebtCreateGoalsActivity(activity);
    }

    @Override
    public void inject(SelectCreditCardFragment fragment) {
      injectSelectCreditCardFragment(fragment);
    }

    @Override
    public void inject(DebtEditGoalsActivity debtEditGoalsActivity) {
    }

    @Override
    public void inject(DebtEditGoalFragment debtEditGoalFragment) {
      injectDebtEditGoalFragment(debtEditGoalFragment);
    }

    @Override
    public void inject(DebtGoalsViewModel debtGoalsViewModel) {
    }

    @Override
    public void inject(DebtGoalsActivity debtGoalsActivity) {
    }

    @Override
    public void inject(DebtGoalDashboardFragment dashboardFragment) {
      injectDebtGoalDashboardFragment(dashboardFragment);
    }

    @Override
    public void inject(CardContentGoalProgress cardContentGoalProgress) {
      injectCardContentGoalProgress(cardContentGoalProgress);
    }

    @Override
    public void inject(SetMonthlyPaymentsFragment setMonthlyPaymentsFragment) {
      injectSetMonthlyPaymentsFragment(setMonthlyPaymentsFragment);
    }

    @Override
    public void inject(PaymentGoalSetFragment fragment) {
      injectPaymentGoalSetFragment(fragment);
    }

    @Override
    public void inject(CardContentError cardContentError) {
      injectCardContentError(cardContentError);
    }

    @Override
    public void inject(CardContentSetGoal cardContentSetGoal) {
      injectCardContentSetGoal(cardContentSetGoal);
    }

    @CanIgnoreReturnValue
    private OverviewGoalFragment injectOverviewGoalFragment(OverviewGoalFragment instance) {
      OverviewGoalFragment_MembersInjector.injectViewModelFactory(instance, getGoalsViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private DebtCreateGoalsActivity injectDebtCreateGoalsActivity(DebtCreateGoalsActivity instance) {
      DebtCreateGoalsActivity_MembersInjector.injectLogger(instance, getLogger());
      DebtCreateGoalsActivity_MembersInjector.injectViewModelFactory(instance, getGoalsViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private SelectCreditCardFragment injectSelectCreditCardFragment(SelectCreditCardFragment instance) {
      SelectCreditCardFragment_MembersInjector.injectViewModelFactory(instance, getGoalsViewModelFactory());
      SelectCreditCardFragment_MembersInjector.injectLogger(instance, getLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private DebtEditGoalFragment injectDebtEditGoalFragment(DebtEditGoalFragment instance) {
      DebtEditGoalFragment_MembersInjector.injectViewModelFactory(instance, getGoalsViewModelFactory());
      DebtEditGoalFragment_MembersInjector.injectLogger(instance, getLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private DebtGoalDashboardFragment injectDebtGoalDashboardFragment(
        DebtGoalDashboardFragment instance) {
      DebtGoalDashboardFragment_MembersInjector.injectViewModelFactory(instance, getGoalsViewModelFactory());
      DebtGoalDashboardFragment_MembersInjector.injectLogger(instance, getLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CardContentGoalProgress injectCardContentGoalProgress(
        CardContentGoalProgress instance) {
      CardContentGoalProgress_MembersInjector.injectLogger(instance, getLogger());
      CardContentGoalProgress_MembersInjector.injectViewModelFactory(instance, getGoalsViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private SetMonthlyPaymentsFragment injectSetMonthlyPaymentsFragment(
        SetMonthlyPaymentsFragment instance) {
      // Only a Logger is set here; these fragments and cards receive no view-model factory.
      SetMonthlyPaymentsFragment_MembersInjector.injectLogger(instance, getLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private PaymentGoalSetFragment injectPaymentGoalSetFragment(PaymentGoalSetFragment instance) {
      PaymentGoalSetFragment_MembersInjector.injectLogger(instance, getLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CardContentError injectCardContentError(CardContentError instance) {
      CardContentError_MembersInjector.injectLogger(instance, getLogger());
      return instance;
    }

    @CanIgnoreReturnValue
    private CardContentSetGoal injectCardContentSetGoal(CardContentSetGoal instance) {
      CardContentSetGoal_MembersInjector.injectLogger(instance, getLogger());
      return instance;
    }
  }

  /**
   * Setters reject null at once, and build() throws IllegalStateException naming the missing class
   * if either setter was never called.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    @Override
    public Builder appModule(AppModule module) {
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Application is checked first, so when both inputs are missing the error names Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule, application);
    }
  }
}

/*
 * Wires app-wide dependencies and the goals screens with Dagger. The Builder needs both an
 * Application and an AppModule before build; the constructor then creates the context and
 * data-repository providers, each wrapped in DoubleCheck so it makes one instance per component
 * and reuses it. goalsComponent returns a factory whose create builds a GoalsComponentImpl with a
 * fresh GoalsModule; that inner component reuses the outer providers to build a logger provider
 * and two view-model providers. Its inject methods hand a logger, a view-model factory or both to
 * each activity, fragment or card through the matching MembersInjector.
 */
package com.lorlemex.di;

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

/**
 * The raw Provider casts in the view-model map need these suppressions.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  
  // Set once in initialize and read by every goals component that this instance creates.
  private Provider<Context> provideContextProvider;

  private Provider<DataRepository> providesDataRepositoryProvider;

  // Private, so instances come only from Builder.build.
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {

    initialize(appModuleParam, applicationParam);

  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // The two providers are independent of each other, so their order here does not matter.
  private void initialize(AppModule appModuleParam, Application applicationParam){
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.providesDataRepositoryProvider = DoubleCheck.provider(AppModule_ProvidesDataRepositoryFactory.create(appModuleParam));
  }

  @Override
  public GoalsComponent.Factory goalsComponent() {
    // A new factory on each call; it holds no state of its own.
    return new GoalsComponentFactory();
  }

  private final class GoalsComponentFactory implements GoalsComponent.Factory {
    @Override
    public GoalsComponent create() {
      // Each create call makes a new GoalsModule and a new inner component, so the logger and
      // view-model providers are per inner component while context and repository stay shared.
      return new GoalsComponentImpl(new GoalsModule());
    }
  }

  private final class GoalsComponentImpl implements GoalsComponent {
    /**
     * Kept so getLogger can call the module method directly.
     */
    private final GoalsModule goalsModule;

    /**
     * Unlike the two app-level providers, this one is not wrapped in DoubleCheck here.
     */
    private Provider<Logger> providesLoggerProvider;

    private Provider<CreditCardAccountsViewModel> creditCardAccountsViewModelProvider;

    private Provider<DebtGoalsViewModel> debtGoalsViewModelProvider;

    private GoalsComponentImpl(GoalsModule goalsModuleParam) {
      this.goalsModule = goalsModuleParam;
      initialize(goalsModuleParam);

    }

    /**
     * Builds a new two-entry map on every call; the casts are needed because a Provider of a
     * ViewModel subclass is not a Provider of ViewModel in Java generics.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(CreditCardAccountsViewModel.class, ((Provider) (creditCardAccountsViewModelProvider)), DebtGoalsViewModel.class, ((Provider) (debtGoalsViewModelProvider)));
    }

    /**
     * Each call makes a new factory backed by the same view-model providers, so every injected
     * object gets its own factory.
     */
    private GoalsViewModelFactory getGoalsViewModelFactory() {
      return new GoalsViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private Logger getLogger() {
      // Called once for each injection that needs a logger, with the context from the shared
      // provider.
      return GoalsModule_ProvidesLoggerFactory.providesLogger(goalsModule, DaggerAppComponent.this.provideContextProvider.get());
    }

    /**
     * The logger provider has to be assigned first: both view-model providers take it as an
     * argument, and in any other order they would receive null.
     */
    private void initialize(final GoalsModule goalsModuleParam) {
      this.providesLoggerProvider = GoalsModule_ProvidesLoggerFactory.create(goalsModuleParam, DaggerAppComponent.this.provideContextProvider);
      this.creditCardAccountsViewModelProvider = CreditCardAccountsViewModel_Factory.create(providesLoggerProvider, DaggerAppComponent.this.providesDataRepositoryProvider);
      this.debtGoalsViewModelProvider = DebtGoalsViewModel_Factory.create(providesLoggerProvider, DaggerAppComponent.this.providesDataRepositoryProvider);

    }

    @Override
    public void inject(CreditCardAccountsViewModel viewModel) {}

    @Override
    public void inject(DebtGoalsViewModel viewModel) {}

    @Override
    public void inject(DebtCreateGoalsActivity activity) {
      injectDebtCreateGoalsActivity(activity);
    }

    @Override
    public void inject(SelectCreditCardFragment fragment) {
      injectSelectCreditCardFragment(fragment);
    }

    @Override
    public void inject(DebtGoalsActivity activity) {}

    @Override
    public void inject(DebtEditGoalFragment fragment) {
      injectDebtEditGoalFragment(fragment);
    }

    @Override
    public void inject(DebtEditGoalsActivity activity) {}

    @Override
    public void inject(DebtGoalDashboardFragment fragment) {
      injectDebtGoalDashboardFragment(fragment);
    }

    @Override
    public void inject(CardContentGoalProgress cardContent) {
      injectCardContentGoalProgress(cardContent);
    }

    @Override
    public void inject(OverviewGoalFragment fragment) {
      injectOverviewGoalFragment(fragment);
    }

    @Override
    public void inject(SetMonthlyPaymentsFragment fragment) {
      injectSetMonthlyPaymentsFragment(fragment);
    }

    @Override
    public void inject(PaymentGoalSetFragment fragment) {
      injectPaymentGoalSetFragment(fragment);
    }

    @Override
    public void inject(CardContentError cardContent) {
      injectCardContentError(cardContent);
    }

    @Override
    public void inject(CardContentSetGoal cardContent) {
      injectCardContentSetGoal(cardContent);
    }

    /**
     * The returned instance is the argument itself; the inject overrides above drop it, which the
     * annotation allows.
     */
    @CanIgnoreReturnValue
    private DebtCreateGoalsActivity injectDebtCreateGoalsActivity(
        DebtCreateGoalsActivity instance) {
      // Each call passes a new logger and a new view-model factory.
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
    private OverviewGoalFragment injectOverviewGoalFragment(OverviewGoalFragment instance) {
      // This fragment gets only the view-model factory and no logger.
      OverviewGoalFragment_MembersInjector.injectViewModelFactory(instance, getGoalsViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private SetMonthlyPaymentsFragment injectSetMonthlyPaymentsFragment(
        SetMonthlyPaymentsFragment instance) {
      // The last four helpers pass only a logger.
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

  // Collects the two required inputs before build creates the component.
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private AppModule appModule;

    private Builder() {
    }

    @Override
    public com.lorlemex.di.DaggerAppComponent.Builder application(Application application) {
      // A null argument fails here at once instead of at build time.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public com.lorlemex.di.DaggerAppComponent.Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when either setter was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // The constructor takes the module first and the application second, the reverse of the
      // order the setters are declared in.
      return new DaggerAppComponent(appModule, application);
    }
  }
}

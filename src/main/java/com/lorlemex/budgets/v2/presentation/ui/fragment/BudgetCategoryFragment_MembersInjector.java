/*
 * Fills a BudgetCategoryFragment's logger, view-model factory and budgets experiment manager from
 * three providers. The first two are set through BaseFtuBottomSheetFragment_MembersInjector's
 * static setters, which means those fields belong to the base-class contract. Only the experiment
 * manager is set by this class's own setter. injectMembers pulls one value per provider per call,
 * in the order logger, factory, manager, and none is checked for null.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.presentation.view.fragment.BaseFtuBottomSheetFragment_MembersInjector;
import com.lorlemex.ixp.BudgetsRevampExperimentManagerQualifier;
import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BudgetCategoryFragment_MembersInjector implements MembersInjector<BudgetCategoryFragment> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Must be bound under BudgetsRevampExperimentManagerQualifier, which separates it from other
   * IBooleanExperimentManager bindings such as the Cud one that BudgetsFragment takes.
   */
  private final Provider<IBooleanExperimentManager> budgetsExperimentManagerProvider;

  public BudgetCategoryFragment_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IBooleanExperimentManager> budgetsExperimentManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.budgetsExperimentManagerProvider = budgetsExperimentManagerProvider;
  }

  public static MembersInjector<BudgetCategoryFragment> create(
      Provider<ILogger> loggerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IBooleanExperimentManager> budgetsExperimentManagerProvider) {
    return new BudgetCategoryFragment_MembersInjector(loggerProvider, viewModelFactoryProvider, budgetsExperimentManagerProvider);
  }

  @Override
  public void injectMembers(BudgetCategoryFragment instance) {
    // Delegating to the base injector keeps the inherited fields set by one shared setter for
    // every subclass.
    BaseFtuBottomSheetFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFtuBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectBudgetsExperimentManager(instance, budgetsExperimentManagerProvider.get());
  }

  /**
   * The qualifier on the setter repeats the one on the field, so the manager passed in should come
   * from the revamp-qualified binding.
   */
  @InjectedFieldSignature("com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetCategoryFragment.budgetsExperimentManager")
  @BudgetsRevampExperimentManagerQualifier
  public static void injectBudgetsExperimentManager(BudgetCategoryFragment instance,
      IBooleanExperimentManager budgetsExperimentManager) {
    instance.budgetsExperimentManager = budgetsExperimentManager;
  }
}

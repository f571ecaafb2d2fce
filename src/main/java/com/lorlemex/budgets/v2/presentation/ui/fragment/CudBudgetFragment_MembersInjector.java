/*
 * Sets a CudBudgetFragment's view-model factory and logger from two providers. injectMembers asks
 * each provider for one value per call, factory first, and stores each through a public static
 * setter that writes the field directly. Nothing is checked for null, and nothing is cached
 * between calls.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CudBudgetFragment_MembersInjector implements MembersInjector<CudBudgetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * The parameter order here, factory then logger, is the reverse of the mercury BudgetsFragment
   * injector; callers must pass providers in this order.
   */
  public CudBudgetFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ILogger> loggerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CudBudgetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ILogger> loggerProvider) {
    return new CudBudgetFragment_MembersInjector(viewModelFactoryProvider, loggerProvider);
  }

  @Override
  public void injectMembers(CudBudgetFragment instance) {
    // The two fields are unrelated, so the order of these calls only affects which provider is
    // asked first.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.budgets.v2.presentation.ui.fragment.CudBudgetFragment.viewModelFactory")
  public static void injectViewModelFactory(CudBudgetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Overwrites any logger already on the instance.
   */
  @InjectedFieldSignature("com.lorlemex.budgets.v2.presentation.ui.fragment.CudBudgetFragment.logger")
  public static void injectLogger(CudBudgetFragment instance, ILogger logger) {
    instance.logger = logger;
  }
}

/*
 * Sets the logger and viewModelFactory fields of a BaseBudgetFragment, or of any subclass passed
 * in, from the two providers stored at construction. injectMembers() reads each provider and hands
 * the value to the matching static setter, which assigns the field directly.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseBudgetFragment_MembersInjector implements MembersInjector<BaseBudgetFragment> {
  // Kept for injectMembers(), which fetches from it on every call rather than caching the result.
  private final Provider<ILogger> loggerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseBudgetFragment_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseBudgetFragment> create(Provider<ILogger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseBudgetFragment_MembersInjector(loggerProvider, viewModelFactoryProvider);
  }

  // Runs both setters in a fixed order, logger and then view model factory, calling each provider
  // once per injection.
  @Override
  public void injectMembers(BaseBudgetFragment instance) {
    injectLogger(instance, loggerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.budgets.ftu.presentation.view.fragment.BaseBudgetFragment.logger")
  public static void injectLogger(BaseBudgetFragment instance, ILogger logger) {
    instance.logger = logger;
  }

  // Assigns whatever is passed, null included, and replaces any earlier value.
  @InjectedFieldSignature("com.lorlemex.budgets.ftu.presentation.view.fragment.BaseBudgetFragment.viewModelFactory")
  public static void injectViewModelFactory(BaseBudgetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

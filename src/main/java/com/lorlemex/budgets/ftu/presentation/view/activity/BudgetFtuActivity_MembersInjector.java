/*
 * Fills the logger and viewModelFactory fields of a BudgetFtuActivity from two providers held by
 * this injector. create() wraps the providers, and injectMembers() takes one value from each and
 * writes it straight into the activity. Because the writes are direct field assignments, both
 * fields must be visible from this package.
 */
package com.lorlemex.budgets.ftu.presentation.view.activity;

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
public final class BudgetFtuActivity_MembersInjector implements MembersInjector<BudgetFtuActivity> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BudgetFtuActivity_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BudgetFtuActivity> create(Provider<ILogger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BudgetFtuActivity_MembersInjector(loggerProvider, viewModelFactoryProvider);
  }

  // Asks each provider for a value on every call, logger first. Whether repeated calls share
  // objects depends on how the providers are scoped.
  @Override
  public void injectMembers(BudgetFtuActivity instance) {
    injectLogger(instance, loggerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Static, so a caller that already holds an ILogger can set the field without an injector. It
  // overwrites any value already there.
  @InjectedFieldSignature("com.lorlemex.budgets.ftu.presentation.view.activity.BudgetFtuActivity.logger")
  public static void injectLogger(BudgetFtuActivity instance, ILogger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.lorlemex.budgets.ftu.presentation.view.activity.BudgetFtuActivity.viewModelFactory")
  public static void injectViewModelFactory(BudgetFtuActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

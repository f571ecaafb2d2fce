/*
 * Fills the logger and viewModelFactory fields of a DebtCreateGoalsActivity from two providers.
 * The constructor, or create, stores the providers. injectMembers pulls one value from each
 * provider, logger first, and passes it to the matching static setter. The setters can also be
 * called directly with values already in hand.
 */
package com.intuit.goals.debt.create;

import androidx.lifecycle.ViewModelProvider;

import com.intuit.goals.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebtCreateGoalsActivity_MembersInjector implements MembersInjector<DebtCreateGoalsActivity> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DebtCreateGoalsActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DebtCreateGoalsActivity> create(Provider<Logger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DebtCreateGoalsActivity_MembersInjector(loggerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DebtCreateGoalsActivity instance) {
    // A value is fetched from each provider on every injectMembers call; whether it is a new or
    // shared object depends on the provider.
    injectLogger(instance, loggerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.create.DebtCreateGoalsActivity.logger")
  public static void injectLogger(DebtCreateGoalsActivity instance, Logger logger) {
    // A plain field assignment, so the field must be visible from this package rather than
    // private.
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.intuit.goals.debt.create.DebtCreateGoalsActivity.viewModelFactory")
  public static void injectViewModelFactory(DebtCreateGoalsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Fills the logger and viewModelFactory fields of a SelectCreditCardFragment. injectMembers takes
 * one value from each stored provider and hands it to a static setter, logger before the factory.
 * Callers holding ready values can skip the providers and use the setters directly.
 */
package com.intuit.goals.debt.create.ccdebtselector.view;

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
public final class SelectCreditCardFragment_MembersInjector implements MembersInjector<SelectCreditCardFragment> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SelectCreditCardFragment_MembersInjector(Provider<Logger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectCreditCardFragment> create(Provider<Logger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelectCreditCardFragment_MembersInjector(loggerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectCreditCardFragment instance) {
    // Each injectMembers call asks both providers again, so injecting the same fragment twice
    // overwrites both fields with whatever the providers return then.
    injectLogger(instance, loggerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.create.ccdebtselector.view.SelectCreditCardFragment.logger")
  public static void injectLogger(SelectCreditCardFragment instance, Logger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.intuit.goals.debt.create.ccdebtselector.view.SelectCreditCardFragment.viewModelFactory")
  public static void injectViewModelFactory(SelectCreditCardFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment from this package, so the target field cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}

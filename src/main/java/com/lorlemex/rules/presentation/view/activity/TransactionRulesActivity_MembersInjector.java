/*
 * Dagger members injector that fills a TransactionRulesActivity's view-model factory and reporter
 * fields. The component builds one through create, passing a Provider for each dependency.
 * injectMembers asks each Provider for a value and hands it to a static setter. Each setter writes
 * one field, and other code can call the setters on their own.
 */
package com.lorlemex.rules.presentation.view.activity;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionRulesActivity_MembersInjector implements MembersInjector<TransactionRulesActivity> {
  // Kept and queried on every injectMembers call; whether the same factory comes back each time
  // depends on how the component scopes it.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IReporter> reporterProvider;

  public TransactionRulesActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<TransactionRulesActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    return new TransactionRulesActivity_MembersInjector(viewModelFactoryProvider, reporterProvider);
  }

  @Override
  public void injectMembers(TransactionRulesActivity instance) {
    // The factory is set before the reporter; if a Provider throws, the fields after it stay
    // unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.activity.TransactionRulesActivity.viewModelFactory")
  public static void injectViewModelFactory(TransactionRulesActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment, so the field must be visible from this package; a null factory is stored
    // as given.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.activity.TransactionRulesActivity.reporter")
  public static void injectReporter(TransactionRulesActivity instance, IReporter reporter) {
    // Overwrites any reporter already held by the activity.
    instance.reporter = reporter;
  }
}

/*
 * Sets the two injected fields of a TransactionRulesActivity: the view-model factory and the
 * reporter. The constructor stores one provider per field. injectMembers reads a value from each
 * provider and passes it to the matching static setter. The setters can also be called on their
 * own with a value the caller already holds.
 */
package com.lorlemex.transactions.rules.presentation.view.activity;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TransactionRulesActivity_MembersInjector implements MembersInjector<TransactionRulesActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IReporter> reporterProvider;

  public TransactionRulesActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.reporterProvider = reporterProvider;
  }

  /**
   * Static factory with the same parameters, in the same order, as the constructor; it only wraps
   * the constructor.
   */
  public static MembersInjector<TransactionRulesActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    return new TransactionRulesActivity_MembersInjector(viewModelFactoryProvider, reporterProvider);
  }

  @Override
  public void injectMembers(TransactionRulesActivity instance) {
    // get() runs on every injectMembers call. Whether two activities receive the same factory or
    // reporter therefore depends on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity.viewModelFactory")
  public static void injectViewModelFactory(TransactionRulesActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity.reporter")
  public static void injectReporter(TransactionRulesActivity instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

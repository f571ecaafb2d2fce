/*
 * Sets the two injected fields of a ManageRulesFragment, the view-model factory and the reporter,
 * from providers stored at construction. injectMembers calls get() once per provider on each call
 * and passes the result to a static setter. Those setters assign the fragment's fields directly
 * and can also be used without an injector instance.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ManageRulesFragment_MembersInjector implements MembersInjector<ManageRulesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IReporter> reporterProvider;

  public ManageRulesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<ManageRulesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    return new ManageRulesFragment_MembersInjector(viewModelFactoryProvider, reporterProvider);
  }

  /**
   * Values are fetched when this runs, not when the injector is built, so providers may be bound
   * lazily.
   */
  @Override
  public void injectMembers(ManageRulesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.ManageRulesFragment.viewModelFactory")
  public static void injectViewModelFactory(ManageRulesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Overwrites any reporter already on the fragment; null is assigned as is.
   */
  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.ManageRulesFragment.reporter")
  public static void injectReporter(ManageRulesFragment instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

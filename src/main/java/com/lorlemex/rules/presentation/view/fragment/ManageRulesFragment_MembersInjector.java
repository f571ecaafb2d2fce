/*
 * Dagger members injector that fills a ManageRulesFragment's view-model factory and reporter
 * fields. create builds it from one Provider per dependency. injectMembers then asks each Provider
 * for a value and writes it through a static setter, and other code can call either setter by
 * itself.
 */
package com.lorlemex.rules.presentation.view.fragment;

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
public final class ManageRulesFragment_MembersInjector implements MembersInjector<ManageRulesFragment> {
  // Queried on every injectMembers call; scoping decides whether repeated injections share one
  // factory.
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

  @Override
  public void injectMembers(ManageRulesFragment instance) {
    // The factory is written before the reporter; if its Provider throws, the reporter stays
    // unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.ManageRulesFragment.viewModelFactory")
  public static void injectViewModelFactory(ManageRulesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment, so the field must be visible from this package; a null factory is stored
    // unchanged.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.ManageRulesFragment.reporter")
  public static void injectReporter(ManageRulesFragment instance, IReporter reporter) {
    // Overwrites any reporter already held by the fragment.
    instance.reporter = reporter;
  }
}

/*
 * Dagger members injector that fills a TransactionSettingsActivity's fields: a category dialog
 * helper, a view-model factory and a reporter. The component builds it through create with one
 * Provider per dependency. injectMembers asks each Provider for a value and writes it through a
 * setter. The helper field belongs to the base activity, so its setter comes from that class's
 * injector, while the two subclass fields use the static setters here.
 */
package com.lorlemex.rules.presentation.view.activity;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;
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
public final class TransactionSettingsActivity_MembersInjector implements MembersInjector<TransactionSettingsActivity> {
  // Feeds a field declared on the base activity rather than on TransactionSettingsActivity itself.
  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IReporter> reporterProvider;

  public TransactionSettingsActivity_MembersInjector(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<TransactionSettingsActivity> create(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    return new TransactionSettingsActivity_MembersInjector(getCategoryDialogHelperProvider, viewModelFactoryProvider, reporterProvider);
  }

  @Override
  public void injectMembers(TransactionSettingsActivity instance) {
    // The base activity's setter is reused because the helper field is declared there; it runs
    // first, so inherited fields are set before the subclass's own.
    MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    // Then the factory and the reporter follow; if any Provider throws, the fields after it stay
    // unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.activity.TransactionSettingsActivity.viewModelFactory")
  public static void injectViewModelFactory(TransactionSettingsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment into a field that must be visible from this package; null is stored as
    // given.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.activity.TransactionSettingsActivity.reporter")
  public static void injectReporter(TransactionSettingsActivity instance, IReporter reporter) {
    // Overwrites any reporter the activity already holds.
    instance.reporter = reporter;
  }
}

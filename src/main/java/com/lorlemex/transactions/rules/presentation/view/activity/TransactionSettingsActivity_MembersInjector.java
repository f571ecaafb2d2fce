/*
 * Sets three injected fields of a TransactionSettingsActivity, each from its own provider stored
 * at construction. The category dialog helper lives on the MintBaseActivity superclass, so it is
 * set through that class's injector. The view-model factory and the reporter are written directly
 * by the static setters here.
 */
package com.lorlemex.transactions.rules.presentation.view.activity;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TransactionSettingsActivity_MembersInjector implements MembersInjector<TransactionSettingsActivity> {
  /**
   * Supplies a superclass field, so its value goes to MintBaseActivity_MembersInjector instead of
   * a setter in this class.
   */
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
    // The inherited field is set first and this class's own two fields after it. When the method
    // returns, all three fields hold values from the providers.
    MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  /**
   * The static setters write one field from a value the caller already has, without building an
   * injector. Each annotation names the fully qualified field that its setter assigns.
   */
  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity.viewModelFactory")
  public static void injectViewModelFactory(TransactionSettingsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity.reporter")
  public static void injectReporter(TransactionSettingsActivity instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

/*
 * Fills the two injectable fields of a MarkDuplicateAccountConfirmationDialog that already exists.
 * injectMembers resolves a ViewModelProvider.Factory and an IReporter from the stored providers
 * and writes them through the static injectors. Those injectors assign the dialog's fields
 * directly, so the fields must not be private. Injection has to happen before the dialog reads
 * either field.
 */
package com.lorlemex.duplicateaccount.presentation.view;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MarkDuplicateAccountConfirmationDialog_MembersInjector implements MembersInjector<MarkDuplicateAccountConfirmationDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IReporter> reporterProvider;

  public MarkDuplicateAccountConfirmationDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<MarkDuplicateAccountConfirmationDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IReporter> reporterProvider) {
    return new MarkDuplicateAccountConfirmationDialog_MembersInjector(viewModelFactoryProvider, reporterProvider);
  }

  @Override
  public void injectMembers(MarkDuplicateAccountConfirmationDialog instance) {
    // The view-model factory is set before the reporter. Both providers are resolved again on each
    // call, so injecting the same dialog twice replaces both fields.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null passed here is stored as it is; the
   * annotation names the exact field being written.
   */
  @InjectedFieldSignature("com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog.viewModelFactory")
  public static void injectViewModelFactory(MarkDuplicateAccountConfirmationDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog.reporter")
  public static void injectReporter(MarkDuplicateAccountConfirmationDialog instance,
      IReporter reporter) {
    instance.reporter = reporter;
  }
}

/*
 * Dagger-generated field injector for ProviderSettingsFragment. It holds one provider per injected
 * field. injectMembers pulls a value from each provider and writes it straight into the fragment's
 * fields. Each static inject method can also be called alone to set a single field.
 */
package com.lorlemex.core.settings;

import com.lorlemex.core.account.viewmodels.DuplicateAccountBannerViewModel;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ProviderSettingsFragment_MembersInjector implements MembersInjector<ProviderSettingsFragment> {
  /**
   * Queried once per injectMembers call, so whether instances are shared across fragments depends
   * on the provider's scope.
   */
  private final Provider<DuplicateAccountBannerViewModel> duplicateAccountBannerViewModelProvider;

  private final Provider<IReporter> reporterProvider;

  public ProviderSettingsFragment_MembersInjector(
      Provider<DuplicateAccountBannerViewModel> duplicateAccountBannerViewModelProvider,
      Provider<IReporter> reporterProvider) {
    this.duplicateAccountBannerViewModelProvider = duplicateAccountBannerViewModelProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<ProviderSettingsFragment> create(
      Provider<DuplicateAccountBannerViewModel> duplicateAccountBannerViewModelProvider,
      Provider<IReporter> reporterProvider) {
    return new ProviderSettingsFragment_MembersInjector(duplicateAccountBannerViewModelProvider, reporterProvider);
  }

  @Override
  public void injectMembers(ProviderSettingsFragment instance) {
    // The view model is assigned before the reporter; the two assignments do not depend on each
    // other.
    injectDuplicateAccountBannerViewModel(instance, duplicateAccountBannerViewModelProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.settings.ProviderSettingsFragment.duplicateAccountBannerViewModel")
  public static void injectDuplicateAccountBannerViewModel(
      ProviderSettingsFragment instance,
      DuplicateAccountBannerViewModel duplicateAccountBannerViewModel) {
    // Writes the field directly, so it must stay non-private and visible from this package for
    // this code to compile.
    instance.duplicateAccountBannerViewModel = duplicateAccountBannerViewModel;
  }

  @InjectedFieldSignature("com.lorlemex.core.settings.ProviderSettingsFragment.reporter")
  public static void injectReporter(ProviderSettingsFragment instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

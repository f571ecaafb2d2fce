/*
 * Fills in the reporter field of an AccountSettingsFragmentMercury for Dagger member injection.
 * injectMembers takes one value from the stored provider and hands it to injectReporter, which
 * assigns the field directly.
 */
package com.lorlemex.core.account.mercury;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountSettingsFragmentMercury_MembersInjector implements MembersInjector<AccountSettingsFragmentMercury> {
  private final Provider<IReporter> reporterProvider;

  public AccountSettingsFragmentMercury_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<AccountSettingsFragmentMercury> create(
      Provider<IReporter> reporterProvider) {
    return new AccountSettingsFragmentMercury_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(AccountSettingsFragmentMercury instance) {
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.account.mercury.AccountSettingsFragmentMercury.reporter")
  public static void injectReporter(AccountSettingsFragmentMercury instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

/*
 * Sets the reporter field on a BulkUpdateWalkthroughFragment. injectMembers reads the IReporter
 * provider once per call and writes the value through the static injectReporter.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BulkUpdateWalkthroughFragment_MembersInjector implements MembersInjector<BulkUpdateWalkthroughFragment> {
  private final Provider<IReporter> reporterProvider;

  public BulkUpdateWalkthroughFragment_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<BulkUpdateWalkthroughFragment> create(
      Provider<IReporter> reporterProvider) {
    return new BulkUpdateWalkthroughFragment_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(BulkUpdateWalkthroughFragment instance) {
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateWalkthroughFragment.reporter")
  public static void injectReporter(BulkUpdateWalkthroughFragment instance, IReporter reporter) {
    // Writing the field directly requires it to be non-private and reachable from this package. A
    // null from the provider is stored without complaint.
    instance.reporter = reporter;
  }
}

/*
 * Sets the reporter field on a BulkUpdateWalkthroughActivity. injectMembers takes one IReporter
 * from the provider per call and writes it through the static injectReporter.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.activity;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BulkUpdateWalkthroughActivity_MembersInjector implements MembersInjector<BulkUpdateWalkthroughActivity> {
  private final Provider<IReporter> reporterProvider;

  public BulkUpdateWalkthroughActivity_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<BulkUpdateWalkthroughActivity> create(
      Provider<IReporter> reporterProvider) {
    return new BulkUpdateWalkthroughActivity_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(BulkUpdateWalkthroughActivity instance) {
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateWalkthroughActivity.reporter")
  public static void injectReporter(BulkUpdateWalkthroughActivity instance, IReporter reporter) {
    // This assignment needs the field to be non-private and visible from this package. The
    // reporter is stored unchecked, so a null from the provider lands in the field as null.
    instance.reporter = reporter;
  }
}

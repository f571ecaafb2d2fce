/*
 * Fills the reporter field of a BulkUpdateActivity. injectMembers reads the IReporter provider
 * once per call and passes the value to the static injectReporter, which writes it straight into
 * the activity.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.activity;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BulkUpdateActivity_MembersInjector implements MembersInjector<BulkUpdateActivity> {
  private final Provider<IReporter> reporterProvider;

  public BulkUpdateActivity_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<BulkUpdateActivity> create(Provider<IReporter> reporterProvider) {
    return new BulkUpdateActivity_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(BulkUpdateActivity instance) {
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateActivity.reporter")
  public static void injectReporter(BulkUpdateActivity instance, IReporter reporter) {
    // A direct field write, so the field cannot be private and this class must sit in the
    // activity's package. The value is stored as given, with no null check.
    instance.reporter = reporter;
  }
}

/*
 * Sets the single injected field of a TagDialogBulkUpdate, its reporter. It takes one value from
 * the reporter provider each time injectMembers runs and writes it straight into the instance.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TagDialogBulkUpdate_MembersInjector implements MembersInjector<TagDialogBulkUpdate> {
  private final Provider<IReporter> reporterProvider;

  public TagDialogBulkUpdate_MembersInjector(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<TagDialogBulkUpdate> create(Provider<IReporter> reporterProvider) {
    return new TagDialogBulkUpdate_MembersInjector(reporterProvider);
  }

  @Override
  public void injectMembers(TagDialogBulkUpdate instance) {
    injectReporter(instance, reporterProvider.get());
  }

  /**
   * Public and static so other code can set the same field. It assigns directly, which requires
   * the reporter field to be non-private.
   */
  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.TagDialogBulkUpdate.reporter")
  public static void injectReporter(TagDialogBulkUpdate instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

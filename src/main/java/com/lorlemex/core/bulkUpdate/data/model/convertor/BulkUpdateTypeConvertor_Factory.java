/*
 * Builds BulkUpdateTypeConvertor objects for injection. create wraps a reporter provider, and
 * every get asks that provider for a reporter and passes it to newInstance, which calls the
 * constructor directly and can also be used without any provider.
 */
package com.lorlemex.core.bulkUpdate.data.model.convertor;

import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BulkUpdateTypeConvertor_Factory implements Factory<BulkUpdateTypeConvertor> {
  private final Provider<IReporter> reporterProvider;

  public BulkUpdateTypeConvertor_Factory(Provider<IReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public BulkUpdateTypeConvertor get() {
    return newInstance(reporterProvider.get());
  }

  public static BulkUpdateTypeConvertor_Factory create(Provider<IReporter> reporterProvider) {
    return new BulkUpdateTypeConvertor_Factory(reporterProvider);
  }

  public static BulkUpdateTypeConvertor newInstance(IReporter reporter) {
    return new BulkUpdateTypeConvertor(reporter);
  }
}

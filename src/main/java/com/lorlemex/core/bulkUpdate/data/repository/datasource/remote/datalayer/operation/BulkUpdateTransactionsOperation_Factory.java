/*
 * Builds BulkUpdateTransactionsOperation objects from three injected providers plus one request
 * body supplied at call time. Because of that extra argument it does not implement Factory and its
 * get takes a parameter. Callers reach it through the assisted factory implementation, which
 * forwards its single argument here.
 */
package com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody;
import com.lorlemex.core.bulkUpdate.data.model.convertor.BulkUpdateTypeConvertor;
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.dataIdentifier.BulkUpdateDataIdentifier;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BulkUpdateTransactionsOperation_Factory {
  private final Provider<BulkUpdateDataIdentifier> identifierProvider;

  private final Provider<BulkUpdateTypeConvertor> bulkUpdateTypeConvertorProvider;

  private final Provider<IReporter> reporterProvider;

  public BulkUpdateTransactionsOperation_Factory(
      Provider<BulkUpdateDataIdentifier> identifierProvider,
      Provider<BulkUpdateTypeConvertor> bulkUpdateTypeConvertorProvider,
      Provider<IReporter> reporterProvider) {
    this.identifierProvider = identifierProvider;
    this.bulkUpdateTypeConvertorProvider = bulkUpdateTypeConvertorProvider;
    this.reporterProvider = reporterProvider;
  }

  // The identifier, convertor and reporter are resolved anew on each call. The request body goes
  // second, between identifier and convertor, matching the order newInstance and the constructor
  // take them.
  public BulkUpdateTransactionsOperation get(BulkUpdateRequestBody bulkUpdateId) {
    return newInstance(identifierProvider.get(), bulkUpdateId, bulkUpdateTypeConvertorProvider.get(), reporterProvider.get());
  }

  public static BulkUpdateTransactionsOperation_Factory create(
      Provider<BulkUpdateDataIdentifier> identifierProvider,
      Provider<BulkUpdateTypeConvertor> bulkUpdateTypeConvertorProvider,
      Provider<IReporter> reporterProvider) {
    return new BulkUpdateTransactionsOperation_Factory(identifierProvider, bulkUpdateTypeConvertorProvider, reporterProvider);
  }

  public static BulkUpdateTransactionsOperation newInstance(BulkUpdateDataIdentifier identifier,
      BulkUpdateRequestBody bulkUpdateId, BulkUpdateTypeConvertor bulkUpdateTypeConvertor,
      IReporter reporter) {
    return new BulkUpdateTransactionsOperation(identifier, bulkUpdateId, bulkUpdateTypeConvertor, reporter);
  }
}

/*
 * Supplies GetTransactionRulesFromNetworkOperation instances to Dagger from three providers: an
 * IReporter, a TransactionRulesDataIdentifier and a TransactionRulesTypeConvertor. Unlike the
 * delete and update operation factories in this package, it needs no per-call values. That is why
 * it implements Factory and why RemoteDataSource's factory can receive a finished operation. Each
 * get() resolves the three providers and passes them to the constructor through newInstance.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.reports.IReporter;
import com.lorlemex.transactions.rules.data.model.convertor.TransactionRulesTypeConvertor;
import com.lorlemex.transactions.rules.data.repository.datasource.dataIdentifier.TransactionRulesDataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetTransactionRulesFromNetworkOperation_Factory implements Factory<GetTransactionRulesFromNetworkOperation> {
  private final Provider<IReporter> reporterProvider;

  private final Provider<TransactionRulesDataIdentifier> identifierProvider;

  /**
   * Resolving this provider starts its own chain, since TransactionRulesTypeConvertor in turn
   * needs a Context, a CategoryDao and an IReporter, as its factory in this document shows.
   */
  private final Provider<TransactionRulesTypeConvertor> transactionRulesTypeConvertorProvider;

  public GetTransactionRulesFromNetworkOperation_Factory(Provider<IReporter> reporterProvider,
      Provider<TransactionRulesDataIdentifier> identifierProvider,
      Provider<TransactionRulesTypeConvertor> transactionRulesTypeConvertorProvider) {
    this.reporterProvider = reporterProvider;
    this.identifierProvider = identifierProvider;
    this.transactionRulesTypeConvertorProvider = transactionRulesTypeConvertorProvider;
  }

  @Override
  public GetTransactionRulesFromNetworkOperation get() {
    // Providers are resolved left to right, reporter first, and a new operation is created on
    // every call.
    return newInstance(reporterProvider.get(), identifierProvider.get(), transactionRulesTypeConvertorProvider.get());
  }

  public static GetTransactionRulesFromNetworkOperation_Factory create(
      Provider<IReporter> reporterProvider,
      Provider<TransactionRulesDataIdentifier> identifierProvider,
      Provider<TransactionRulesTypeConvertor> transactionRulesTypeConvertorProvider) {
    return new GetTransactionRulesFromNetworkOperation_Factory(reporterProvider, identifierProvider, transactionRulesTypeConvertorProvider);
  }

  public static GetTransactionRulesFromNetworkOperation newInstance(IReporter reporter,
      TransactionRulesDataIdentifier identifier,
      TransactionRulesTypeConvertor transactionRulesTypeConvertor) {
    return new GetTransactionRulesFromNetworkOperation(reporter, identifier, transactionRulesTypeConvertor);
  }
}

/*
 * Supplies GetTransactionRulesFromNetworkOperation instances built from a reporter, a
 * TransactionRulesDataIdentifier and a TransactionRulesTypeConvertor. Unlike the delete and update
 * operation factories, it implements Dagger's Factory and needs no caller arguments. That is why
 * RemoteDataSource can receive a finished operation through a plain provider. Each get() builds a
 * new operation from freshly read provider values.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.reports.IReporter;
import com.lorlemex.rules.data.model.convertor.TransactionRulesTypeConvertor;
import com.lorlemex.rules.data.repository.datasource.dataIdentifier.TransactionRulesDataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetTransactionRulesFromNetworkOperation_Factory implements Factory<GetTransactionRulesFromNetworkOperation> {
  private final Provider<IReporter> reporterProvider;

  /**
   * Uses the rules-specific identifier type, not the UnitTypeDataIdentifier that the delete and
   * update operations take.
   */
  private final Provider<TransactionRulesDataIdentifier> identifierProvider;

  /**
   * TransactionRulesTypeConvertor_Factory in this module builds such a convertor from a Context, a
   * CategoryDao and an IReporter.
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
    // Reads the reporter, then the identifier, then the convertor, matching the operation
    // constructor's parameter order.
    return newInstance(reporterProvider.get(), identifierProvider.get(), transactionRulesTypeConvertorProvider.get());
  }

  public static GetTransactionRulesFromNetworkOperation_Factory create(
      Provider<IReporter> reporterProvider,
      Provider<TransactionRulesDataIdentifier> identifierProvider,
      Provider<TransactionRulesTypeConvertor> transactionRulesTypeConvertorProvider) {
    return new GetTransactionRulesFromNetworkOperation_Factory(reporterProvider, identifierProvider, transactionRulesTypeConvertorProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies, skipping the providers.
   */
  public static GetTransactionRulesFromNetworkOperation newInstance(IReporter reporter,
      TransactionRulesDataIdentifier identifier,
      TransactionRulesTypeConvertor transactionRulesTypeConvertor) {
    return new GetTransactionRulesFromNetworkOperation(reporter, identifier, transactionRulesTypeConvertor);
  }
}

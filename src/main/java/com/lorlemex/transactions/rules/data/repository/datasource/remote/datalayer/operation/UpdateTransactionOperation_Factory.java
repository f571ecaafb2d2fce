/*
 * Builds UpdateTransactionOperation objects from an injected UnitTypeDataIdentifier plus a
 * transaction id string and a request body supplied per call. Because of those call-time arguments
 * it cannot implement Factory, so RemoteDataSource receives an assisted factory instead of a ready
 * operation.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.transactions.rules.data.model.UpdateTransactionRequestBody;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateTransactionOperation_Factory {
  private final Provider<UnitTypeDataIdentifier> identifierProvider;

  public UpdateTransactionOperation_Factory(Provider<UnitTypeDataIdentifier> identifierProvider) {
    this.identifierProvider = identifierProvider;
  }

  /**
   * Each call resolves the identifier provider and forwards transactionId and the body as given.
   * An empty or null id is not rejected here.
   */
  public UpdateTransactionOperation get(String transactionId,
      UpdateTransactionRequestBody updateTransactionRuleRequestBody) {
    return newInstance(identifierProvider.get(), transactionId, updateTransactionRuleRequestBody);
  }

  public static UpdateTransactionOperation_Factory create(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    return new UpdateTransactionOperation_Factory(identifierProvider);
  }

  public static UpdateTransactionOperation newInstance(UnitTypeDataIdentifier identifier,
      String transactionId, UpdateTransactionRequestBody updateTransactionRuleRequestBody) {
    return new UpdateTransactionOperation(identifier, transactionId, updateTransactionRuleRequestBody);
  }
}

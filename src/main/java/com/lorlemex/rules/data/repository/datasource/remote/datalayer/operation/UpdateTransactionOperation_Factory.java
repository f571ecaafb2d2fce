/*
 * Creates UpdateTransactionOperation objects from an injected UnitTypeDataIdentifier plus a
 * transaction id and request body supplied at call time. The id is a String here, whereas the rule
 * operations use a long rule id. It is not a Dagger Factory, because the graph cannot supply those
 * caller values.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.rules.data.model.UpdateTransactionRequestBody;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateTransactionOperation_Factory {
  private final Provider<UnitTypeDataIdentifier> identifierProvider;

  public UpdateTransactionOperation_Factory(Provider<UnitTypeDataIdentifier> identifierProvider) {
    this.identifierProvider = identifierProvider;
  }

  public UpdateTransactionOperation get(String transactionId,
      UpdateTransactionRequestBody updateTransactionRequestBody) {
    // The identifier comes fresh from the provider on each call. The id and body are forwarded
    // unchanged, with no validation in this class.
    return newInstance(identifierProvider.get(), transactionId, updateTransactionRequestBody);
  }

  public static UpdateTransactionOperation_Factory create(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    return new UpdateTransactionOperation_Factory(identifierProvider);
  }

  /**
   * Direct construction for callers that already hold an identifier.
   */
  public static UpdateTransactionOperation newInstance(UnitTypeDataIdentifier identifier,
      String transactionId, UpdateTransactionRequestBody updateTransactionRequestBody) {
    return new UpdateTransactionOperation(identifier, transactionId, updateTransactionRequestBody);
  }
}

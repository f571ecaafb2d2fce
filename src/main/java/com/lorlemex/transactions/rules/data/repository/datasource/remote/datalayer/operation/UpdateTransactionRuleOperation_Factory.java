/*
 * Builds UpdateTransactionRuleOperation objects from an injected UnitTypeDataIdentifier plus a
 * numeric rule id and request body passed at call time. It mirrors the delete factory in this
 * package, keeping get(ruleId, body) instead of implementing the no-argument Factory interface.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.transactions.rules.data.model.UpdateTransactionRuleRequestBody;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateTransactionRuleOperation_Factory {
  private final Provider<UnitTypeDataIdentifier> identifierProvider;

  public UpdateTransactionRuleOperation_Factory(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    this.identifierProvider = identifierProvider;
  }

  /**
   * ruleId is a primitive long, so it cannot be null, but any value, including zero or a negative
   * number, is forwarded unchanged. The identifier provider is resolved anew on each call.
   */
  public UpdateTransactionRuleOperation get(long ruleId,
      UpdateTransactionRuleRequestBody updateTransactionRuleRequestBody) {
    return newInstance(identifierProvider.get(), ruleId, updateTransactionRuleRequestBody);
  }

  public static UpdateTransactionRuleOperation_Factory create(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    return new UpdateTransactionRuleOperation_Factory(identifierProvider);
  }

  public static UpdateTransactionRuleOperation newInstance(UnitTypeDataIdentifier identifier,
      long ruleId, UpdateTransactionRuleRequestBody updateTransactionRuleRequestBody) {
    return new UpdateTransactionRuleOperation(identifier, ruleId, updateTransactionRuleRequestBody);
  }
}

/*
 * Creates UpdateTransactionRuleOperation objects by pairing an injected UnitTypeDataIdentifier
 * with a long rule id and an update request body from the caller. The identifier type matches the
 * delete operation's. It does not implement Dagger's Factory, because get needs arguments that
 * only the caller knows.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.rules.data.model.UpdateTransactionRuleRequestBody;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateTransactionRuleOperation_Factory {
  private final Provider<UnitTypeDataIdentifier> identifierProvider;

  public UpdateTransactionRuleOperation_Factory(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    this.identifierProvider = identifierProvider;
  }

  public UpdateTransactionRuleOperation get(long ruleId,
      UpdateTransactionRuleRequestBody updateTransactionRuleRequest) {
    // Each call reads the provider for a new identifier and forwards the rule id and body as
    // given, without checking them.
    return newInstance(identifierProvider.get(), ruleId, updateTransactionRuleRequest);
  }

  public static UpdateTransactionRuleOperation_Factory create(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    return new UpdateTransactionRuleOperation_Factory(identifierProvider);
  }

  /**
   * Static path that builds the operation when an identifier is already in hand.
   */
  public static UpdateTransactionRuleOperation newInstance(UnitTypeDataIdentifier identifier,
      long ruleId, UpdateTransactionRuleRequestBody updateTransactionRuleRequest) {
    return new UpdateTransactionRuleOperation(identifier, ruleId, updateTransactionRuleRequest);
  }
}

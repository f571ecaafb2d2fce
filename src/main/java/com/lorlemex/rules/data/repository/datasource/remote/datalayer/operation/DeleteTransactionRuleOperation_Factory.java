/*
 * Creates DeleteTransactionRuleOperation objects by combining one injected dependency, a
 * UnitTypeDataIdentifier from a provider, with a rule id and a request body supplied by the
 * caller. It does not implement Dagger's Factory interface, because its get method needs those
 * caller values, which the graph cannot provide.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.rules.data.model.DeleteTransactionRuleRequestBody;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DeleteTransactionRuleOperation_Factory {
  private final Provider<UnitTypeDataIdentifier> identifierProvider;

  public DeleteTransactionRuleOperation_Factory(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    this.identifierProvider = identifierProvider;
  }

  public DeleteTransactionRuleOperation get(long ruleId,
      DeleteTransactionRuleRequestBody deleteTransactionRuleRequestBody) {
    // The identifier is fetched anew on each call. The id and body are passed through exactly as
    // given, with no checks here.
    return newInstance(identifierProvider.get(), ruleId, deleteTransactionRuleRequestBody);
  }

  public static DeleteTransactionRuleOperation_Factory create(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    return new DeleteTransactionRuleOperation_Factory(identifierProvider);
  }

  /**
   * Builds the operation directly when the caller already has an identifier, bypassing the
   * provider.
   */
  public static DeleteTransactionRuleOperation newInstance(UnitTypeDataIdentifier identifier,
      long ruleId, DeleteTransactionRuleRequestBody deleteTransactionRuleRequestBody) {
    return new DeleteTransactionRuleOperation(identifier, ruleId, deleteTransactionRuleRequestBody);
  }
}

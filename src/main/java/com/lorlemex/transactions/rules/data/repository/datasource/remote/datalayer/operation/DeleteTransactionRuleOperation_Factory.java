/*
 * Builds DeleteTransactionRuleOperation objects by combining one injected UnitTypeDataIdentifier
 * with a rule id and request body given by the caller. It does not implement Factory, whose get()
 * takes no arguments, because two of the three constructor values exist only at call time.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation;

import com.lorlemex.transactions.rules.data.model.DeleteTransactionRuleRequestBody;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DeleteTransactionRuleOperation_Factory {
  private final Provider<UnitTypeDataIdentifier> identifierProvider;

  public DeleteTransactionRuleOperation_Factory(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    this.identifierProvider = identifierProvider;
  }

  /**
   * The identifier provider is consulted on every call. ruleId and the body are passed through
   * unchanged, with no check on their values or on null.
   */
  public DeleteTransactionRuleOperation get(long ruleId,
      DeleteTransactionRuleRequestBody deleteTransactionRuleRequestBody) {
    return newInstance(identifierProvider.get(), ruleId, deleteTransactionRuleRequestBody);
  }

  public static DeleteTransactionRuleOperation_Factory create(
      Provider<UnitTypeDataIdentifier> identifierProvider) {
    return new DeleteTransactionRuleOperation_Factory(identifierProvider);
  }

  public static DeleteTransactionRuleOperation newInstance(UnitTypeDataIdentifier identifier,
      long ruleId, DeleteTransactionRuleRequestBody deleteTransactionRuleRequestBody) {
    return new DeleteTransactionRuleOperation(identifier, ruleId, deleteTransactionRuleRequestBody);
  }
}

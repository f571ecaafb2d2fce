/*
 * Adapts a DeleteTransactionRuleOperation_Factory to the assisted-factory interface, so callers
 * supply a rule id and request body at call time and get a new operation built by the delegate.
 * The static create wraps one adapter in a Provider that hands back that same adapter on every
 * get.
 */
package com.lorlemex.rules.di.assistedFactory;

import com.lorlemex.rules.data.model.DeleteTransactionRuleRequestBody;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.DeleteTransactionRuleOperation;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.DeleteTransactionRuleOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeleteTransactionRuleOperationAssistedFactory_Impl implements DeleteTransactionRuleOperationAssistedFactory {
  private final DeleteTransactionRuleOperation_Factory delegateFactory;

  DeleteTransactionRuleOperationAssistedFactory_Impl(
      DeleteTransactionRuleOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeleteTransactionRuleOperation create(long ruleId,
      DeleteTransactionRuleRequestBody deleteTransactionRuleRequestBody) {
    // Both arguments pass to the delegate's get unchanged and in the same order; a null body is
    // not checked here.
    return delegateFactory.get(ruleId, deleteTransactionRuleRequestBody);
  }

  public static Provider<DeleteTransactionRuleOperationAssistedFactory> create(
      DeleteTransactionRuleOperation_Factory delegateFactory) {
    // InstanceFactory holds this single adapter, so every injection site shares it.
    return InstanceFactory.create(new DeleteTransactionRuleOperationAssistedFactory_Impl(delegateFactory));
  }
}

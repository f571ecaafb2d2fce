/*
 * Adapts the delete-rule operation's factory to the DeleteTransactionRuleOperationAssistedFactory
 * interface. Callers supply the rule id and request body when they call create, and the wrapped
 * DeleteTransactionRuleOperation_Factory supplies everything else the operation needs.
 */
package com.lorlemex.transactions.rules.di.assistedFactory;

import com.lorlemex.transactions.rules.data.model.DeleteTransactionRuleRequestBody;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.DeleteTransactionRuleOperation;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.DeleteTransactionRuleOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeleteTransactionRuleOperationAssistedFactory_Impl implements DeleteTransactionRuleOperationAssistedFactory {
  private final DeleteTransactionRuleOperation_Factory delegateFactory;

  /**
   * Package-private, so code outside this package obtains an instance only through the static
   * create method below.
   */
  DeleteTransactionRuleOperationAssistedFactory_Impl(DeleteTransactionRuleOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeleteTransactionRuleOperation create(long ruleId,
      DeleteTransactionRuleRequestBody requestBody) {
    // Both arguments are forwarded in the order they arrive, and the result is exactly what the
    // delegate's get returns.
    return delegateFactory.get(ruleId, requestBody);
  }

  public static Provider<DeleteTransactionRuleOperationAssistedFactory> create(
      DeleteTransactionRuleOperation_Factory delegateFactory) {
    // InstanceFactory hands back this one wrapper on every get, so all injection sites share it.
    return InstanceFactory.create(new DeleteTransactionRuleOperationAssistedFactory_Impl(delegateFactory));
  }
}

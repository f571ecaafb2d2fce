/*
 * Bridges UpdateTransactionRuleOperation_Factory to the
 * UpdateTransactionRuleOperationAssistedFactory interface. A long rule id and a request body
 * arrive per call, and the wrapped factory supplies the other dependencies.
 */
package com.lorlemex.transactions.rules.di.assistedFactory;

import com.lorlemex.transactions.rules.data.model.UpdateTransactionRuleRequestBody;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionRuleOperation;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionRuleOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateTransactionRuleOperationAssistedFactory_Impl implements UpdateTransactionRuleOperationAssistedFactory {
  private final UpdateTransactionRuleOperation_Factory delegateFactory;

  /**
   * Package-private, so code in other packages must go through the static create method.
   */
  UpdateTransactionRuleOperationAssistedFactory_Impl(UpdateTransactionRuleOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateTransactionRuleOperation create(long ruleId,
      UpdateTransactionRuleRequestBody requestBody) {
    // This is a direct pass-through: same argument order, and it returns whatever the delegate's
    // get produces.
    return delegateFactory.get(ruleId, requestBody);
  }

  public static Provider<UpdateTransactionRuleOperationAssistedFactory> create(
      UpdateTransactionRuleOperation_Factory delegateFactory) {
    // InstanceFactory wraps one fixed instance, so every get on this Provider returns the same
    // adapter.
    return InstanceFactory.create(new UpdateTransactionRuleOperationAssistedFactory_Impl(delegateFactory));
  }
}

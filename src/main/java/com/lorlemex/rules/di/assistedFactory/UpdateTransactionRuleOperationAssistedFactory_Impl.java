/*
 * Adapts an UpdateTransactionRuleOperation_Factory to the assisted-factory interface, so callers
 * give a numeric rule id and a request body at call time and each create returns the operation the
 * delegate builds from them. The static create wraps one adapter in a Provider that returns that
 * same instance on every get.
 */
package com.lorlemex.rules.di.assistedFactory;

import com.lorlemex.rules.data.model.UpdateTransactionRuleRequestBody;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionRuleOperation;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionRuleOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateTransactionRuleOperationAssistedFactory_Impl implements UpdateTransactionRuleOperationAssistedFactory {
  private final UpdateTransactionRuleOperation_Factory delegateFactory;

  UpdateTransactionRuleOperationAssistedFactory_Impl(
      UpdateTransactionRuleOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateTransactionRuleOperation create(long ruleId,
      UpdateTransactionRuleRequestBody updateTransactionRuleRequestBody) {
    // Passes ruleId and body through unchanged to the delegate's get; the body is not checked for
    // null here.
    return delegateFactory.get(ruleId, updateTransactionRuleRequestBody);
  }

  public static Provider<UpdateTransactionRuleOperationAssistedFactory> create(
      UpdateTransactionRuleOperation_Factory delegateFactory) {
    // InstanceFactory keeps this one adapter, so all injection sites share it.
    return InstanceFactory.create(new UpdateTransactionRuleOperationAssistedFactory_Impl(delegateFactory));
  }
}

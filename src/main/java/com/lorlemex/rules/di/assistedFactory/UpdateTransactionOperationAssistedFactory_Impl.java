/*
 * Adapts an UpdateTransactionOperation_Factory to the assisted-factory interface: callers pass a
 * transaction id string and a request body, and each create call returns the operation the
 * delegate builds from them. The static create wraps one adapter in a Provider that always returns
 * that same adapter.
 */
package com.lorlemex.rules.di.assistedFactory;

import com.lorlemex.rules.data.model.UpdateTransactionRequestBody;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionOperation;
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateTransactionOperationAssistedFactory_Impl implements UpdateTransactionOperationAssistedFactory {
  private final UpdateTransactionOperation_Factory delegateFactory;

  UpdateTransactionOperationAssistedFactory_Impl(UpdateTransactionOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateTransactionOperation create(String id,
      UpdateTransactionRequestBody updateTransactionRequestBody) {
    // The id and body go straight to the delegate's get; neither is checked or copied here.
    return delegateFactory.get(id, updateTransactionRequestBody);
  }

  public static Provider<UpdateTransactionOperationAssistedFactory> create(
      UpdateTransactionOperation_Factory delegateFactory) {
    // One adapter instance is shared by everything that injects this provider.
    return InstanceFactory.create(new UpdateTransactionOperationAssistedFactory_Impl(delegateFactory));
  }
}

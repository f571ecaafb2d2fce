/*
 * Exposes UpdateTransactionOperation_Factory through the UpdateTransactionOperationAssistedFactory
 * interface. The caller passes a String transaction id and a request body at call time, and this
 * class forwards both to the wrapped factory.
 */
package com.lorlemex.transactions.rules.di.assistedFactory;

import com.lorlemex.transactions.rules.data.model.UpdateTransactionRequestBody;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionOperation;
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateTransactionOperationAssistedFactory_Impl implements UpdateTransactionOperationAssistedFactory {
  private final UpdateTransactionOperation_Factory delegateFactory;

  /**
   * Package-private; outside this package, instances come from the static create method.
   */
  UpdateTransactionOperationAssistedFactory_Impl(UpdateTransactionOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateTransactionOperation create(String transactionId,
      UpdateTransactionRequestBody requestBody) {
    // The transaction id is passed through as-is, and whatever the delegate's get returns is
    // returned unchanged.
    return delegateFactory.get(transactionId, requestBody);
  }

  public static Provider<UpdateTransactionOperationAssistedFactory> create(
      UpdateTransactionOperation_Factory delegateFactory) {
    // The returned Provider always yields this same wrapper instance, so it is shared by every
    // place that injects the assisted factory.
    return InstanceFactory.create(new UpdateTransactionOperationAssistedFactory_Impl(delegateFactory));
  }
}

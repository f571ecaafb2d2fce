/*
 * Implements the assisted factory interface by delegating to the operation factory. Each create
 * call forwards its request body to the delegate's get, which supplies the injected dependencies
 * and returns a new operation.
 */
package com.lorlemex.core.bulkUpdate.di.assistedFactory;

import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody;
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.operation.BulkUpdateTransactionsOperation;
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.operation.BulkUpdateTransactionsOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BulkUpdateTransactionsOperationAssistedFactory_Impl implements BulkUpdateTransactionsOperationAssistedFactory {
  private final BulkUpdateTransactionsOperation_Factory delegateFactory;

  BulkUpdateTransactionsOperationAssistedFactory_Impl(
      BulkUpdateTransactionsOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BulkUpdateTransactionsOperation create(BulkUpdateRequestBody bulkUpdateId) {
    return delegateFactory.get(bulkUpdateId);
  }

  public static Provider<BulkUpdateTransactionsOperationAssistedFactory> create(
      BulkUpdateTransactionsOperation_Factory delegateFactory) {
    // Wraps one Impl in InstanceFactory, so every get on the returned provider gives back that
    // same Impl and its single delegate.
    return InstanceFactory.create(new BulkUpdateTransactionsOperationAssistedFactory_Impl(delegateFactory));
  }
}

/*
 * Implements the assisted-factory interface by delegating to UpdateCacheDataOperation_Factory.
 * create(BillersResponse) hands the response to the delegate's get(), which adds the injected list
 * identifier. The static create wraps a single implementation object in a Provider so that Dagger
 * can inject the interface type.
 */
package com.intuit.billnegotiation.data.repository.dataSource.local.operation.assistedFactory;

import com.intuit.billnegotiation.data.repository.dataSource.local.operation.UpdateCacheDataOperation;
import com.intuit.billnegotiation.data.repository.dataSource.local.operation.UpdateCacheDataOperation_Factory;
import com.intuit.shared.model.BillersResponse;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationUpdateCacheDataOperationAssistedFactory_Impl implements BillNegotiationUpdateCacheDataOperationAssistedFactory {
  private final UpdateCacheDataOperation_Factory delegateFactory;

  BillNegotiationUpdateCacheDataOperationAssistedFactory_Impl(
      UpdateCacheDataOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateCacheDataOperation create(BillersResponse billersResponse) {
    return delegateFactory.get(billersResponse);
  }

  public static Provider<BillNegotiationUpdateCacheDataOperationAssistedFactory> create(
      UpdateCacheDataOperation_Factory delegateFactory) {
    // InstanceFactory returns this same object on every get(), so all injection points served by
    // this Provider share one assisted factory.
    return InstanceFactory.create(new BillNegotiationUpdateCacheDataOperationAssistedFactory_Impl(delegateFactory));
  }
}

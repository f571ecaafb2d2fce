/*
 * Implements the assisted factory interface for fetching a biller form by forwarding each create
 * call to a stored BillNegotiationFetchBillerFormDataOperation_Factory. That factory supplies the
 * injected dependencies, while the caller supplies only the biller id.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory;

import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationFetchBillerFormDataOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationFetchBillerFormDataOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationFetchBillerFormOperationAssistedFactory_Impl implements BillNegotiationFetchBillerFormOperationAssistedFactory {
  private final BillNegotiationFetchBillerFormDataOperation_Factory delegateFactory;

  BillNegotiationFetchBillerFormOperationAssistedFactory_Impl(
      BillNegotiationFetchBillerFormDataOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BillNegotiationFetchBillerFormDataOperation create(long billerId) {
    return delegateFactory.get(billerId);
  }

  /**
   * Wraps a new instance in InstanceFactory so Dagger hands out this single object as the assisted
   * factory, shared by all users of the returned Provider.
   */
  public static Provider<BillNegotiationFetchBillerFormOperationAssistedFactory> create(
      BillNegotiationFetchBillerFormDataOperation_Factory delegateFactory) {
    return InstanceFactory.create(new BillNegotiationFetchBillerFormOperationAssistedFactory_Impl(delegateFactory));
  }
}

/*
 * Implements the assisted factory for post operations by handing each request to a stored
 * BillNegotiationPostBillerOperation_Factory, which adds the injected dependencies.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory;

import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPostBillerOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPostBillerOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationPostBillerDataOperationAssistedFactory_Impl implements BillNegotiationPostBillerDataOperationAssistedFactory {
  private final BillNegotiationPostBillerOperation_Factory delegateFactory;

  BillNegotiationPostBillerDataOperationAssistedFactory_Impl(
      BillNegotiationPostBillerOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Reorders the arguments for the delegate, whose get expects billerId before date: create("d",
   * 9) turns into get(9, "d").
   */
  @Override
  public BillNegotiationPostBillerOperation create(String date, long billerId) {
    return delegateFactory.get(billerId, date);
  }

  /**
   * The returned Provider, being an InstanceFactory, yields this same wrapper object every time.
   */
  public static Provider<BillNegotiationPostBillerDataOperationAssistedFactory> create(
      BillNegotiationPostBillerOperation_Factory delegateFactory) {
    return InstanceFactory.create(new BillNegotiationPostBillerDataOperationAssistedFactory_Impl(delegateFactory));
  }
}

/*
 * Implements the assisted factory for patch operations by delegating to a stored
 * BillNegotiationPatchBillerOperation_Factory, which adds the injected dependencies.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory;

import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPatchBillerOperation;
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationPatchBillerOperation_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationPatchBillerDateOperationAssistedFactory_Impl implements BillNegotiationPatchBillerDateOperationAssistedFactory {
  private final BillNegotiationPatchBillerOperation_Factory delegateFactory;

  BillNegotiationPatchBillerDateOperationAssistedFactory_Impl(
      BillNegotiationPatchBillerOperation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The interface takes date before billerId while the delegate wants billerId first, so the two
   * are swapped here; create("d", 5) becomes get(5, "d").
   */
  @Override
  public BillNegotiationPatchBillerOperation create(String date, long billerId) {
    return delegateFactory.get(billerId, date);
  }

  /**
   * InstanceFactory returns the one wrapped object on every get.
   */
  public static Provider<BillNegotiationPatchBillerDateOperationAssistedFactory> create(
      BillNegotiationPatchBillerOperation_Factory delegateFactory) {
    return InstanceFactory.create(new BillNegotiationPatchBillerDateOperationAssistedFactory_Impl(delegateFactory));
  }
}

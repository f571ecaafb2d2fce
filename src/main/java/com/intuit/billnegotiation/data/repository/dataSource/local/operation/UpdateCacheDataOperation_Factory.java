/*
 * Builds UpdateCacheDataOperation objects, which need one injected value, a
 * BillNegotiationListDataIdentifier, and one value from the caller, a BillersResponse. Because of
 * that runtime argument, this class does not implement Factory.
 * BillNegotiationUpdateCacheDataOperationAssistedFactory_Impl wraps it and forwards each
 * create(BillersResponse) call to get().
 */
package com.intuit.billnegotiation.data.repository.dataSource.local.operation;

import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationListDataIdentifier;
import com.intuit.shared.model.BillersResponse;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateCacheDataOperation_Factory {
  private final Provider<BillNegotiationListDataIdentifier> billNegotiationListDataIdentifierProvider;

  public UpdateCacheDataOperation_Factory(
      Provider<BillNegotiationListDataIdentifier> billNegotiationListDataIdentifierProvider) {
    this.billNegotiationListDataIdentifierProvider = billNegotiationListDataIdentifierProvider;
  }

  /**
   * Pairs a provider-supplied identifier with the response passed in, so each response gets its
   * own operation. The response is passed through as given, with no check here.
   */
  public UpdateCacheDataOperation get(BillersResponse billersResponse) {
    return newInstance(billNegotiationListDataIdentifierProvider.get(), billersResponse);
  }

  public static UpdateCacheDataOperation_Factory create(
      Provider<BillNegotiationListDataIdentifier> billNegotiationListDataIdentifierProvider) {
    return new UpdateCacheDataOperation_Factory(billNegotiationListDataIdentifierProvider);
  }

  public static UpdateCacheDataOperation newInstance(
      BillNegotiationListDataIdentifier billNegotiationListDataIdentifier,
      BillersResponse billersResponse) {
    return new UpdateCacheDataOperation(billNegotiationListDataIdentifier, billersResponse);
  }
}

/*
 * Dagger factory for RetrieveBillersDataOperation, whose only dependency is a
 * BillNegotiationListDataIdentifier. get() reads the identifier from the stored Provider and
 * forwards it to newInstance(), which calls the constructor. UpdateCacheDataOperation_Factory also
 * takes this same identifier type.
 */
package com.intuit.billnegotiation.data.repository.dataSource.local.operation;

import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationListDataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RetrieveBillersDataOperation_Factory implements Factory<RetrieveBillersDataOperation> {
  private final Provider<BillNegotiationListDataIdentifier> billNegotiationListDataIdentifierProvider;

  public RetrieveBillersDataOperation_Factory(
      Provider<BillNegotiationListDataIdentifier> billNegotiationListDataIdentifierProvider) {
    this.billNegotiationListDataIdentifierProvider = billNegotiationListDataIdentifierProvider;
  }

  @Override
  public RetrieveBillersDataOperation get() {
    // Each call gives a new operation, though the identifier it receives may be shared if its
    // provider is scoped.
    return newInstance(billNegotiationListDataIdentifierProvider.get());
  }

  public static RetrieveBillersDataOperation_Factory create(
      Provider<BillNegotiationListDataIdentifier> billNegotiationListDataIdentifierProvider) {
    return new RetrieveBillersDataOperation_Factory(billNegotiationListDataIdentifierProvider);
  }

  public static RetrieveBillersDataOperation newInstance(
      BillNegotiationListDataIdentifier billNegotiationListDataIdentifier) {
    return new RetrieveBillersDataOperation(billNegotiationListDataIdentifier);
  }
}

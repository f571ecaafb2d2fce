/*
 * Supplies BillNegotiationFetchBillersOperation instances to Dagger through the Factory interface,
 * so unlike the other operation factories here its get needs no caller arguments. Four providers
 * are stored at construction: request type string, endpoint configuration manager, list data
 * identifier and Gson. Each one is read on every get. create is the static wiring entry point, and
 * newInstance is the direct constructor path that bypasses the providers.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation;

import com.google.gson.Gson;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationListDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationFetchBillersOperation_Factory implements Factory<BillNegotiationFetchBillersOperation> {
  private final Provider<String> serviceRequestTypeProvider;

  private final Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerProvider;

  private final Provider<BillNegotiationListDataIdentifier> billNegotiationListDataIdentifierProvider;

  /**
   * Gson instance handed to the operation; whether it is shared between operations depends on how
   * its binding is scoped, not on this class.
   */
  private final Provider<Gson> gsonProvider;

  public BillNegotiationFetchBillersOperation_Factory(Provider<String> serviceRequestTypeProvider,
      Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<BillNegotiationListDataIdentifier> billNegotiationListDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    this.serviceRequestTypeProvider = serviceRequestTypeProvider;
    this.endpointConfigurationManagerProvider = endpointConfigurationManagerProvider;
    this.billNegotiationListDataIdentifierProvider = billNegotiationListDataIdentifierProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call reads all four providers in declaration order and returns a new operation; no
   * instance is kept between calls.
   */
  @Override
  public BillNegotiationFetchBillersOperation get() {
    return newInstance(serviceRequestTypeProvider.get(), endpointConfigurationManagerProvider.get(), billNegotiationListDataIdentifierProvider.get(), gsonProvider.get());
  }

  public static BillNegotiationFetchBillersOperation_Factory create(
      Provider<String> serviceRequestTypeProvider,
      Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<BillNegotiationListDataIdentifier> billNegotiationListDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    return new BillNegotiationFetchBillersOperation_Factory(serviceRequestTypeProvider, endpointConfigurationManagerProvider, billNegotiationListDataIdentifierProvider, gsonProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order as the fields, with gson last.
   */
  public static BillNegotiationFetchBillersOperation newInstance(String serviceRequestType,
      BillNegotiationEndpointConfigurationManager endpointConfigurationManager,
      BillNegotiationListDataIdentifier billNegotiationListDataIdentifier, Gson gson) {
    return new BillNegotiationFetchBillersOperation(serviceRequestType, endpointConfigurationManager, billNegotiationListDataIdentifier, gson);
  }
}

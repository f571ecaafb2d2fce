/*
 * Creates BillNegotiationPostBillerOperation objects by combining four injected dependencies with
 * a biller id and a date string that the caller gives per call. The dependencies are the request
 * type string, endpoint configuration manager, post data identifier and Gson. The providers are
 * kept from construction and read on every get, which hands all six values to newInstance for the
 * constructor call. Without the Factory interface, it is driven by
 * BillNegotiationPostBillerDataOperationAssistedFactory_Impl.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation;

import com.google.gson.Gson;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationPostDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationPostBillerOperation_Factory {
  private final Provider<String> serviceRequestTypeProvider;

  private final Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerV2Provider;

  private final Provider<BillNegotiationPostDataIdentifier> billNegotiationPostDataIdentifierProvider;

  private final Provider<Gson> gsonProvider;

  public BillNegotiationPostBillerOperation_Factory(
      Provider<String> serviceRequestTypeProvider,
      Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerV2Provider,
      Provider<BillNegotiationPostDataIdentifier> billNegotiationPostDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    this.serviceRequestTypeProvider = serviceRequestTypeProvider;
    this.endpointConfigurationManagerV2Provider = endpointConfigurationManagerV2Provider;
    this.billNegotiationPostDataIdentifierProvider = billNegotiationPostDataIdentifierProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * No instance is cached: each call reads all four providers and returns a new operation.
   * billerId and date are passed through without any check, so null or empty dates reach the
   * constructor as given.
   */
  public BillNegotiationPostBillerOperation get(long billerId, String date) {
    return newInstance(serviceRequestTypeProvider.get(), endpointConfigurationManagerV2Provider.get(), billNegotiationPostDataIdentifierProvider.get(), billerId, date, gsonProvider.get());
  }

  public static BillNegotiationPostBillerOperation_Factory create(
      Provider<String> serviceRequestTypeProvider,
      Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerV2Provider,
      Provider<BillNegotiationPostDataIdentifier> billNegotiationPostDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    return new BillNegotiationPostBillerOperation_Factory(serviceRequestTypeProvider, endpointConfigurationManagerV2Provider, billNegotiationPostDataIdentifierProvider, gsonProvider);
  }

  /**
   * Parameter order must stay in step with the operation constructor: the two caller values sit
   * between the identifier and Gson.
   */
  public static BillNegotiationPostBillerOperation newInstance(String serviceRequestType,
      BillNegotiationEndpointConfigurationManager endpointConfigurationManager,
      BillNegotiationPostDataIdentifier billNegotiationPostDataIdentifier, long billerId, String date,
      Gson gson) {
    return new BillNegotiationPostBillerOperation(serviceRequestType, endpointConfigurationManager, billNegotiationPostDataIdentifier, billerId, date, gson);
  }
}

/*
 * Builds BillNegotiationPatchBillerOperation objects from four injected dependencies plus a biller
 * id and a date string given per call. Providers for the request type, the endpoint configuration
 * manager, the patch data identifier and Gson are held from construction. get reads them each time
 * before passing everything to newInstance. It has no Factory interface;
 * BillNegotiationPatchBillerDateOperationAssistedFactory_Impl wraps it and forwards its date and
 * billerId.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation;

import com.google.gson.Gson;
import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationPatchDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationPatchBillerOperation_Factory {
  private final Provider<String> serviceRequestTypeProvider;

  /**
   * Read once per get call and passed as the endpointConfigurationManager argument of newInstance.
   */
  private final Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerV2Provider;

  private final Provider<BillNegotiationPatchDataIdentifier> billNegotiationPatchDataIdentifierProvider;

  private final Provider<Gson> gsonProvider;

  public BillNegotiationPatchBillerOperation_Factory(
      Provider<String> serviceRequestTypeProvider,
      Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerV2Provider,
      Provider<BillNegotiationPatchDataIdentifier> billNegotiationPatchDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    this.serviceRequestTypeProvider = serviceRequestTypeProvider;
    this.endpointConfigurationManagerV2Provider = endpointConfigurationManagerV2Provider;
    this.billNegotiationPatchDataIdentifierProvider = billNegotiationPatchDataIdentifierProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Caller values sit between the injected ones: request type, manager, identifier, then billerId
   * and date, then Gson last. A call get(7, d) builds the operation with billerId 7 and date d.
   * The date is passed on with no check, so null or empty strings reach the operation unchanged.
   */
  public BillNegotiationPatchBillerOperation get(long billerId, String date) {
    return newInstance(serviceRequestTypeProvider.get(), endpointConfigurationManagerV2Provider.get(), billNegotiationPatchDataIdentifierProvider.get(), billerId, date, gsonProvider.get());
  }

  public static BillNegotiationPatchBillerOperation_Factory create(
      Provider<String> serviceRequestTypeProvider,
      Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerV2Provider,
      Provider<BillNegotiationPatchDataIdentifier> billNegotiationPatchDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    return new BillNegotiationPatchBillerOperation_Factory(serviceRequestTypeProvider, endpointConfigurationManagerV2Provider, billNegotiationPatchDataIdentifierProvider, gsonProvider);
  }

  public static BillNegotiationPatchBillerOperation newInstance(String serviceRequestType,
      BillNegotiationEndpointConfigurationManager endpointConfigurationManager,
      BillNegotiationPatchDataIdentifier billNegotiationPatchDataIdentifier, long billerId,
      String date, Gson gson) {
    return new BillNegotiationPatchBillerOperation(serviceRequestType, endpointConfigurationManager, billNegotiationPatchDataIdentifier, billerId, date, gson);
  }
}

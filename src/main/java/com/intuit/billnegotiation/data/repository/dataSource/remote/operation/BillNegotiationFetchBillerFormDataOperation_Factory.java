/*
 * Creates BillNegotiationFetchBillerFormDataOperation instances by joining three injected
 * dependencies, each taken from its own javax.inject Provider, with a biller id chosen by the
 * caller. The providers are stored at construction. get reads each one and hands the values and
 * the id to newInstance, which calls the operation constructor. Because get takes an argument,
 * this class does not implement Dagger's Factory and is reached through
 * BillNegotiationFetchBillerFormOperationAssistedFactory_Impl.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote.operation;

import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationFormDataIdentifier;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationFetchBillerFormDataOperation_Factory {
  private final Provider<String> serviceRequestTypeProvider;

  private final Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerProvider;

  private final Provider<BillNegotiationFormDataIdentifier> billerFormDataIdentifierProvider;

  public BillNegotiationFetchBillerFormDataOperation_Factory(
      Provider<String> serviceRequestTypeProvider,
      Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<BillNegotiationFormDataIdentifier> billerFormDataIdentifierProvider) {
    this.serviceRequestTypeProvider = serviceRequestTypeProvider;
    this.endpointConfigurationManagerProvider = endpointConfigurationManagerProvider;
    this.billerFormDataIdentifierProvider = billerFormDataIdentifierProvider;
  }

  /**
   * Every call reads all three providers again and builds a fresh operation. Nothing is cached
   * here, so two calls with billerId 42 give two distinct objects.
   */
  public BillNegotiationFetchBillerFormDataOperation get(long billerId) {
    return newInstance(serviceRequestTypeProvider.get(), endpointConfigurationManagerProvider.get(), billerFormDataIdentifierProvider.get(), billerId);
  }

  public static BillNegotiationFetchBillerFormDataOperation_Factory create(
      Provider<String> serviceRequestTypeProvider,
      Provider<BillNegotiationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<BillNegotiationFormDataIdentifier> billerFormDataIdentifierProvider) {
    return new BillNegotiationFetchBillerFormDataOperation_Factory(serviceRequestTypeProvider, endpointConfigurationManagerProvider, billerFormDataIdentifierProvider);
  }

  /**
   * Plain constructor call with billerId last, matching the operation's own parameter order.
   */
  public static BillNegotiationFetchBillerFormDataOperation newInstance(
      String serviceRequestType,
      BillNegotiationEndpointConfigurationManager endpointConfigurationManager,
      BillNegotiationFormDataIdentifier billerFormDataIdentifier, long billerId) {
    return new BillNegotiationFetchBillerFormDataOperation(serviceRequestType, endpointConfigurationManager, billerFormDataIdentifier, billerId);
  }
}

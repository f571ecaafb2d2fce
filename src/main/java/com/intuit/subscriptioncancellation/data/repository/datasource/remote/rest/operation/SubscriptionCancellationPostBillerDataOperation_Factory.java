/*
 * Builds SubscriptionCancellationPostBillerDataOperation from four injected values and two values
 * from the caller: a biller id and a String payload. It has the same layout as the PATCH factory
 * but takes a POST-specific data identifier. Because the id and payload are known only per
 * request, it exposes get(long, String) for an assisted factory instead of Dagger's no-argument
 * Factory. Each get resolves the providers anew and delegates to newInstance.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation;

import com.google.gson.Gson;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationPostBillerDataOperation_Factory {
  private final Provider<String> serviceRequestTypeProvider;

  private final Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider;

  /**
   * The POST-specific identifier, with no dependencies of its own; it comes from
   * SubscriptionCancellationPostDataIdentifier_Factory.
   */
  private final Provider<SubscriptionCancellationPostDataIdentifier> subscriptionCancellationPostDataIdentifierProvider;

  /**
   * Resolved after the other three providers on each call and passed as the final constructor
   * argument.
   */
  private final Provider<Gson> gsonProvider;

  public SubscriptionCancellationPostBillerDataOperation_Factory(
      Provider<String> serviceRequestTypeProvider,
      Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<SubscriptionCancellationPostDataIdentifier> subscriptionCancellationPostDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    this.serviceRequestTypeProvider = serviceRequestTypeProvider;
    this.endpointConfigurationManagerProvider = endpointConfigurationManagerProvider;
    this.subscriptionCancellationPostDataIdentifierProvider = subscriptionCancellationPostDataIdentifierProvider;
    this.gsonProvider = gsonProvider;
  }

  public SubscriptionCancellationPostBillerDataOperation get(long billerId, String payload) {
    // The caller's billerId and payload fill the fourth and fifth constructor positions. For
    // example, get(7L, body) yields a new operation with the injected type, manager and
    // identifier, then 7, body and Gson. Every call builds a separate operation.
    return newInstance(serviceRequestTypeProvider.get(), endpointConfigurationManagerProvider.get(), subscriptionCancellationPostDataIdentifierProvider.get(), billerId, payload, gsonProvider.get());
  }

  public static SubscriptionCancellationPostBillerDataOperation_Factory create(
      Provider<String> serviceRequestTypeProvider,
      Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<SubscriptionCancellationPostDataIdentifier> subscriptionCancellationPostDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    // Stores the four providers without resolving any of them.
    return new SubscriptionCancellationPostBillerDataOperation_Factory(serviceRequestTypeProvider, endpointConfigurationManagerProvider, subscriptionCancellationPostDataIdentifierProvider, gsonProvider);
  }

  public static SubscriptionCancellationPostBillerDataOperation newInstance(
      String serviceRequestType,
      SubscriptionCancellationEndpointConfigurationManager subscriptionCancellationEndpointConfigurationManager,
      SubscriptionCancellationPostDataIdentifier subscriptionCancellationPostDataIdentifier,
      long billerId, String payload, Gson gson) {
    // The constructor order must match exactly. The two String parameters, serviceRequestType and
    // payload, are separated only by position, so swapping them would still compile.
    return new SubscriptionCancellationPostBillerDataOperation(serviceRequestType, subscriptionCancellationEndpointConfigurationManager, subscriptionCancellationPostDataIdentifier, billerId, payload, gson);
  }
}

/*
 * Builds SubscriptionCancellationPatchBillerDataOperation from four injected values and two values
 * from the caller: a biller id and a String payload. Because of those runtime arguments it offers
 * get(long, String) instead of implementing Dagger's Factory, and an assisted factory is expected
 * to call it. On each call it resolves the request-type string, endpoint manager, patch-data
 * identifier and Gson. newInstance then places the caller's id and payload between the identifier
 * and Gson in the constructor call.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation;

import com.google.gson.Gson;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationPatchBillerDataOperation_Factory {
  private final Provider<String> serviceRequestTypeProvider;

  private final Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider;

  /**
   * The PATCH-specific identifier, with no dependencies of its own; it comes from
   * SubscriptionCancellationPatchDataIdentifier_Factory.
   */
  private final Provider<SubscriptionCancellationPatchDataIdentifier> subscriptionCancellationPatchDataIdentifierProvider;

  /**
   * Resolved last on each get call, after the request-type string, manager and identifier.
   */
  private final Provider<Gson> gsonProvider;

  public SubscriptionCancellationPatchBillerDataOperation_Factory(
      Provider<String> serviceRequestTypeProvider,
      Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<SubscriptionCancellationPatchDataIdentifier> subscriptionCancellationPatchDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    this.serviceRequestTypeProvider = serviceRequestTypeProvider;
    this.endpointConfigurationManagerProvider = endpointConfigurationManagerProvider;
    this.subscriptionCancellationPatchDataIdentifierProvider = subscriptionCancellationPatchDataIdentifierProvider;
    this.gsonProvider = gsonProvider;
  }

  public SubscriptionCancellationPatchBillerDataOperation get(long billerId, String payload) {
    // The argument order is: injected type, manager and identifier, then caller-supplied billerId
    // and payload, then injected Gson. For example, get(7L, body) builds the operation with 7 and
    // body in the fourth and fifth positions. The payload string is passed through as is, so null
    // or empty strings reach the constructor unchanged.
    return newInstance(serviceRequestTypeProvider.get(), endpointConfigurationManagerProvider.get(), subscriptionCancellationPatchDataIdentifierProvider.get(), billerId, payload, gsonProvider.get());
  }

  public static SubscriptionCancellationPatchBillerDataOperation_Factory create(
      Provider<String> serviceRequestTypeProvider,
      Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<SubscriptionCancellationPatchDataIdentifier> subscriptionCancellationPatchDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    // Only captures the providers; all resolution waits until get.
    return new SubscriptionCancellationPatchBillerDataOperation_Factory(serviceRequestTypeProvider, endpointConfigurationManagerProvider, subscriptionCancellationPatchDataIdentifierProvider, gsonProvider);
  }

  public static SubscriptionCancellationPatchBillerDataOperation newInstance(
      String serviceRequestType,
      SubscriptionCancellationEndpointConfigurationManager subscriptionCancellationEndpointConfigurationManager,
      SubscriptionCancellationPatchDataIdentifier subscriptionCancellationPatchDataIdentifier,
      long billerId, String payload, Gson gson) {
    // Mirrors the constructor's parameter list exactly. The POST factory uses the same layout, so
    // a change to one operation's constructor does not update the other.
    return new SubscriptionCancellationPatchBillerDataOperation(serviceRequestType, subscriptionCancellationEndpointConfigurationManager, subscriptionCancellationPatchDataIdentifier, billerId, payload, gson);
  }
}

/*
 * Supplies FetchSubscriptionsOperation to dependency injection from four injected values: a
 * request-type string, the endpoint configuration manager, a SubscriptionsListDataIdentifier and
 * Gson. It needs no runtime arguments, so it implements Dagger's Factory and is what
 * SubscriptionsRemoteDataSource_Factory receives for its fetch operation. get resolves the
 * providers in order and delegates to newInstance.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation;

import com.google.gson.Gson;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FetchSubscriptionsOperation_Factory implements Factory<FetchSubscriptionsOperation> {
  /**
   * The String binding that becomes the operation's request type. Every operation factory in this
   * package takes the same kind of provider.
   */
  private final Provider<String> serviceRequestTypeProvider;

  private final Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider;

  /**
   * The same identifier type is injected into the local retrieve and cache-update operations,
   * tying the remote fetch to the data those operations handle.
   */
  private final Provider<SubscriptionsListDataIdentifier> subscriptionsListDataIdentifierProvider;

  /**
   * Passed to the operation, presumably for JSON work; the screen-data factory above takes no
   * Gson.
   */
  private final Provider<Gson> gsonProvider;

  public FetchSubscriptionsOperation_Factory(Provider<String> serviceRequestTypeProvider,
      Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<SubscriptionsListDataIdentifier> subscriptionsListDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    this.serviceRequestTypeProvider = serviceRequestTypeProvider;
    this.endpointConfigurationManagerProvider = endpointConfigurationManagerProvider;
    this.subscriptionsListDataIdentifierProvider = subscriptionsListDataIdentifierProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FetchSubscriptionsOperation get() {
    // Each call resolves all four providers anew and returns a new operation.
    return newInstance(serviceRequestTypeProvider.get(), endpointConfigurationManagerProvider.get(), subscriptionsListDataIdentifierProvider.get(), gsonProvider.get());
  }

  public static FetchSubscriptionsOperation_Factory create(
      Provider<String> serviceRequestTypeProvider,
      Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<SubscriptionsListDataIdentifier> subscriptionsListDataIdentifierProvider,
      Provider<Gson> gsonProvider) {
    // Stores the providers only; no provider is asked for a value here.
    return new FetchSubscriptionsOperation_Factory(serviceRequestTypeProvider, endpointConfigurationManagerProvider, subscriptionsListDataIdentifierProvider, gsonProvider);
  }

  public static FetchSubscriptionsOperation newInstance(String serviceRequestType,
      SubscriptionCancellationEndpointConfigurationManager subscriptionCancellationEndpointConfigurationManager,
      SubscriptionsListDataIdentifier subscriptionsListDataIdentifier, Gson gson) {
    // The argument order (type string, manager, identifier, Gson) must match the constructor,
    // because the first and last have unrelated types and only positions tie them together.
    return new FetchSubscriptionsOperation(serviceRequestType, subscriptionCancellationEndpointConfigurationManager, subscriptionsListDataIdentifier, gson);
  }
}

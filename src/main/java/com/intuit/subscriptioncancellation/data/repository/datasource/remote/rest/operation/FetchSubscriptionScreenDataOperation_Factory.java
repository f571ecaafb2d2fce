/*
 * Builds FetchSubscriptionScreenDataOperation from three injected values and a biller id given by
 * the caller. It has no no-argument get and does not implement Dagger's Factory, because the
 * biller id is only known at request time; an assisted factory is expected to wrap it. Injected
 * values come from providers on each get call, and newInstance appends the caller's id as the last
 * constructor argument.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation;

import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class FetchSubscriptionScreenDataOperation_Factory {
  /**
   * A plain String binding. Its value is whatever the graph binds for String at this injection
   * point, passed unchanged as the first constructor argument.
   */
  private final Provider<String> serviceRequestTypeProvider;

  private final Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider;

  /**
   * Unlike the list and POST/PATCH factories, this one takes a form-data identifier and no Gson
   * provider.
   */
  private final Provider<SubscriptionFormDataIdentifier> subscriptionFormDataIdentifierProvider;

  public FetchSubscriptionScreenDataOperation_Factory(Provider<String> serviceRequestTypeProvider,
      Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<SubscriptionFormDataIdentifier> subscriptionFormDataIdentifierProvider) {
    this.serviceRequestTypeProvider = serviceRequestTypeProvider;
    this.endpointConfigurationManagerProvider = endpointConfigurationManagerProvider;
    this.subscriptionFormDataIdentifierProvider = subscriptionFormDataIdentifierProvider;
  }

  public FetchSubscriptionScreenDataOperation get(long billerId) {
    // The three providers are resolved on every call, and billerId passes through untouched. For
    // example, get(42L) builds an operation with the current request-type string, manager and
    // identifier, plus 42.
    return newInstance(serviceRequestTypeProvider.get(), endpointConfigurationManagerProvider.get(), subscriptionFormDataIdentifierProvider.get(), billerId);
  }

  public static FetchSubscriptionScreenDataOperation_Factory create(
      Provider<String> serviceRequestTypeProvider,
      Provider<SubscriptionCancellationEndpointConfigurationManager> endpointConfigurationManagerProvider,
      Provider<SubscriptionFormDataIdentifier> subscriptionFormDataIdentifierProvider) {
    return new FetchSubscriptionScreenDataOperation_Factory(serviceRequestTypeProvider, endpointConfigurationManagerProvider, subscriptionFormDataIdentifierProvider);
  }

  /**
   * The long billerId goes last in both this method and the constructor, so a new injected
   * dependency must be added before it to keep call sites aligned.
   */
  public static FetchSubscriptionScreenDataOperation newInstance(String serviceRequestType,
      SubscriptionCancellationEndpointConfigurationManager subscriptionCancellationEndpointConfigurationManager,
      SubscriptionFormDataIdentifier subscriptionFormDataIdentifier, long billerId) {
    return new FetchSubscriptionScreenDataOperation(serviceRequestType, subscriptionCancellationEndpointConfigurationManager, subscriptionFormDataIdentifier, billerId);
  }
}

/*
 * Creates GetSubscriptionsNetworkOperation objects for Dagger and wires in a
 * SubscriptionsDataIdentifier and a NetworkResponseToSubscriptionModelConverter. Both arrive as
 * Providers passed to create(). get() resolves each one and passes the results to newInstance,
 * which invokes the operation's constructor. Both dependency types have their own dependency-free
 * Factory classes in this package tree, and because Factory extends Provider those classes can
 * fill these slots.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository.operation;

import com.lorlemex.bills.subscriptions.v2.data.repository.SubscriptionsDataIdentifier;
import com.lorlemex.bills.subscriptions.v2.data.repository.operation.coverter.NetworkResponseToSubscriptionModelConverter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetSubscriptionsNetworkOperation_Factory implements Factory<GetSubscriptionsNetworkOperation> {
  private final Provider<SubscriptionsDataIdentifier> subscriptionsDataIdentifierProvider;

  // Supplies the second constructor argument; the argument order in newInstance must match the
  // operation constructor's signature.
  private final Provider<NetworkResponseToSubscriptionModelConverter> dataTypeConverterProvider;

  public GetSubscriptionsNetworkOperation_Factory(
      Provider<SubscriptionsDataIdentifier> subscriptionsDataIdentifierProvider,
      Provider<NetworkResponseToSubscriptionModelConverter> dataTypeConverterProvider) {
    this.subscriptionsDataIdentifierProvider = subscriptionsDataIdentifierProvider;
    this.dataTypeConverterProvider = dataTypeConverterProvider;
  }

  @Override
  public GetSubscriptionsNetworkOperation get() {
    // Resolves the identifier first and the converter second, both anew on each call.
    return newInstance(subscriptionsDataIdentifierProvider.get(), dataTypeConverterProvider.get());
  }

  public static GetSubscriptionsNetworkOperation_Factory create(
      Provider<SubscriptionsDataIdentifier> subscriptionsDataIdentifierProvider,
      Provider<NetworkResponseToSubscriptionModelConverter> dataTypeConverterProvider) {
    return new GetSubscriptionsNetworkOperation_Factory(subscriptionsDataIdentifierProvider, dataTypeConverterProvider);
  }

  // Static entry point for callers that already hold both dependencies and need no Provider.
  public static GetSubscriptionsNetworkOperation newInstance(
      SubscriptionsDataIdentifier subscriptionsDataIdentifier,
      NetworkResponseToSubscriptionModelConverter dataTypeConverter) {
    return new GetSubscriptionsNetworkOperation(subscriptionsDataIdentifier, dataTypeConverter);
  }
}

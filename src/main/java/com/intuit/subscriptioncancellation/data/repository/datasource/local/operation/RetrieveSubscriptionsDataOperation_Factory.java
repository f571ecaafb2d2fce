/*
 * Supplies RetrieveSubscriptionsDataOperation to dependency injection. get() pulls a
 * SubscriptionsListDataIdentifier from its provider and passes it to the constructor through
 * newInstance. The static create builds the factory from that provider, and newInstance lets
 * callers that already hold an identifier build the operation directly.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.local.operation;

import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.SubscriptionsListDataIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RetrieveSubscriptionsDataOperation_Factory implements Factory<RetrieveSubscriptionsDataOperation> {
  /**
   * Read again on every get(), so the identifier's lifetime and sharing follow however this
   * provider is scoped.
   */
  private final Provider<SubscriptionsListDataIdentifier> subscriptionsListDataIdentifierProvider;

  public RetrieveSubscriptionsDataOperation_Factory(
      Provider<SubscriptionsListDataIdentifier> subscriptionsListDataIdentifierProvider) {
    this.subscriptionsListDataIdentifierProvider = subscriptionsListDataIdentifierProvider;
  }

  @Override
  public RetrieveSubscriptionsDataOperation get() {
    // Each call builds a separate operation. Whether two operations share one identifier depends
    // on the provider.
    return newInstance(subscriptionsListDataIdentifierProvider.get());
  }

  public static RetrieveSubscriptionsDataOperation_Factory create(
      Provider<SubscriptionsListDataIdentifier> subscriptionsListDataIdentifierProvider) {
    return new RetrieveSubscriptionsDataOperation_Factory(subscriptionsListDataIdentifierProvider);
  }

  /**
   * The single place the constructor is called, used by get() and by callers that already hold the
   * dependency.
   */
  public static RetrieveSubscriptionsDataOperation newInstance(
      SubscriptionsListDataIdentifier subscriptionsListDataIdentifier) {
    return new RetrieveSubscriptionsDataOperation(subscriptionsListDataIdentifier);
  }
}

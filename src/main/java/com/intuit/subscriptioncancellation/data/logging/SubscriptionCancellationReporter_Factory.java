/*
 * Supplies SubscriptionCancellationReporter objects to Dagger, wrapping an IReporter taken from
 * its provider. create builds the factory, and newInstance builds a reporter directly.
 */
package com.intuit.subscriptioncancellation.data.logging;

import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationReporter_Factory implements Factory<SubscriptionCancellationReporter> {
  private final Provider<IReporter> _reporterProvider;

  public SubscriptionCancellationReporter_Factory(Provider<IReporter> _reporterProvider) {
    this._reporterProvider = _reporterProvider;
  }

  @Override
  public SubscriptionCancellationReporter get() {
    // Builds a new reporter on every call, asking the provider for an IReporter each time.
    return newInstance(_reporterProvider.get());
  }

  public static SubscriptionCancellationReporter_Factory create(
      Provider<IReporter> _reporterProvider) {
    return new SubscriptionCancellationReporter_Factory(_reporterProvider);
  }

  public static SubscriptionCancellationReporter newInstance(IReporter _reporter) {
    return new SubscriptionCancellationReporter(_reporter);
  }
}

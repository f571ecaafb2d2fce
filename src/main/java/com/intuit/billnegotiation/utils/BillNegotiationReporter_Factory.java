/*
 * Builds a BillNegotiationReporter from an IReporter taken from a provider. Each get() fetches the
 * reporter again and constructs a new object, because nothing is cached here.
 */
package com.intuit.billnegotiation.utils;

import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationReporter_Factory implements Factory<BillNegotiationReporter> {
  private final Provider<IReporter> _reporterProvider;

  public BillNegotiationReporter_Factory(Provider<IReporter> _reporterProvider) {
    this._reporterProvider = _reporterProvider;
  }

  @Override
  public BillNegotiationReporter get() {
    // The provider is read at call time, not at construction, so it decides whether the same
    // IReporter comes back.
    return newInstance(_reporterProvider.get());
  }

  public static BillNegotiationReporter_Factory create(Provider<IReporter> _reporterProvider) {
    return new BillNegotiationReporter_Factory(_reporterProvider);
  }

  /**
   * Lets a caller that already holds an IReporter build the reporter directly, without a provider.
   */
  public static BillNegotiationReporter newInstance(IReporter _reporter) {
    return new BillNegotiationReporter(_reporter);
  }
}

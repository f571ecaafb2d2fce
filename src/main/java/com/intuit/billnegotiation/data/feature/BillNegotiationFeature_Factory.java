/*
 * Supplies BillNegotiationFeature objects through a Dagger Factory. get pulls an
 * ApplicationContext from the stored provider and hands it to newInstance, which calls the
 * constructor directly.
 */
package com.intuit.billnegotiation.data.feature;

import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BillNegotiationFeature_Factory implements Factory<BillNegotiationFeature> {
  private final Provider<ApplicationContext> applicationContextProvider;

  public BillNegotiationFeature_Factory(Provider<ApplicationContext> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public BillNegotiationFeature get() {
    // Each call reads the provider again and builds a new feature, because this factory stores no
    // instance.
    return newInstance(applicationContextProvider.get());
  }

  public static BillNegotiationFeature_Factory create(
      Provider<ApplicationContext> applicationContextProvider) {
    return new BillNegotiationFeature_Factory(applicationContextProvider);
  }

  public static BillNegotiationFeature newInstance(ApplicationContext applicationContext) {
    return new BillNegotiationFeature(applicationContext);
  }
}

/*
 * Builds CustomerJourneyDataSourceImpl objects for Dagger around a DataLayer obtained from the
 * stored provider.
 */
package com.lorlemex.mintlive.customerJourney.data.repository.datasource.service;

import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerJourneyDataSourceImpl_Factory implements Factory<CustomerJourneyDataSourceImpl> {
  private final Provider<DataLayer> dataLayerProvider;

  public CustomerJourneyDataSourceImpl_Factory(Provider<DataLayer> dataLayerProvider) {
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public CustomerJourneyDataSourceImpl get() {
    // The DataLayer is fetched from the provider anew on every get, so whether one instance is
    // shared is decided by that provider's binding, not here.
    return newInstance(dataLayerProvider.get());
  }

  public static CustomerJourneyDataSourceImpl_Factory create(
      Provider<DataLayer> dataLayerProvider) {
    return new CustomerJourneyDataSourceImpl_Factory(dataLayerProvider);
  }

  public static CustomerJourneyDataSourceImpl newInstance(DataLayer dataLayer) {
    return new CustomerJourneyDataSourceImpl(dataLayer);
  }
}

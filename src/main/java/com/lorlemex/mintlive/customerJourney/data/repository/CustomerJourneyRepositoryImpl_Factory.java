/*
 * Supplies CustomerJourneyRepositoryImpl instances to Dagger by pulling a data source factory and
 * an Android Context from two providers and handing both to the repository constructor. create
 * wraps the providers once when the graph is set up, get then builds a fresh repository on each
 * call, and newInstance is the direct constructor path for callers that already hold both
 * dependencies.
 */
package com.lorlemex.mintlive.customerJourney.data.repository;

import android.content.Context;

import com.lorlemex.mintlive.customerJourney.di.factory.CustomerJourneyDataSourceFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerJourneyRepositoryImpl_Factory implements Factory<CustomerJourneyRepositoryImpl> {
  private final Provider<CustomerJourneyDataSourceFactory> dataSourceFactoryProvider;

  private final Provider<Context> contextProvider;

  public CustomerJourneyRepositoryImpl_Factory(
      Provider<CustomerJourneyDataSourceFactory> dataSourceFactoryProvider,
      Provider<Context> contextProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerJourneyRepositoryImpl get() {
    // Providers are resolved in the constructor's parameter order, the data source factory first
    // and the context second.
    return newInstance(dataSourceFactoryProvider.get(), contextProvider.get());
  }

  public static CustomerJourneyRepositoryImpl_Factory create(
      Provider<CustomerJourneyDataSourceFactory> dataSourceFactoryProvider,
      Provider<Context> contextProvider) {
    return new CustomerJourneyRepositoryImpl_Factory(dataSourceFactoryProvider, contextProvider);
  }

  public static CustomerJourneyRepositoryImpl newInstance(
      CustomerJourneyDataSourceFactory dataSourceFactory, Context context) {
    return new CustomerJourneyRepositoryImpl(dataSourceFactory, context);
  }
}

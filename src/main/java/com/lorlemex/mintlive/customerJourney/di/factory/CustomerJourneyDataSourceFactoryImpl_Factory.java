/*
 * Builds CustomerJourneyDataSourceFactoryImpl objects for Dagger from three providers: two of the
 * same CustomerJourneyDataSource type and one MockUtils. Because the two data source providers
 * share a type, they are told apart only by position, so the constructor, create and newInstance
 * all keep the same order: regular source first, test source second, MockUtils last. get resolves
 * all three providers on each call and builds a new factory from them.
 */
package com.lorlemex.mintlive.customerJourney.di.factory;

import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.CustomerJourneyDataSource;
import com.lorlemex.mintlive.testingHelpers.MockUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerJourneyDataSourceFactoryImpl_Factory implements Factory<CustomerJourneyDataSourceFactoryImpl> {
  private final Provider<CustomerJourneyDataSource> customerJourneyDataSourceProvider;

  // Same type as the field above; swapping the two anywhere in this class would still compile but
  // would put the test source in the regular slot.
  private final Provider<CustomerJourneyDataSource> customerJourneyDataSourceTestProvider;

  private final Provider<MockUtils> mockUtilsProvider;

  public CustomerJourneyDataSourceFactoryImpl_Factory(
      Provider<CustomerJourneyDataSource> customerJourneyDataSourceProvider,
      Provider<CustomerJourneyDataSource> customerJourneyDataSourceTestProvider,
      Provider<MockUtils> mockUtilsProvider) {
    this.customerJourneyDataSourceProvider = customerJourneyDataSourceProvider;
    this.customerJourneyDataSourceTestProvider = customerJourneyDataSourceTestProvider;
    this.mockUtilsProvider = mockUtilsProvider;
  }

  @Override
  public CustomerJourneyDataSourceFactoryImpl get() {
    return newInstance(customerJourneyDataSourceProvider.get(), customerJourneyDataSourceTestProvider.get(), mockUtilsProvider.get());
  }

  public static CustomerJourneyDataSourceFactoryImpl_Factory create(
      Provider<CustomerJourneyDataSource> customerJourneyDataSourceProvider,
      Provider<CustomerJourneyDataSource> customerJourneyDataSourceTestProvider,
      Provider<MockUtils> mockUtilsProvider) {
    return new CustomerJourneyDataSourceFactoryImpl_Factory(customerJourneyDataSourceProvider, customerJourneyDataSourceTestProvider, mockUtilsProvider);
  }

  public static CustomerJourneyDataSourceFactoryImpl newInstance(
      CustomerJourneyDataSource customerJourneyDataSource,
      CustomerJourneyDataSource customerJourneyDataSourceTest, MockUtils mockUtils) {
    return new CustomerJourneyDataSourceFactoryImpl(customerJourneyDataSource, customerJourneyDataSourceTest, mockUtils);
  }
}

/*
 * Builds CustomerJourneyDataBridgeImpl objects for Dagger by combining a CustomerJourneyRepository
 * and an Android Context, each drawn from its own provider. create stores the providers, and get
 * resolves both on every call and constructs a new bridge through newInstance, which callers that
 * hold the dependencies directly can also use.
 */
package com.lorlemex.mintlive.customerJourney.domain.usecase;

import android.content.Context;

import com.lorlemex.mintlive.customerJourney.data.repository.CustomerJourneyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerJourneyDataBridgeImpl_Factory implements Factory<CustomerJourneyDataBridgeImpl> {
  private final Provider<CustomerJourneyRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public CustomerJourneyDataBridgeImpl_Factory(Provider<CustomerJourneyRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerJourneyDataBridgeImpl get() {
    // Repository is resolved before context, matching the constructor's parameter order.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static CustomerJourneyDataBridgeImpl_Factory create(
      Provider<CustomerJourneyRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new CustomerJourneyDataBridgeImpl_Factory(repositoryProvider, contextProvider);
  }

  public static CustomerJourneyDataBridgeImpl newInstance(CustomerJourneyRepository repository,
      Context context) {
    return new CustomerJourneyDataBridgeImpl(repository, context);
  }
}

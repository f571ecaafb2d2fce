/*
 * Supplies GetValueLabelUseCase instances for dependency injection, each built from an
 * IGetDataPointUseCase drawn from the stored provider.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart;

import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetValueLabelUseCase_Factory implements Factory<GetValueLabelUseCase> {
  private final Provider<IGetDataPointUseCase> getDataPointUseCaseProvider;

  public GetValueLabelUseCase_Factory(Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    this.getDataPointUseCaseProvider = getDataPointUseCaseProvider;
  }

  @Override
  public GetValueLabelUseCase get() {
    // The provider is queried on every call and a fresh use case is constructed each time, so this
    // factory caches no instance. Whether the dependency is shared is decided by the provider.
    return newInstance(getDataPointUseCaseProvider.get());
  }

  public static GetValueLabelUseCase_Factory create(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    return new GetValueLabelUseCase_Factory(getDataPointUseCaseProvider);
  }

  public static GetValueLabelUseCase newInstance(IGetDataPointUseCase getDataPointUseCase) {
    return new GetValueLabelUseCase(getDataPointUseCase);
  }
}

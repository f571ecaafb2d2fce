/*
 * Supplies GetAxisLabelUseCase instances for dependency injection from one stored
 * IGetDataPointUseCase provider. create only keeps the provider, and nothing is resolved until get
 * runs.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart;

import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetAxisLabelUseCase_Factory implements Factory<GetAxisLabelUseCase> {
  private final Provider<IGetDataPointUseCase> getDataPointUseCaseProvider;

  public GetAxisLabelUseCase_Factory(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    this.getDataPointUseCaseProvider = getDataPointUseCaseProvider;
  }

  @Override
  public GetAxisLabelUseCase get() {
    // Resolves the provider on every call and builds a new use case, so this factory never caches
    // an instance. Any sharing comes from the provider itself.
    return newInstance(getDataPointUseCaseProvider.get());
  }

  public static GetAxisLabelUseCase_Factory create(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    return new GetAxisLabelUseCase_Factory(getDataPointUseCaseProvider);
  }

  public static GetAxisLabelUseCase newInstance(IGetDataPointUseCase getDataPointUseCase) {
    return new GetAxisLabelUseCase(getDataPointUseCase);
  }
}

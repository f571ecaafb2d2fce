/*
 * Supplies GetBubbleLabelUseCase instances for dependency injection, each built around an
 * IGetDataPointUseCase drawn from a stored provider.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart;

import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetBubbleLabelUseCase_Factory implements Factory<GetBubbleLabelUseCase> {
  private final Provider<IGetDataPointUseCase> getDataPointUseCaseProvider;

  public GetBubbleLabelUseCase_Factory(Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    this.getDataPointUseCaseProvider = getDataPointUseCaseProvider;
  }

  @Override
  public GetBubbleLabelUseCase get() {
    // Resolves the provider afresh and constructs a new use case on every call. This factory keeps
    // no instance, so any sharing of the data-point dependency comes from the provider.
    return newInstance(getDataPointUseCaseProvider.get());
  }

  public static GetBubbleLabelUseCase_Factory create(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    return new GetBubbleLabelUseCase_Factory(getDataPointUseCaseProvider);
  }

  public static GetBubbleLabelUseCase newInstance(IGetDataPointUseCase getDataPointUseCase) {
    return new GetBubbleLabelUseCase(getDataPointUseCase);
  }
}

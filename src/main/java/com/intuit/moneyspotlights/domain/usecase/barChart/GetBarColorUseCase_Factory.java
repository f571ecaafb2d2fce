/*
 * Supplies GetBarColorUseCase instances for dependency injection from a largest-value provider and
 * a data-point provider. Both are stored on construction and resolved only when get is called, and
 * each get returns a newly constructed use case.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart;

import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetLargestValueUseCase;
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetBarColorUseCase_Factory implements Factory<GetBarColorUseCase> {
  private final Provider<IGetLargestValueUseCase> getLargestValueUseCaseProvider;

  private final Provider<IGetDataPointUseCase> getDataPointUseCaseProvider;

  public GetBarColorUseCase_Factory(
      Provider<IGetLargestValueUseCase> getLargestValueUseCaseProvider,
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    this.getLargestValueUseCaseProvider = getLargestValueUseCaseProvider;
    this.getDataPointUseCaseProvider = getDataPointUseCaseProvider;
  }

  @Override
  public GetBarColorUseCase get() {
    // The largest-value dependency is resolved first, then the data-point one, matching the
    // constructor's parameter order. A failure in either leaves nothing constructed.
    return newInstance(getLargestValueUseCaseProvider.get(), getDataPointUseCaseProvider.get());
  }

  public static GetBarColorUseCase_Factory create(
      Provider<IGetLargestValueUseCase> getLargestValueUseCaseProvider,
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    return new GetBarColorUseCase_Factory(getLargestValueUseCaseProvider, getDataPointUseCaseProvider);
  }

  /**
   * Takes ready dependencies directly, bypassing the providers, and is what get delegates to.
   */
  public static GetBarColorUseCase newInstance(IGetLargestValueUseCase getLargestValueUseCase,
      IGetDataPointUseCase getDataPointUseCase) {
    return new GetBarColorUseCase(getLargestValueUseCase, getDataPointUseCase);
  }
}

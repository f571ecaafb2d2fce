/*
 * Supplies GetBubbleTextColorUseCase instances for dependency injection from a data-point provider
 * and a top-half-values provider. The constructor and create only store the providers, and both
 * are resolved inside get, which builds a new use case per call.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart;

import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetTopHalfValuesUseCase;
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetBubbleTextColorUseCase_Factory implements Factory<GetBubbleTextColorUseCase> {
  private final Provider<IGetDataPointUseCase> getDataPointUseCaseProvider;

  private final Provider<IGetTopHalfValuesUseCase> getTopHalfValuesUseCaseProvider;

  public GetBubbleTextColorUseCase_Factory(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider,
      Provider<IGetTopHalfValuesUseCase> getTopHalfValuesUseCaseProvider) {
    this.getDataPointUseCaseProvider = getDataPointUseCaseProvider;
    this.getTopHalfValuesUseCaseProvider = getTopHalfValuesUseCaseProvider;
  }

  @Override
  public GetBubbleTextColorUseCase get() {
    // The data-point provider is queried first, then the top-half-values one, following the
    // constructor's parameter order. If either throws, nothing is constructed.
    return newInstance(getDataPointUseCaseProvider.get(), getTopHalfValuesUseCaseProvider.get());
  }

  public static GetBubbleTextColorUseCase_Factory create(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider,
      Provider<IGetTopHalfValuesUseCase> getTopHalfValuesUseCaseProvider) {
    return new GetBubbleTextColorUseCase_Factory(getDataPointUseCaseProvider, getTopHalfValuesUseCaseProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the use case without providers, and get
   * delegates here.
   */
  public static GetBubbleTextColorUseCase newInstance(IGetDataPointUseCase getDataPointUseCase,
      IGetTopHalfValuesUseCase getTopHalfValuesUseCase) {
    return new GetBubbleTextColorUseCase(getDataPointUseCase, getTopHalfValuesUseCase);
  }
}

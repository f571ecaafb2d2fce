/*
 * Supplies GetBubbleColorUseCase instances for dependency injection from a data-point provider and
 * a top-half-values provider. Both providers are stored when the factory is built and resolved
 * only inside get, which returns a newly constructed use case each time.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart;

import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetTopHalfValuesUseCase;
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetBubbleColorUseCase_Factory implements Factory<GetBubbleColorUseCase> {
  private final Provider<IGetDataPointUseCase> getDataPointUseCaseProvider;

  private final Provider<IGetTopHalfValuesUseCase> getTopHalfValuesUseCaseProvider;

  public GetBubbleColorUseCase_Factory(Provider<IGetDataPointUseCase> getDataPointUseCaseProvider,
      Provider<IGetTopHalfValuesUseCase> getTopHalfValuesUseCaseProvider) {
    this.getDataPointUseCaseProvider = getDataPointUseCaseProvider;
    this.getTopHalfValuesUseCaseProvider = getTopHalfValuesUseCaseProvider;
  }

  @Override
  public GetBubbleColorUseCase get() {
    // The data-point dependency is resolved before the top-half-values one, in the constructor's
    // parameter order. A throw from either means no instance is built.
    return newInstance(getDataPointUseCaseProvider.get(), getTopHalfValuesUseCaseProvider.get());
  }

  public static GetBubbleColorUseCase_Factory create(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider,
      Provider<IGetTopHalfValuesUseCase> getTopHalfValuesUseCaseProvider) {
    return new GetBubbleColorUseCase_Factory(getDataPointUseCaseProvider, getTopHalfValuesUseCaseProvider);
  }

  /**
   * This is the direct construction path that get delegates to, usable without providers.
   */
  public static GetBubbleColorUseCase newInstance(IGetDataPointUseCase getDataPointUseCase,
      IGetTopHalfValuesUseCase getTopHalfValuesUseCase) {
    return new GetBubbleColorUseCase(getDataPointUseCase, getTopHalfValuesUseCase);
  }
}

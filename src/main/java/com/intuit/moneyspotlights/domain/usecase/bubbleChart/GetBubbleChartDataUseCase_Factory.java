/*
 * Supplies GetBubbleChartDataUseCase instances for dependency injection by combining three
 * separately provided use cases for bubble labels, bubble colors and bubble text colors. The
 * providers are fixed at construction and only consulted in get, so dependency lookup happens once
 * per request and never at factory creation. get and outside callers both reach the constructor
 * through newInstance, which keeps the argument order in one place.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart;

import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleTextColorUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetBubbleChartDataUseCase_Factory implements Factory<GetBubbleChartDataUseCase> {
  private final Provider<IGetBubbleLabelUseCase> getBubbleLabelUseCaseProvider;

  private final Provider<IGetBubbleColorUseCase> getBubbleColorUseCaseProvider;

  private final Provider<IGetBubbleTextColorUseCase> getBubbleTextColorUseCaseProvider;

  public GetBubbleChartDataUseCase_Factory(
      Provider<IGetBubbleLabelUseCase> getBubbleLabelUseCaseProvider,
      Provider<IGetBubbleColorUseCase> getBubbleColorUseCaseProvider,
      Provider<IGetBubbleTextColorUseCase> getBubbleTextColorUseCaseProvider) {
    this.getBubbleLabelUseCaseProvider = getBubbleLabelUseCaseProvider;
    this.getBubbleColorUseCaseProvider = getBubbleColorUseCaseProvider;
    this.getBubbleTextColorUseCaseProvider = getBubbleTextColorUseCaseProvider;
  }

  @Override
  public GetBubbleChartDataUseCase get() {
    // Arguments are evaluated left to right: label, then color, then text color. If a provider
    // throws, the remaining ones are skipped and no use case is created. Each call produces a new
    // instance.
    return newInstance(getBubbleLabelUseCaseProvider.get(), getBubbleColorUseCaseProvider.get(), getBubbleTextColorUseCaseProvider.get());
  }

  public static GetBubbleChartDataUseCase_Factory create(
      Provider<IGetBubbleLabelUseCase> getBubbleLabelUseCaseProvider,
      Provider<IGetBubbleColorUseCase> getBubbleColorUseCaseProvider,
      Provider<IGetBubbleTextColorUseCase> getBubbleTextColorUseCaseProvider) {
    return new GetBubbleChartDataUseCase_Factory(getBubbleLabelUseCaseProvider, getBubbleColorUseCaseProvider, getBubbleTextColorUseCaseProvider);
  }

  /**
   * Builds the use case directly from dependencies the caller already holds.
   */
  public static GetBubbleChartDataUseCase newInstance(IGetBubbleLabelUseCase getBubbleLabelUseCase,
      IGetBubbleColorUseCase getBubbleColorUseCase,
      IGetBubbleTextColorUseCase getBubbleTextColorUseCase) {
    return new GetBubbleChartDataUseCase(getBubbleLabelUseCase, getBubbleColorUseCase, getBubbleTextColorUseCase);
  }
}

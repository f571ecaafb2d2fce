/*
 * Supplies GetBarChartDataUseCase instances for dependency injection by combining three separately
 * provided use cases: axis labels, value labels and bar colors. The three providers are held from
 * construction and consulted only inside get, so each dependency is resolved lazily at request
 * time. newInstance is the single place that calls the constructor, shared by get and by callers
 * that already hold the dependencies.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart;

import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetAxisLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetBarColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetValueLabelUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetBarChartDataUseCase_Factory implements Factory<GetBarChartDataUseCase> {
  private final Provider<IGetAxisLabelUseCase> getAxisLabelsUseCaseProvider;

  private final Provider<IGetValueLabelUseCase> getValueLabelUseCaseProvider;

  private final Provider<IGetBarColorUseCase> getBarColorUseCaseProvider;

  public GetBarChartDataUseCase_Factory(
      Provider<IGetAxisLabelUseCase> getAxisLabelsUseCaseProvider,
      Provider<IGetValueLabelUseCase> getValueLabelUseCaseProvider,
      Provider<IGetBarColorUseCase> getBarColorUseCaseProvider) {
    this.getAxisLabelsUseCaseProvider = getAxisLabelsUseCaseProvider;
    this.getValueLabelUseCaseProvider = getValueLabelUseCaseProvider;
    this.getBarColorUseCaseProvider = getBarColorUseCaseProvider;
  }

  @Override
  public GetBarChartDataUseCase get() {
    // Java evaluates these arguments left to right, so the axis-label provider is resolved before
    // the value-label and bar-color ones. If one throws, the later ones are not consulted and no
    // use case is built.
    return newInstance(getAxisLabelsUseCaseProvider.get(), getValueLabelUseCaseProvider.get(), getBarColorUseCaseProvider.get());
  }

  public static GetBarChartDataUseCase_Factory create(
      Provider<IGetAxisLabelUseCase> getAxisLabelsUseCaseProvider,
      Provider<IGetValueLabelUseCase> getValueLabelUseCaseProvider,
      Provider<IGetBarColorUseCase> getBarColorUseCaseProvider) {
    return new GetBarChartDataUseCase_Factory(getAxisLabelsUseCaseProvider, getValueLabelUseCaseProvider, getBarColorUseCaseProvider);
  }

  public static GetBarChartDataUseCase newInstance(IGetAxisLabelUseCase getAxisLabelsUseCase,
      IGetValueLabelUseCase getValueLabelUseCase, IGetBarColorUseCase getBarColorUseCase) {
    return new GetBarChartDataUseCase(getAxisLabelsUseCase, getValueLabelUseCase, getBarColorUseCase);
  }
}

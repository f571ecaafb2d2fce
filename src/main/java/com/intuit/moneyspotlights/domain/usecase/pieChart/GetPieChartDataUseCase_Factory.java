/*
 * Assembles GetPieChartDataUseCase from three collaborators: an IPieChartEntryUseCaseFactory, the
 * shared IGetDataPointUseCase, and an ADVCaasConfig. One provider is stored for each of them.
 * get() resolves all three and passes them by position to newInstance(), which hands them on to
 * the constructor in the same order. create() serves the provider-based wiring, and newInstance()
 * serves callers with ready-made objects.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart;

import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase;
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IPieChartEntryUseCaseFactory;
import com.lorlemex.config.modules.ADVCaasConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetPieChartDataUseCase_Factory implements Factory<GetPieChartDataUseCase> {
  /**
   * This provider yields the object that chooses among pie chart entry use cases; it is resolved
   * only inside get().
   */
  private final Provider<IPieChartEntryUseCaseFactory> getPieChartEntryUseCaseFactoryProvider;

  private final Provider<IGetDataPointUseCase> getDataPointUseCaseProvider;

  /**
   * The config is resolved anew on each get(), so every use case receives whatever ADVCaasConfig
   * the binding supplies at that moment.
   */
  private final Provider<ADVCaasConfig> configProvider;

  public GetPieChartDataUseCase_Factory(
      Provider<IPieChartEntryUseCaseFactory> getPieChartEntryUseCaseFactoryProvider,
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider,
      Provider<ADVCaasConfig> configProvider) {
    this.getPieChartEntryUseCaseFactoryProvider = getPieChartEntryUseCaseFactoryProvider;
    this.getDataPointUseCaseProvider = getDataPointUseCaseProvider;
    this.configProvider = configProvider;
  }

  @Override
  public GetPieChartDataUseCase get() {
    // The providers are asked in field order, and each call returns a new GetPieChartDataUseCase.
    return newInstance(
        getPieChartEntryUseCaseFactoryProvider.get(),
        getDataPointUseCaseProvider.get(),
        configProvider.get());
  }

  public static GetPieChartDataUseCase_Factory create(
      Provider<IPieChartEntryUseCaseFactory> getPieChartEntryUseCaseFactoryProvider,
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider,
      Provider<ADVCaasConfig> configProvider) {
    return new GetPieChartDataUseCase_Factory(
        getPieChartEntryUseCaseFactoryProvider, getDataPointUseCaseProvider, configProvider);
  }

  public static GetPieChartDataUseCase newInstance(
      IPieChartEntryUseCaseFactory getPieChartEntryUseCaseFactory,
      IGetDataPointUseCase getDataPointUseCase,
      ADVCaasConfig config) {
    return new GetPieChartDataUseCase(getPieChartEntryUseCaseFactory, getDataPointUseCase, config);
  }
}

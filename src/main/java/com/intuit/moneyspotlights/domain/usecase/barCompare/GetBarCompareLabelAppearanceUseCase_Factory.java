/*
 * Supplies GetBarCompareLabelAppearanceUseCase instances for dependency injection from a stored
 * IGetDataPointUseCase provider. Construction and create only keep the provider, and resolving it
 * is deferred to get.
 */
package com.intuit.moneyspotlights.domain.usecase.barCompare;

import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetBarCompareLabelAppearanceUseCase_Factory implements Factory<GetBarCompareLabelAppearanceUseCase> {
  private final Provider<IGetDataPointUseCase> getDataPointUseCaseProvider;

  public GetBarCompareLabelAppearanceUseCase_Factory(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    this.getDataPointUseCaseProvider = getDataPointUseCaseProvider;
  }

  @Override
  public GetBarCompareLabelAppearanceUseCase get() {
    // Every call resolves the data-point provider and builds a new use case, so two calls yield
    // two distinct instances even if the provider returns the same dependency.
    return newInstance(getDataPointUseCaseProvider.get());
  }

  public static GetBarCompareLabelAppearanceUseCase_Factory create(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider) {
    return new GetBarCompareLabelAppearanceUseCase_Factory(getDataPointUseCaseProvider);
  }

  public static GetBarCompareLabelAppearanceUseCase newInstance(
      IGetDataPointUseCase getDataPointUseCase) {
    return new GetBarCompareLabelAppearanceUseCase(getDataPointUseCase);
  }
}

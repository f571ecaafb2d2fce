/*
 * Supplies GetBarCompareDataUseCase instances for dependency injection, each wired with an
 * IGetBarCompareLabelAppearanceUseCase taken from a stored provider. The provider is kept from
 * construction and resolved only inside get, so the label-appearance dependency is looked up at
 * request time rather than when the factory is created.
 */
package com.intuit.moneyspotlights.domain.usecase.barCompare;

import com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces.IGetBarCompareLabelAppearanceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetBarCompareDataUseCase_Factory implements Factory<GetBarCompareDataUseCase> {
  private final Provider<IGetBarCompareLabelAppearanceUseCase> getLabelAppearanceUseCaseProvider;

  public GetBarCompareDataUseCase_Factory(
      Provider<IGetBarCompareLabelAppearanceUseCase> getLabelAppearanceUseCaseProvider) {
    this.getLabelAppearanceUseCaseProvider = getLabelAppearanceUseCaseProvider;
  }

  @Override
  public GetBarCompareDataUseCase get() {
    return newInstance(getLabelAppearanceUseCaseProvider.get());
  }

  public static GetBarCompareDataUseCase_Factory create(
      Provider<IGetBarCompareLabelAppearanceUseCase> getLabelAppearanceUseCaseProvider) {
    return new GetBarCompareDataUseCase_Factory(getLabelAppearanceUseCaseProvider);
  }

  /**
   * This is the direct construction path used by get, and callers holding a ready dependency can
   * use it without a provider.
   */
  public static GetBarCompareDataUseCase newInstance(
      IGetBarCompareLabelAppearanceUseCase getLabelAppearanceUseCase) {
    return new GetBarCompareDataUseCase(getLabelAppearanceUseCase);
  }
}

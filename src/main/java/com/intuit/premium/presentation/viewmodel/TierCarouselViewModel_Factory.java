/*
 * Builds TierCarouselViewModel instances for Dagger. The factory holds a provider of the
 * carousel-data use case, and each get() pulls a use case from it and hands it to the view model's
 * constructor through newInstance.
 */
package com.intuit.premium.presentation.viewmodel;

import com.intuit.premium.domain.usecase.IGetCarouselDataUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TierCarouselViewModel_Factory implements Factory<TierCarouselViewModel> {
  private final Provider<IGetCarouselDataUseCase> getCarouselDataUseCaseProvider;

  public TierCarouselViewModel_Factory(
      Provider<IGetCarouselDataUseCase> getCarouselDataUseCaseProvider) {
    this.getCarouselDataUseCaseProvider = getCarouselDataUseCaseProvider;
  }

  @Override
  public TierCarouselViewModel get() {
    // The provider is queried on every call, so each new view model receives whatever use case
    // instance the provider yields at that moment.
    return newInstance(getCarouselDataUseCaseProvider.get());
  }

  public static TierCarouselViewModel_Factory create(
      Provider<IGetCarouselDataUseCase> getCarouselDataUseCaseProvider) {
    return new TierCarouselViewModel_Factory(getCarouselDataUseCaseProvider);
  }

  public static TierCarouselViewModel newInstance(IGetCarouselDataUseCase getCarouselDataUseCase) {
    return new TierCarouselViewModel(getCarouselDataUseCase);
  }
}

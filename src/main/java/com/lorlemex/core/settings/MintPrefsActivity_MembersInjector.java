/*
 * Fills MintPrefsActivity's getCarouselDataUseCase field from a Provider. On each call,
 * injectMembers asks the provider for an instance and passes it to the static
 * injectGetCarouselDataUseCase, which assigns the field directly. create is a static factory that
 * does the same as the constructor.
 */
package com.lorlemex.core.settings;

import com.intuit.premium.domain.usecase.GetCarouselDataUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MintPrefsActivity_MembersInjector implements MembersInjector<MintPrefsActivity> {
  private final Provider<GetCarouselDataUseCase> getCarouselDataUseCaseProvider;

  public MintPrefsActivity_MembersInjector(
      Provider<GetCarouselDataUseCase> getCarouselDataUseCaseProvider) {
    this.getCarouselDataUseCaseProvider = getCarouselDataUseCaseProvider;
  }

  public static MembersInjector<MintPrefsActivity> create(
      Provider<GetCarouselDataUseCase> getCarouselDataUseCaseProvider) {
    return new MintPrefsActivity_MembersInjector(getCarouselDataUseCaseProvider);
  }

  @Override
  public void injectMembers(MintPrefsActivity instance) {
    // get() runs once per injection, so whether activities share one use case instance depends on
    // how the provider is bound.
    injectGetCarouselDataUseCase(instance, getCarouselDataUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.settings.MintPrefsActivity.getCarouselDataUseCase")
  public static void injectGetCarouselDataUseCase(MintPrefsActivity instance,
      GetCarouselDataUseCase getCarouselDataUseCase) {
    // A direct assignment, so the target field must be non-private and reachable from this
    // package.
    instance.getCarouselDataUseCase = getCarouselDataUseCase;
  }
}

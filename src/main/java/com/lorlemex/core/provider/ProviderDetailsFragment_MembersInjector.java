/*
 * Fills the duplicate-account use-case field of a ProviderDetailsFragment. create wraps a
 * Provider, injectMembers takes one value from it on each call and passes it to the static setter,
 * which writes the field directly.
 */
package com.lorlemex.core.provider;

import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ProviderDetailsFragment_MembersInjector
    implements MembersInjector<ProviderDetailsFragment> {
  private final Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider;

  public ProviderDetailsFragment_MembersInjector(
      Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider) {
    this.duplicateAccountFeatureUseCaseProvider = duplicateAccountFeatureUseCaseProvider;
  }

  public static MembersInjector<ProviderDetailsFragment> create(
      Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider) {
    return new ProviderDetailsFragment_MembersInjector(duplicateAccountFeatureUseCaseProvider);
  }

  @Override
  public void injectMembers(ProviderDetailsFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one use case
    // depends on how that provider is scoped.
    injectDuplicateAccountFeatureUseCase(instance, duplicateAccountFeatureUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.provider.ProviderDetailsFragment.duplicateAccountFeatureUseCase")
  public static void injectDuplicateAccountFeatureUseCase(ProviderDetailsFragment instance,
      DuplicateAccountFeatureUseCase duplicateAccountFeatureUseCase) {
    // This is a direct field write, so the field must stay non-private and visible from this
    // package.
    instance.duplicateAccountFeatureUseCase = duplicateAccountFeatureUseCase;
  }
}

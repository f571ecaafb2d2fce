/*
 * Builds DuplicateAccountBannerUseCase objects for Dagger dependency injection from two providers:
 * one for the dismiss use case and one for the feature use case. create wraps the providers in a
 * new factory. Each get() call takes one value from each provider and passes them to newInstance,
 * which calls the use case constructor. The factory keeps no other state, so whether the
 * dependencies are shared depends only on what the providers return.
 */
package com.lorlemex.core.account.domain;

import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountDismissUseCase;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DuplicateAccountBannerUseCase_Factory implements Factory<DuplicateAccountBannerUseCase> {
  private final Provider<DuplicateAccountDismissUseCase> duplicateAccountDismissUseCaseProvider;

  private final Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider;

  public DuplicateAccountBannerUseCase_Factory(
      Provider<DuplicateAccountDismissUseCase> duplicateAccountDismissUseCaseProvider,
      Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider) {
    this.duplicateAccountDismissUseCaseProvider = duplicateAccountDismissUseCaseProvider;
    this.duplicateAccountFeatureUseCaseProvider = duplicateAccountFeatureUseCaseProvider;
  }

  @Override
  public DuplicateAccountBannerUseCase get() {
    // The dismiss provider is asked before the feature provider. A new use case is built on every
    // call, because get() itself caches nothing.
    return newInstance(duplicateAccountDismissUseCaseProvider.get(), duplicateAccountFeatureUseCaseProvider.get());
  }

  public static DuplicateAccountBannerUseCase_Factory create(
      Provider<DuplicateAccountDismissUseCase> duplicateAccountDismissUseCaseProvider,
      Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider) {
    return new DuplicateAccountBannerUseCase_Factory(duplicateAccountDismissUseCaseProvider, duplicateAccountFeatureUseCaseProvider);
  }

  public static DuplicateAccountBannerUseCase newInstance(
      DuplicateAccountDismissUseCase duplicateAccountDismissUseCase,
      DuplicateAccountFeatureUseCase duplicateAccountFeatureUseCase) {
    return new DuplicateAccountBannerUseCase(duplicateAccountDismissUseCase, duplicateAccountFeatureUseCase);
  }
}

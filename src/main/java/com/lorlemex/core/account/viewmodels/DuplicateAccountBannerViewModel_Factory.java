/*
 * Builds DuplicateAccountBannerViewModel objects for Dagger from a provider of the banner use case
 * and a provider of the dismiss use case. create wraps the providers in a new factory. Each get()
 * call takes one value from each provider and passes them to newInstance, which calls the view
 * model constructor. Nothing is cached here, so every get() returns a new view model.
 */
package com.lorlemex.core.account.viewmodels;

import com.lorlemex.core.account.domain.DuplicateAccountBannerUseCase;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountDismissUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DuplicateAccountBannerViewModel_Factory implements Factory<DuplicateAccountBannerViewModel> {
  private final Provider<DuplicateAccountBannerUseCase> duplicateAccountBannerUseCaseProvider;

  private final Provider<DuplicateAccountDismissUseCase> duplicateAccountDismissUseCaseProvider;

  public DuplicateAccountBannerViewModel_Factory(
      Provider<DuplicateAccountBannerUseCase> duplicateAccountBannerUseCaseProvider,
      Provider<DuplicateAccountDismissUseCase> duplicateAccountDismissUseCaseProvider) {
    this.duplicateAccountBannerUseCaseProvider = duplicateAccountBannerUseCaseProvider;
    this.duplicateAccountDismissUseCaseProvider = duplicateAccountDismissUseCaseProvider;
  }

  @Override
  public DuplicateAccountBannerViewModel get() {
    return newInstance(duplicateAccountBannerUseCaseProvider.get(), duplicateAccountDismissUseCaseProvider.get());
  }

  public static DuplicateAccountBannerViewModel_Factory create(
      Provider<DuplicateAccountBannerUseCase> duplicateAccountBannerUseCaseProvider,
      Provider<DuplicateAccountDismissUseCase> duplicateAccountDismissUseCaseProvider) {
    return new DuplicateAccountBannerViewModel_Factory(duplicateAccountBannerUseCaseProvider, duplicateAccountDismissUseCaseProvider);
  }

  /**
   * Takes ready objects instead of providers, so a view model can be built outside the provider
   * path. The argument order matches the constructor: banner use case first, then dismiss use
   * case.
   */
  public static DuplicateAccountBannerViewModel newInstance(
      DuplicateAccountBannerUseCase duplicateAccountBannerUseCase,
      DuplicateAccountDismissUseCase duplicateAccountDismissUseCase) {
    return new DuplicateAccountBannerViewModel(duplicateAccountBannerUseCase, duplicateAccountDismissUseCase);
  }
}

/*
 * Dagger factory that builds DuplicateAccountDismissUseCase around a DuplicateAccountRepository.
 * create wraps the provider once, and each get resolves it and hands the result to newInstance,
 * which calls the constructor.
 */
package com.lorlemex.duplicateaccount.domain.usecase;

import com.lorlemex.duplicateaccount.data.repository.DuplicateAccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DuplicateAccountDismissUseCase_Factory implements Factory<DuplicateAccountDismissUseCase> {
  private final Provider<DuplicateAccountRepository> duplicateAccountRepositoryProvider;

  public DuplicateAccountDismissUseCase_Factory(
      Provider<DuplicateAccountRepository> duplicateAccountRepositoryProvider) {
    this.duplicateAccountRepositoryProvider = duplicateAccountRepositoryProvider;
  }

  @Override
  public DuplicateAccountDismissUseCase get() {
    // Returns a new use case on every call; the repository it receives is whatever the provider
    // yields at that moment.
    return newInstance(duplicateAccountRepositoryProvider.get());
  }

  public static DuplicateAccountDismissUseCase_Factory create(
      Provider<DuplicateAccountRepository> duplicateAccountRepositoryProvider) {
    return new DuplicateAccountDismissUseCase_Factory(duplicateAccountRepositoryProvider);
  }

  public static DuplicateAccountDismissUseCase newInstance(
      DuplicateAccountRepository duplicateAccountRepository) {
    return new DuplicateAccountDismissUseCase(duplicateAccountRepository);
  }
}

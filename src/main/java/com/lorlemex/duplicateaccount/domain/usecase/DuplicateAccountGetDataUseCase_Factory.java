/*
 * Supplies DuplicateAccountGetDataUseCase instances to Dagger. The single repository provider is
 * stored by create or the constructor, resolved on each get, and forwarded through newInstance to
 * the use case's constructor.
 */
package com.lorlemex.duplicateaccount.domain.usecase;

import com.lorlemex.duplicateaccount.data.repository.DuplicateAccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DuplicateAccountGetDataUseCase_Factory implements Factory<DuplicateAccountGetDataUseCase> {
  private final Provider<DuplicateAccountRepository> duplicateAccountRepositoryProvider;

  public DuplicateAccountGetDataUseCase_Factory(
      Provider<DuplicateAccountRepository> duplicateAccountRepositoryProvider) {
    this.duplicateAccountRepositoryProvider = duplicateAccountRepositoryProvider;
  }

  @Override
  public DuplicateAccountGetDataUseCase get() {
    // No instance is kept here, so two calls give two distinct use cases, which may still share
    // one repository if its provider is scoped.
    return newInstance(duplicateAccountRepositoryProvider.get());
  }

  public static DuplicateAccountGetDataUseCase_Factory create(
      Provider<DuplicateAccountRepository> duplicateAccountRepositoryProvider) {
    return new DuplicateAccountGetDataUseCase_Factory(duplicateAccountRepositoryProvider);
  }

  public static DuplicateAccountGetDataUseCase newInstance(
      DuplicateAccountRepository duplicateAccountRepository) {
    return new DuplicateAccountGetDataUseCase(duplicateAccountRepository);
  }
}

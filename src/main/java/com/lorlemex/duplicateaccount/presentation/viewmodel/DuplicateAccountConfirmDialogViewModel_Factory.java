/*
 * Dagger factory for DuplicateAccountConfirmDialogViewModel, whose only dependency is
 * DuplicateAccountGetDataUseCase. get resolves the use case from its provider, and newInstance
 * passes it to the view model's constructor.
 */
package com.lorlemex.duplicateaccount.presentation.viewmodel;

import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountGetDataUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DuplicateAccountConfirmDialogViewModel_Factory implements Factory<DuplicateAccountConfirmDialogViewModel> {
  private final Provider<DuplicateAccountGetDataUseCase> duplicateAccountGetDataUseCaseProvider;

  public DuplicateAccountConfirmDialogViewModel_Factory(
      Provider<DuplicateAccountGetDataUseCase> duplicateAccountGetDataUseCaseProvider) {
    this.duplicateAccountGetDataUseCaseProvider = duplicateAccountGetDataUseCaseProvider;
  }

  @Override
  public DuplicateAccountConfirmDialogViewModel get() {
    // Nothing here caches the view model, so each call constructs a new one; keeping one alive
    // across configuration changes must happen outside this class.
    return newInstance(duplicateAccountGetDataUseCaseProvider.get());
  }

  public static DuplicateAccountConfirmDialogViewModel_Factory create(
      Provider<DuplicateAccountGetDataUseCase> duplicateAccountGetDataUseCaseProvider) {
    return new DuplicateAccountConfirmDialogViewModel_Factory(duplicateAccountGetDataUseCaseProvider);
  }

  public static DuplicateAccountConfirmDialogViewModel newInstance(
      DuplicateAccountGetDataUseCase duplicateAccountGetDataUseCase) {
    return new DuplicateAccountConfirmDialogViewModel(duplicateAccountGetDataUseCase);
  }
}

/*
 * Supplies BulkUpdateTxnUseCase to Dagger by taking an IBulkUpdateRepository from its provider on
 * each get call and passing it to the constructor through newInstance.
 */
package com.lorlemex.core.bulkUpdate.domain.usecase;

import com.lorlemex.core.bulkUpdate.data.repository.IBulkUpdateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BulkUpdateTxnUseCase_Factory implements Factory<BulkUpdateTxnUseCase> {
  private final Provider<IBulkUpdateRepository> repositoryProvider;

  public BulkUpdateTxnUseCase_Factory(Provider<IBulkUpdateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BulkUpdateTxnUseCase get() {
    // Each call builds a new use case, and whether the repository is shared between them depends
    // on the provider's scoping.
    return newInstance(repositoryProvider.get());
  }

  public static BulkUpdateTxnUseCase_Factory create(
      Provider<IBulkUpdateRepository> repositoryProvider) {
    return new BulkUpdateTxnUseCase_Factory(repositoryProvider);
  }

  public static BulkUpdateTxnUseCase newInstance(IBulkUpdateRepository repository) {
    return new BulkUpdateTxnUseCase(repository);
  }
}

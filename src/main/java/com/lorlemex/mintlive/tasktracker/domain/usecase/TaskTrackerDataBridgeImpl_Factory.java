/*
 * Builds TaskTrackerDataBridgeImpl for Dagger from a provider of TaskTrackerRepository: create
 * wraps the provider, get resolves it on each call, and newInstance passes the repository to the
 * bridge constructor.
 */
package com.lorlemex.mintlive.tasktracker.domain.usecase;

import com.lorlemex.mintlive.tasktracker.data.repository.TaskTrackerRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TaskTrackerDataBridgeImpl_Factory implements Factory<TaskTrackerDataBridgeImpl> {
  private final Provider<TaskTrackerRepository> repositoryProvider;

  public TaskTrackerDataBridgeImpl_Factory(Provider<TaskTrackerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaskTrackerDataBridgeImpl get() {
    // No bridge is cached here; each call makes a new one, and whether the repository is shared
    // depends only on the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static TaskTrackerDataBridgeImpl_Factory create(
      Provider<TaskTrackerRepository> repositoryProvider) {
    return new TaskTrackerDataBridgeImpl_Factory(repositoryProvider);
  }

  public static TaskTrackerDataBridgeImpl newInstance(TaskTrackerRepository repository) {
    return new TaskTrackerDataBridgeImpl(repository);
  }
}

/*
 * Builds TaskTrackerRepositoryImpl for Dagger from a provider of TaskTrackerDataSourceFactory and
 * a provider of an Android Context. create only wraps the two providers, get resolves both on
 * every call, and newInstance passes them to the repository constructor in that order.
 */
package com.lorlemex.mintlive.tasktracker.data.repository;

import android.content.Context;

import com.lorlemex.mintlive.tasktracker.di.factory.TaskTrackerDataSourceFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TaskTrackerRepositoryImpl_Factory implements Factory<TaskTrackerRepositoryImpl> {
  private final Provider<TaskTrackerDataSourceFactory> dataSourceFactoryProvider;

  /**
   * Supplies the Android Context given to the repository as its second constructor argument.
   */
  private final Provider<Context> contextProvider;

  public TaskTrackerRepositoryImpl_Factory(
      Provider<TaskTrackerDataSourceFactory> dataSourceFactoryProvider,
      Provider<Context> contextProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TaskTrackerRepositoryImpl get() {
    // The data source factory is resolved before the Context, and neither is cached here, so each
    // call builds a new repository and any sharing comes from the providers' scopes.
    return newInstance(dataSourceFactoryProvider.get(), contextProvider.get());
  }

  public static TaskTrackerRepositoryImpl_Factory create(
      Provider<TaskTrackerDataSourceFactory> dataSourceFactoryProvider,
      Provider<Context> contextProvider) {
    return new TaskTrackerRepositoryImpl_Factory(dataSourceFactoryProvider, contextProvider);
  }

  public static TaskTrackerRepositoryImpl newInstance(
      TaskTrackerDataSourceFactory dataSourceFactory, Context context) {
    return new TaskTrackerRepositoryImpl(dataSourceFactory, context);
  }
}

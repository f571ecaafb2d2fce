/*
 * Builds TaskTrackerDataSourceFactoryImpl for Dagger from two providers of the same
 * TaskTrackerDataSource type. create stores both providers, get resolves both on every call, and
 * newInstance passes them to the constructor with the regular source first and the test source
 * second.
 */
package com.lorlemex.mintlive.tasktracker.di.factory;

import com.lorlemex.mintlive.tasktracker.data.repository.datasource.TaskTrackerDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TaskTrackerDataSourceFactoryImpl_Factory implements Factory<TaskTrackerDataSourceFactoryImpl> {
  private final Provider<TaskTrackerDataSource> dataSourceProvider;

  /**
   * Because both fields have the same type, the compiler cannot catch the two being swapped, so
   * the constructor, create and newInstance must all keep the regular source first and the test
   * source second.
   */
  private final Provider<TaskTrackerDataSource> testDataSourceProvider;

  public TaskTrackerDataSourceFactoryImpl_Factory(
      Provider<TaskTrackerDataSource> dataSourceProvider,
      Provider<TaskTrackerDataSource> testDataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.testDataSourceProvider = testDataSourceProvider;
  }

  @Override
  public TaskTrackerDataSourceFactoryImpl get() {
    // Both providers are resolved on every call before the constructor runs, so a failure in
    // either one stops the factory from being built.
    return newInstance(dataSourceProvider.get(), testDataSourceProvider.get());
  }

  public static TaskTrackerDataSourceFactoryImpl_Factory create(
      Provider<TaskTrackerDataSource> dataSourceProvider,
      Provider<TaskTrackerDataSource> testDataSourceProvider) {
    return new TaskTrackerDataSourceFactoryImpl_Factory(dataSourceProvider, testDataSourceProvider);
  }

  public static TaskTrackerDataSourceFactoryImpl newInstance(TaskTrackerDataSource dataSource,
      TaskTrackerDataSource testDataSource) {
    return new TaskTrackerDataSourceFactoryImpl(dataSource, testDataSource);
  }
}

/*
 * Builds TaskTrackerTestDataSourceImpl for Dagger from a provider of an Android Context: create
 * wraps the provider, get resolves it, and newInstance hands the Context to the constructor.
 */
package com.lorlemex.mintlive.tasktracker.data.repository.datasource.service.test;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TaskTrackerTestDataSourceImpl_Factory implements Factory<TaskTrackerTestDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public TaskTrackerTestDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaskTrackerTestDataSourceImpl get() {
    // Each call resolves the Context again and makes a new data source; this class keeps no
    // instance between calls.
    return newInstance(contextProvider.get());
  }

  public static TaskTrackerTestDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new TaskTrackerTestDataSourceImpl_Factory(contextProvider);
  }

  public static TaskTrackerTestDataSourceImpl newInstance(Context context) {
    return new TaskTrackerTestDataSourceImpl(context);
  }
}

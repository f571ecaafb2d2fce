/*
 * Builds TaskTrackerGraphQLDataSourceImpl for Dagger around a single DataLayer provider: create
 * wraps the provider, get resolves it, and newInstance passes the result straight to the
 * constructor.
 */
package com.lorlemex.mintlive.tasktracker.data.repository.datasource.service;

import com.intuit.datalayer.DataLayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TaskTrackerGraphQLDataSourceImpl_Factory implements Factory<TaskTrackerGraphQLDataSourceImpl> {
  private final Provider<DataLayer> dataLayerProvider;

  public TaskTrackerGraphQLDataSourceImpl_Factory(Provider<DataLayer> dataLayerProvider) {
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public TaskTrackerGraphQLDataSourceImpl get() {
    // Nothing is cached, so each call yields a new data source built around whatever DataLayer the
    // provider returns at that moment.
    return newInstance(dataLayerProvider.get());
  }

  public static TaskTrackerGraphQLDataSourceImpl_Factory create(
      Provider<DataLayer> dataLayerProvider) {
    return new TaskTrackerGraphQLDataSourceImpl_Factory(dataLayerProvider);
  }

  public static TaskTrackerGraphQLDataSourceImpl newInstance(DataLayer dataLayer) {
    return new TaskTrackerGraphQLDataSourceImpl(dataLayer);
  }
}

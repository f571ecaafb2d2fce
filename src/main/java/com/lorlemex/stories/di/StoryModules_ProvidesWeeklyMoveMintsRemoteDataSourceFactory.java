/*
 * Builds an IDataSource from the module's providesWeeklyMoveMintsRemoteDataSource method. It needs
 * an IReporter, a DataLayer and a GetStoriesFromNetworkOperation, and all three come from
 * providers. get resolves the three dependencies in turn and passes them to the static helper,
 * which calls the module and throws if the result is null. The constructor and create only store
 * the module and the providers, so construction resolves nothing.
 */
package com.lorlemex.stories.di;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.reports.IReporter;
import com.lorlemex.stories.data.v4os.repository.datasource.IDataSource;
import com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.GetStoriesFromNetworkOperation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoryModules_ProvidesWeeklyMoveMintsRemoteDataSourceFactory implements Factory<IDataSource> {
  private final StoryModules module;

  /**
   * Each of the three dependencies is held as a Provider and read only inside get.
   */
  private final Provider<IReporter> reporterProvider;

  private final Provider<DataLayer> dataLayerProvider;

  /**
   * The network operation is also resolved per request. Whether each data source gets its own
   * operation instance depends on this provider, not on this factory.
   */
  private final Provider<GetStoriesFromNetworkOperation> getStoriesFromNetworkOperationProvider;

  public StoryModules_ProvidesWeeklyMoveMintsRemoteDataSourceFactory(StoryModules module,
      Provider<IReporter> reporterProvider, Provider<DataLayer> dataLayerProvider,
      Provider<GetStoriesFromNetworkOperation> getStoriesFromNetworkOperationProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.getStoriesFromNetworkOperationProvider = getStoriesFromNetworkOperationProvider;
  }

  @Override
  public IDataSource get() {
    // Java evaluates the arguments left to right, so the reporter, then the DataLayer, then the
    // network operation are fetched before the module is called. If one of those providers throws,
    // the later ones are not reached and no data source is built.
    return providesWeeklyMoveMintsRemoteDataSource(module, reporterProvider.get(), dataLayerProvider.get(), getStoriesFromNetworkOperationProvider.get());
  }

  public static StoryModules_ProvidesWeeklyMoveMintsRemoteDataSourceFactory create(
      StoryModules module, Provider<IReporter> reporterProvider,
      Provider<DataLayer> dataLayerProvider,
      Provider<GetStoriesFromNetworkOperation> getStoriesFromNetworkOperationProvider) {
    return new StoryModules_ProvidesWeeklyMoveMintsRemoteDataSourceFactory(module, reporterProvider, dataLayerProvider, getStoriesFromNetworkOperationProvider);
  }

  public static IDataSource providesWeeklyMoveMintsRemoteDataSource(StoryModules instance,
      IReporter reporter, DataLayer dataLayer,
      GetStoriesFromNetworkOperation getStoriesFromNetworkOperation) {
    // The arguments reach the module in the order reporter, DataLayer, operation. A null return
    // from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesWeeklyMoveMintsRemoteDataSource(reporter, dataLayer, getStoriesFromNetworkOperation));
  }
}

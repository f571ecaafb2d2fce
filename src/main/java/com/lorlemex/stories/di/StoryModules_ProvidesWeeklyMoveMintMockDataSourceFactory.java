/*
 * Supplies an IDataSource through the module's providesWeeklyMoveMintMockDataSource method. Each
 * get pulls a Context and a Gson from their providers and passes them in. The static helper
 * performs the module call and refuses null. This factory and the remote one in this package both
 * return IDataSource, but from different module methods.
 */
package com.lorlemex.stories.di;

import android.content.Context;

import com.google.gson.Gson;
import com.lorlemex.stories.data.v4os.repository.datasource.IDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoryModules_ProvidesWeeklyMoveMintMockDataSourceFactory implements Factory<IDataSource> {
  private final StoryModules module;

  /**
   * Read lazily on each get.
   */
  private final Provider<Context> contextProvider;

  /**
   * Like the Context, fetched only at request time and not stored.
   */
  private final Provider<Gson> gsonProvider;

  public StoryModules_ProvidesWeeklyMoveMintMockDataSourceFactory(StoryModules module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IDataSource get() {
    // The Context is resolved before the Gson, following Java's left-to-right argument order. Both
    // are passed to a fresh module call every time.
    return providesWeeklyMoveMintMockDataSource(module, contextProvider.get(), gsonProvider.get());
  }

  public static StoryModules_ProvidesWeeklyMoveMintMockDataSourceFactory create(
      StoryModules module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new StoryModules_ProvidesWeeklyMoveMintMockDataSourceFactory(module, contextProvider, gsonProvider);
  }

  public static IDataSource providesWeeklyMoveMintMockDataSource(StoryModules instance,
      Context context, Gson gson) {
    // A null data source from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesWeeklyMoveMintMockDataSource(context, gson));
  }
}

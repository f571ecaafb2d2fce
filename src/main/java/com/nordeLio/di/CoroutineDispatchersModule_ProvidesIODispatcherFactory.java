/*
 * Supplies the coroutine dispatcher for I/O work by calling the module's providesIODispatcher on
 * every get, without caching the result.
 */
package com.nordeLio.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class CoroutineDispatchersModule_ProvidesIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIODispatcher();
  }

  public static CoroutineDispatchersModule_ProvidesIODispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIODispatcher() {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoroutineDispatchersModule.INSTANCE.providesIODispatcher());
  }

  /**
   * The holder class defers building the single shared factory until create first runs.
   */
  private static final class InstanceHolder {
    private static final CoroutineDispatchersModule_ProvidesIODispatcherFactory INSTANCE = new CoroutineDispatchersModule_ProvidesIODispatcherFactory();
  }
}

/*
 * Dagger factory for FTUPlayerDelegate, which needs a coroutine dispatcher and a Context; get
 * resolves both, and newInstance passes them in that order to the constructor.
 */
package com.intuit.f7d.ftu.presentation.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FTUPlayerDelegate_Factory implements Factory<FTUPlayerDelegate> {
  // A bare CoroutineDispatcher with no qualifier, so it receives whatever the graph supplies for
  // that unqualified type.
  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  private final Provider<Context> contextProvider;

  public FTUPlayerDelegate_Factory(Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<Context> contextProvider) {
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FTUPlayerDelegate get() {
    // Dispatcher first, then context: this order must match the constructor's parameter list,
    // because newInstance forwards the arguments by position.
    return newInstance(backgroundDispatcherProvider.get(), contextProvider.get());
  }

  public static FTUPlayerDelegate_Factory create(
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<Context> contextProvider) {
    return new FTUPlayerDelegate_Factory(backgroundDispatcherProvider, contextProvider);
  }

  /**
   * Proxies
   * {@link FTUPlayerDelegate#FTUPlayerDelegate(CoroutineDispatcher, Context)}.
   */
  public static FTUPlayerDelegate newInstance(CoroutineDispatcher backgroundDispatcher,
      Context context) {
    return new FTUPlayerDelegate(backgroundDispatcher, context);
  }
}

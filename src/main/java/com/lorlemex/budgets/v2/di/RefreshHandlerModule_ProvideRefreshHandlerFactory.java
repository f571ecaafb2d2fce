/*
 * Supplies the IRefreshHandler returned by RefreshHandlerModule.provideRefreshHandler. get()
 * forwards to the static helper, which calls the module afresh on every request with no caching,
 * and throws NullPointerException if the module yields null.
 */
package com.lorlemex.budgets.v2.di;

import com.lorlemex.budgets.ftu.domain.usecase.budget.IRefreshHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RefreshHandlerModule_ProvideRefreshHandlerFactory implements Factory<IRefreshHandler> {
  /**
   * The only state. It is fixed at construction and is read on each get().
   */
  private final RefreshHandlerModule module;

  public RefreshHandlerModule_ProvideRefreshHandlerFactory(RefreshHandlerModule module) {
    this.module = module;
  }

  @Override
  public IRefreshHandler get() {
    return provideRefreshHandler(module);
  }

  public static RefreshHandlerModule_ProvideRefreshHandlerFactory create(
      RefreshHandlerModule module) {
    return new RefreshHandlerModule_ProvideRefreshHandlerFactory(module);
  }

  public static IRefreshHandler provideRefreshHandler(RefreshHandlerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshHandler());
  }
}

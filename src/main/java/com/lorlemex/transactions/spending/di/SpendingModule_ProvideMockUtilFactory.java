/*
 * Supplies SpendingMockUtil instances to Dagger by delegating to SpendingModule.provideMockUtil on
 * the module passed at construction; get and the static provideMockUtil share that path, and a
 * null result raises an exception rather than reaching consumers.
 */
package com.lorlemex.transactions.spending.di;

import com.lorlemex.transactions.spending.presentation.testingHelper.SpendingMockUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SpendingModule_ProvideMockUtilFactory implements Factory<SpendingMockUtil> {
  private final SpendingModule module;

  public SpendingModule_ProvideMockUtilFactory(SpendingModule module) {
    this.module = module;
  }

  @Override
  public SpendingMockUtil get() {
    // Nothing is cached here; each call goes back to the module.
    return provideMockUtil(module);
  }

  public static SpendingModule_ProvideMockUtilFactory create(SpendingModule module) {
    return new SpendingModule_ProvideMockUtilFactory(module);
  }

  public static SpendingMockUtil provideMockUtil(SpendingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMockUtil());
  }
}

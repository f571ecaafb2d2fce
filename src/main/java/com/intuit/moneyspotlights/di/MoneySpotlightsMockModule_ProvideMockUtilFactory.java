/*
 * Turns MoneySpotlightsMockModule's provideMockUtil into a Factory that asks the module again on
 * each get(). The static method lets callers skip creating the factory object.
 */
package com.intuit.moneyspotlights.di;

import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class MoneySpotlightsMockModule_ProvideMockUtilFactory implements Factory<MoneySpotlightsMockUtil> {
  private final MoneySpotlightsMockModule module;

  public MoneySpotlightsMockModule_ProvideMockUtilFactory(MoneySpotlightsMockModule module) {
    this.module = module;
  }

  @Override
  public MoneySpotlightsMockUtil get() {
    return provideMockUtil(module);
  }

  public static MoneySpotlightsMockModule_ProvideMockUtilFactory create(
      MoneySpotlightsMockModule module) {
    return new MoneySpotlightsMockModule_ProvideMockUtilFactory(module);
  }

  public static MoneySpotlightsMockUtil provideMockUtil(MoneySpotlightsMockModule instance) {
    // Rejects a null mock utility with NullPointerException, so consumers injected through this
    // factory never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideMockUtil());
  }
}

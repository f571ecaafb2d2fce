/*
 * Supplies a java.util.Calendar from MoneySpotlightsUtilsModule as a Factory, calling the module
 * on every get() with nothing cached.
 */
package com.intuit.moneyspotlights.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Calendar;

@DaggerGenerated
public final class MoneySpotlightsUtilsModule_ProvideCalendarInstanceFactory implements Factory<Calendar> {
  private final MoneySpotlightsUtilsModule module;

  public MoneySpotlightsUtilsModule_ProvideCalendarInstanceFactory(
      MoneySpotlightsUtilsModule module) {
    this.module = module;
  }

  @Override
  public Calendar get() {
    return provideCalendarInstance(module);
  }

  public static MoneySpotlightsUtilsModule_ProvideCalendarInstanceFactory create(
      MoneySpotlightsUtilsModule module) {
    return new MoneySpotlightsUtilsModule_ProvideCalendarInstanceFactory(module);
  }

  public static Calendar provideCalendarInstance(MoneySpotlightsUtilsModule instance) {
    // A null return throws NullPointerException. No copy is made here, so whether each caller gets
    // its own Calendar depends on the module.
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarInstance());
  }
}

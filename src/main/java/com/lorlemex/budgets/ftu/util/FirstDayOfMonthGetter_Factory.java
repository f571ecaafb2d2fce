/*
 * Dagger factory that builds a new FirstDayOfMonthGetter on every get() call with nothing to
 * inject, while create() returns one shared factory held in a nested holder class.
 */
package com.lorlemex.budgets.ftu.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirstDayOfMonthGetter_Factory implements Factory<FirstDayOfMonthGetter> {
  @Override
  public FirstDayOfMonthGetter get() {
    return newInstance();
  }

  public static FirstDayOfMonthGetter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirstDayOfMonthGetter newInstance() {
    return new FirstDayOfMonthGetter();
  }

  // Java class initialisation builds the shared factory only once, on the first create() call.
  private static final class InstanceHolder {
    private static final FirstDayOfMonthGetter_Factory INSTANCE = new FirstDayOfMonthGetter_Factory();
  }
}

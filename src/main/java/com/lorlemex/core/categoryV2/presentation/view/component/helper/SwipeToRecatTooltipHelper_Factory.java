/*
 * Supplies SwipeToRecatTooltipHelper instances to Dagger. The helper needs no dependencies, so
 * create() always returns one shared factory held in a lazily loaded holder class, while get() and
 * newInstance() build a new helper on every call.
 */
package com.lorlemex.core.categoryV2.presentation.view.component.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class SwipeToRecatTooltipHelper_Factory implements Factory<SwipeToRecatTooltipHelper> {
  @Override
  public SwipeToRecatTooltipHelper get() {
    return newInstance();
  }

  public static SwipeToRecatTooltipHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SwipeToRecatTooltipHelper newInstance() {
    return new SwipeToRecatTooltipHelper();
  }

  private static final class InstanceHolder {
    private static final SwipeToRecatTooltipHelper_Factory INSTANCE = new SwipeToRecatTooltipHelper_Factory();
  }
}

/*
 * Supplies SnapViewGenerator objects through a factory that takes no arguments: create returns one
 * shared factory kept in a holder class that is initialised on first use, while get and
 * newInstance build a new SnapViewGenerator on every call.
 */
package com.lorlemex.stories.presentation.view.component.snaps.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SnapViewGenerator_Factory implements Factory<SnapViewGenerator> {
  @Override
  public SnapViewGenerator get() {
    return newInstance();
  }

  public static SnapViewGenerator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnapViewGenerator newInstance() {
    return new SnapViewGenerator();
  }

  private static final class InstanceHolder {
    private static final SnapViewGenerator_Factory INSTANCE = new SnapViewGenerator_Factory();
  }
}

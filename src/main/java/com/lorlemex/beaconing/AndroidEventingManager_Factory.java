/*
 * Dagger factory for AndroidEventingManager: get() and newInstance() build a new instance on every
 * call, while create() always returns the one shared factory.
 */
package com.lorlemex.beaconing;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class AndroidEventingManager_Factory implements Factory<AndroidEventingManager> {
  @Override
  public AndroidEventingManager get() {
    return newInstance();
  }

  public static AndroidEventingManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AndroidEventingManager newInstance() {
    return new AndroidEventingManager();
  }

  /**
   * Holder class defers building the shared factory until create() first reads INSTANCE, using
   * Java's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final AndroidEventingManager_Factory INSTANCE = new AndroidEventingManager_Factory();
  }
}

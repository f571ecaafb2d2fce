/*
 * Dagger factory that builds a new PointsAddDataBridgeImpl on each get(). It takes a
 * PointsAddCaller and a Logger from their providers at that moment and passes them to the
 * constructor in that order.
 */
package com.lorlemex.points.data.databridge;

import com.lorlemex.logging.Logger;
import com.lorlemex.points.data.datasource.PointsAddCaller;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PointsAddDataBridgeImpl_Factory implements Factory<PointsAddDataBridgeImpl> {
  private final Provider<PointsAddCaller> callerProvider;

  private final Provider<Logger> loggerProvider;

  public PointsAddDataBridgeImpl_Factory(Provider<PointsAddCaller> callerProvider,
      Provider<Logger> loggerProvider) {
    this.callerProvider = callerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PointsAddDataBridgeImpl get() {
    // Both providers are asked on every call, so this factory shares nothing between bridges; any
    // sharing of the caller or logger depends on how those providers are bound.
    return newInstance(callerProvider.get(), loggerProvider.get());
  }

  public static PointsAddDataBridgeImpl_Factory create(Provider<PointsAddCaller> callerProvider,
      Provider<Logger> loggerProvider) {
    return new PointsAddDataBridgeImpl_Factory(callerProvider, loggerProvider);
  }

  public static PointsAddDataBridgeImpl newInstance(PointsAddCaller caller, Logger logger) {
    return new PointsAddDataBridgeImpl(caller, logger);
  }
}

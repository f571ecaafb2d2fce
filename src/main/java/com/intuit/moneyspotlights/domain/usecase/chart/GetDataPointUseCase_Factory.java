/*
 * Supplies GetDataPointUseCase objects through the injection Factory interface. The use case takes
 * no constructor arguments, so create() always returns one shared, stateless factory, and each
 * get() builds a new use case.
 */
package com.intuit.moneyspotlights.domain.usecase.chart;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetDataPointUseCase_Factory implements Factory<GetDataPointUseCase> {
  @Override
  public GetDataPointUseCase get() {
    return newInstance();
  }

  public static GetDataPointUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetDataPointUseCase newInstance() {
    return new GetDataPointUseCase();
  }

  private static final class InstanceHolder {
    private static final GetDataPointUseCase_Factory INSTANCE = new GetDataPointUseCase_Factory();
  }
}

/*
 * Supplies GetLineGraphYAxisMaxUseCase objects that need no arguments. Because the factory holds
 * no state, create() can always return the same instance from InstanceHolder, while get() builds a
 * new use case each time.
 */
package com.intuit.moneyspotlights.domain.usecase.lineGraph;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetLineGraphYAxisMaxUseCase_Factory
    implements Factory<GetLineGraphYAxisMaxUseCase> {
  @Override
  public GetLineGraphYAxisMaxUseCase get() {
    return newInstance();
  }

  public static GetLineGraphYAxisMaxUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetLineGraphYAxisMaxUseCase newInstance() {
    return new GetLineGraphYAxisMaxUseCase();
  }

  private static final class InstanceHolder {
    private static final GetLineGraphYAxisMaxUseCase_Factory INSTANCE =
        new GetLineGraphYAxisMaxUseCase_Factory();
  }
}

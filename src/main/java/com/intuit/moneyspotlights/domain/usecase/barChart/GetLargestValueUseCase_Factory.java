/*
 * Supplies GetLargestValueUseCase instances, which need no dependencies, through one shared
 * stateless factory.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetLargestValueUseCase_Factory implements Factory<GetLargestValueUseCase> {
  @Override
  public GetLargestValueUseCase get() {
    return newInstance();
  }

  public static GetLargestValueUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetLargestValueUseCase newInstance() {
    return new GetLargestValueUseCase();
  }

  /**
   * This holder class defers creating the shared factory until create first touches it, and JVM
   * class initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final GetLargestValueUseCase_Factory INSTANCE = new GetLargestValueUseCase_Factory();
  }
}

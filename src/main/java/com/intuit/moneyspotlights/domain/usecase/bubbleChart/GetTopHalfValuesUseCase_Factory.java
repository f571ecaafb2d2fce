/*
 * Supplies GetTopHalfValuesUseCase instances, which take no dependencies, through a single
 * stateless factory shared by all callers of create.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetTopHalfValuesUseCase_Factory implements Factory<GetTopHalfValuesUseCase> {
  @Override
  public GetTopHalfValuesUseCase get() {
    return newInstance();
  }

  public static GetTopHalfValuesUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetTopHalfValuesUseCase newInstance() {
    return new GetTopHalfValuesUseCase();
  }

  /**
   * This holder creates the shared factory lazily and thread-safely when create first loads the
   * class.
   */
  private static final class InstanceHolder {
    private static final GetTopHalfValuesUseCase_Factory INSTANCE = new GetTopHalfValuesUseCase_Factory();
  }
}

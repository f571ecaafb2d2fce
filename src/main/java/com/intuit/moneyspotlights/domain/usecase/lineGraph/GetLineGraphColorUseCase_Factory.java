/*
 * Supplies GetLineGraphColorUseCase objects that need no constructor arguments. create() returns
 * the single factory kept in InstanceHolder, and each get() builds a new use case.
 */
package com.intuit.moneyspotlights.domain.usecase.lineGraph;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetLineGraphColorUseCase_Factory implements Factory<GetLineGraphColorUseCase> {
  @Override
  public GetLineGraphColorUseCase get() {
    return newInstance();
  }

  public static GetLineGraphColorUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetLineGraphColorUseCase newInstance() {
    return new GetLineGraphColorUseCase();
  }

  /**
   * The nested class is initialized only on first use from create(), so the shared factory is
   * built lazily and once, under the JVM's class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final GetLineGraphColorUseCase_Factory INSTANCE =
        new GetLineGraphColorUseCase_Factory();
  }
}

/*
 * Supplies GetLineGraphHighlightedYValueLabelUseCase objects that take no constructor arguments.
 * create() returns the one shared, stateless factory kept in InstanceHolder, and each get() call
 * builds a fresh use case.
 */
package com.intuit.moneyspotlights.domain.usecase.lineGraph;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetLineGraphHighlightedYValueLabelUseCase_Factory
    implements Factory<GetLineGraphHighlightedYValueLabelUseCase> {
  @Override
  public GetLineGraphHighlightedYValueLabelUseCase get() {
    return newInstance();
  }

  public static GetLineGraphHighlightedYValueLabelUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetLineGraphHighlightedYValueLabelUseCase newInstance() {
    return new GetLineGraphHighlightedYValueLabelUseCase();
  }

  /**
   * The holder is loaded only when create() first reads it, so the single factory is built lazily
   * and exactly once.
   */
  private static final class InstanceHolder {
    private static final GetLineGraphHighlightedYValueLabelUseCase_Factory INSTANCE =
        new GetLineGraphHighlightedYValueLabelUseCase_Factory();
  }
}

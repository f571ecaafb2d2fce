/*
 * Creates GetResultsUseCase objects for Dagger through a no-argument constructor; one stateless
 * factory is shared via a lazily initialized holder class, while get still builds a fresh use case
 * on every call.
 */
package com.lorlemex.transactions.spending.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetResultsUseCase_Factory implements Factory<GetResultsUseCase> {
  @Override
  public GetResultsUseCase get() {
    return newInstance();
  }

  public static GetResultsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetResultsUseCase newInstance() {
    return new GetResultsUseCase();
  }

  private static final class InstanceHolder {
    private static final GetResultsUseCase_Factory INSTANCE = new GetResultsUseCase_Factory();
  }
}

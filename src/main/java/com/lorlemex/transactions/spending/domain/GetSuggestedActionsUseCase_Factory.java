/*
 * Builds GetSuggestedActionsUseCase objects for Dagger with no dependencies; create hands out a
 * single shared factory held in a lazily loaded nested class, and every get call constructs a new
 * use case.
 */
package com.lorlemex.transactions.spending.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetSuggestedActionsUseCase_Factory implements Factory<GetSuggestedActionsUseCase> {
  @Override
  public GetSuggestedActionsUseCase get() {
    return newInstance();
  }

  public static GetSuggestedActionsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetSuggestedActionsUseCase newInstance() {
    return new GetSuggestedActionsUseCase();
  }

  private static final class InstanceHolder {
    private static final GetSuggestedActionsUseCase_Factory INSTANCE = new GetSuggestedActionsUseCase_Factory();
  }
}

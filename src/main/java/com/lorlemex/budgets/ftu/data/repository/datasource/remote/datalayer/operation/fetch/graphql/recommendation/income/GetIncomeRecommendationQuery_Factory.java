/*
 * Hands out GetIncomeRecommendationQuery objects, which take no dependencies, so get() delegates
 * to newInstance and every call yields a new query.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetIncomeRecommendationQuery_Factory implements Factory<GetIncomeRecommendationQuery> {
  @Override
  public GetIncomeRecommendationQuery get() {
    return newInstance();
  }

  public static GetIncomeRecommendationQuery_Factory create() {
    // The factory has no fields, so a single shared instance is enough.
    return InstanceHolder.INSTANCE;
  }

  public static GetIncomeRecommendationQuery newInstance() {
    return new GetIncomeRecommendationQuery();
  }

  /**
   * Initialized on the first create() call only, and class loading guarantees the instance is
   * built once, even under concurrent access.
   */
  private static final class InstanceHolder {
    private static final GetIncomeRecommendationQuery_Factory INSTANCE = new GetIncomeRecommendationQuery_Factory();
  }
}

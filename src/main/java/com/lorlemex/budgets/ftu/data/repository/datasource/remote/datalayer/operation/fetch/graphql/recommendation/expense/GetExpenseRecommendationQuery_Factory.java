/*
 * Hands out GetExpenseRecommendationQuery objects, which take no dependencies, so get() just
 * delegates to newInstance and each call builds a new query.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetExpenseRecommendationQuery_Factory implements Factory<GetExpenseRecommendationQuery> {
  @Override
  public GetExpenseRecommendationQuery get() {
    return newInstance();
  }

  public static GetExpenseRecommendationQuery_Factory create() {
    // The factory holds no state, so one shared instance can serve every caller.
    return InstanceHolder.INSTANCE;
  }

  public static GetExpenseRecommendationQuery newInstance() {
    return new GetExpenseRecommendationQuery();
  }

  /**
   * Loaded only when create() first touches it, so the shared factory is built lazily, and JVM
   * class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final GetExpenseRecommendationQuery_Factory INSTANCE = new GetExpenseRecommendationQuery_Factory();
  }
}

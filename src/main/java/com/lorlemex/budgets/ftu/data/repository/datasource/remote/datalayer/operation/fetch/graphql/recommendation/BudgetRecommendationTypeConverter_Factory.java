/*
 * Supplies BudgetRecommendationTypeConverter objects to Dagger. The converter has a no-argument
 * constructor, so the factory keeps no providers and each get() or newInstance() call returns a
 * new converter.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BudgetRecommendationTypeConverter_Factory implements Factory<BudgetRecommendationTypeConverter> {
    @Override
    public BudgetRecommendationTypeConverter get() {
        return newInstance();
    }

    public static BudgetRecommendationTypeConverter_Factory create() {
        // create() always returns the one shared factory, which the JVM builds when InstanceHolder
        // is first loaded.
        return InstanceHolder.INSTANCE;
    }

    public static BudgetRecommendationTypeConverter newInstance() {
        return new BudgetRecommendationTypeConverter();
    }

    private static final class InstanceHolder {
        private static final BudgetRecommendationTypeConverter_Factory INSTANCE = new BudgetRecommendationTypeConverter_Factory();
    }
}

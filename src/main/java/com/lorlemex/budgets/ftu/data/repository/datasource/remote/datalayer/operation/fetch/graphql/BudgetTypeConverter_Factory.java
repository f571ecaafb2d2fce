/*
 * Supplies BudgetTypeConverter objects to Dagger. The converter needs no arguments, so the factory
 * has no fields and each get() constructs a new converter.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BudgetTypeConverter_Factory implements Factory<BudgetTypeConverter> {
    @Override
    public BudgetTypeConverter get() {
        return newInstance();
    }

    public static BudgetTypeConverter_Factory create() {
        // One factory serves every create() call, and it is initialized lazily and thread-safely
        // when InstanceHolder is first used.
        return InstanceHolder.INSTANCE;
    }

    public static BudgetTypeConverter newInstance() {
        return new BudgetTypeConverter();
    }

    private static final class InstanceHolder {
        private static final BudgetTypeConverter_Factory INSTANCE = new BudgetTypeConverter_Factory();
    }
}

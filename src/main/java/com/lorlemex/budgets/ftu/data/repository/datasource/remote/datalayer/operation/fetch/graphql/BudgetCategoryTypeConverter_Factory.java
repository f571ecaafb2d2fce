/*
 * Supplies BudgetCategoryTypeConverter objects to Dagger. The converter takes no constructor
 * arguments, so the factory holds no providers and each get() builds a new converter.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BudgetCategoryTypeConverter_Factory implements Factory<BudgetCategoryTypeConverter> {
    @Override
    public BudgetCategoryTypeConverter get() {
        return newInstance();
    }

    public static BudgetCategoryTypeConverter_Factory create() {
        // The factory itself is a single shared object, created on first access through
        // InstanceHolder's class initialization.
        return InstanceHolder.INSTANCE;
    }

    public static BudgetCategoryTypeConverter newInstance() {
        return new BudgetCategoryTypeConverter();
    }

    private static final class InstanceHolder {
        private static final BudgetCategoryTypeConverter_Factory INSTANCE = new BudgetCategoryTypeConverter_Factory();
    }
}

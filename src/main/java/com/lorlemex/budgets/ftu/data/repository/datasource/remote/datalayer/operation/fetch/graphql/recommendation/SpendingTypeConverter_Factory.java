/*
 * Supplies SpendingTypeConverter objects to Dagger with no dependencies, so get() and
 * newInstance() each construct a new converter per call.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SpendingTypeConverter_Factory implements Factory<SpendingTypeConverter> {
    @Override
    public SpendingTypeConverter get() {
        return newInstance();
    }

    public static SpendingTypeConverter_Factory create() {
        // Every create() call returns the same factory, which is built lazily and thread-safely
        // when InstanceHolder is first accessed.
        return InstanceHolder.INSTANCE;
    }

    public static SpendingTypeConverter newInstance() {
        return new SpendingTypeConverter();
    }

    private static final class InstanceHolder {
        private static final SpendingTypeConverter_Factory INSTANCE = new SpendingTypeConverter_Factory();
    }
}

/*
 * Creates MockDataLayer objects for Dagger with no dependencies, and each get() or newInstance()
 * call constructs a fresh one.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.mock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MockDataLayer_Factory implements Factory<MockDataLayer> {
    @Override
    public MockDataLayer get() {
        return newInstance();
    }

    public static MockDataLayer_Factory create() {
        // create() shares one stateless factory, built lazily the first time InstanceHolder is
        // loaded.
        return InstanceHolder.INSTANCE;
    }

    public static MockDataLayer newInstance() {
        return new MockDataLayer();
    }

    private static final class InstanceHolder {
        private static final MockDataLayer_Factory INSTANCE = new MockDataLayer_Factory();
    }
}

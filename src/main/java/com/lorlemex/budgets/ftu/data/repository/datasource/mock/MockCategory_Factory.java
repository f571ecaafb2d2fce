/*
 * Creates MockCategory objects for Dagger with no dependencies, and each get() or newInstance()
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
public final class MockCategory_Factory implements Factory<MockCategory> {
    @Override
    public MockCategory get() {
        return newInstance();
    }

    public static MockCategory_Factory create() {
        // create() shares one stateless factory, built lazily the first time InstanceHolder is
        // loaded.
        return InstanceHolder.INSTANCE;
    }

    public static MockCategory newInstance() {
        return new MockCategory();
    }

    private static final class InstanceHolder {
        private static final MockCategory_Factory INSTANCE = new MockCategory_Factory();
    }
}

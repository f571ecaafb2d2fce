/*
 * Creates GraphQlOperationInterceptor objects for Dagger with no dependencies, so get() and
 * newInstance() each construct a new interceptor per call.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.mock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GraphQlOperationInterceptor_Factory implements Factory<GraphQlOperationInterceptor> {
    @Override
    public GraphQlOperationInterceptor get() {
        return newInstance();
    }

    public static GraphQlOperationInterceptor_Factory create() {
        // Every create() call returns the same factory, which the JVM builds only when
        // InstanceHolder is first loaded, so it is lazy and thread-safe without locking.
        return InstanceHolder.INSTANCE;
    }

    public static GraphQlOperationInterceptor newInstance() {
        return new GraphQlOperationInterceptor();
    }

    private static final class InstanceHolder {
        private static final GraphQlOperationInterceptor_Factory INSTANCE = new GraphQlOperationInterceptor_Factory();
    }
}

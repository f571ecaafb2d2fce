/*
 * Supplies FtuRepository objects to a Dagger component. The factory keeps a provider of
 * IFtuDataSource, and each get() takes a data source from it and passes it through newInstance()
 * to the constructor, giving a new repository per call.
 */
package com.lorlemex.budgets.ftu.data.repository;

import com.lorlemex.budgets.ftu.data.repository.datasource.IFtuDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class FtuRepository_Factory implements Factory<FtuRepository> {
    private final Provider<IFtuDataSource> ftuDataSourceProvider;

    public FtuRepository_Factory(Provider<IFtuDataSource> ftuDataSourceProvider) {
        this.ftuDataSourceProvider = ftuDataSourceProvider;
    }

    @Override
    public FtuRepository get() {
        return newInstance(ftuDataSourceProvider.get());
    }

    public static FtuRepository_Factory create(
            Provider<IFtuDataSource> ftuDataSourceProvider) {
        return new FtuRepository_Factory(ftuDataSourceProvider);
    }

    // newInstance() builds straight from a given data source, with no provider involved.
    public static FtuRepository newInstance(IFtuDataSource ftuDataSource) {
        return new FtuRepository(ftuDataSource);
    }
}

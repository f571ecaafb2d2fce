/*
 * Builds a CategoryRepository for a Dagger component from two providers, one for an ILogger and
 * one for an ICategoryDataSource. create() stores the providers in a factory. Each get() takes one
 * value from each provider and hands both to newInstance(), which calls the constructor, so every
 * get() yields a new repository.
 */
package com.lorlemex.budgets.ftu.data.repository;

import com.lorlemex.budgets.ftu.data.repository.datasource.ICategoryDataSource;
import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<ICategoryDataSource> dataSourceProvider;

    public CategoryRepository_Factory(Provider<ILogger> loggerProvider,
                                      Provider<ICategoryDataSource> dataSourceProvider) {
        this.loggerProvider = loggerProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public CategoryRepository get() {
        // The providers are asked again on every call, so how the providers are scoped decides
        // whether repositories share one logger or one data source.
        return newInstance(loggerProvider.get(), dataSourceProvider.get());
    }

    public static CategoryRepository_Factory create(Provider<ILogger> loggerProvider,
                                                    Provider<ICategoryDataSource> dataSourceProvider) {
        return new CategoryRepository_Factory(loggerProvider, dataSourceProvider);
    }

    public static CategoryRepository newInstance(ILogger logger, ICategoryDataSource dataSource) {
        return new CategoryRepository(logger, dataSource);
    }
}

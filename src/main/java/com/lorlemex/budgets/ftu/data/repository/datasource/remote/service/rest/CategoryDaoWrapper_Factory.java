/*
 * Produces CategoryDaoWrapper objects for Dagger from three providers: a logger, a CategoryDao and
 * a CategoryDtoConverter. get() resolves all three on each call and passes them, in that order, to
 * newInstance, which invokes the wrapper constructor. create wraps providers the caller already
 * has, and newInstance serves callers that already hold the three objects.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest;

import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter.CategoryDtoConverter;
import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.data.mm.dao.CategoryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CategoryDaoWrapper_Factory implements Factory<CategoryDaoWrapper> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<CategoryDtoConverter> dtoConverterProvider;

  public CategoryDaoWrapper_Factory(Provider<ILogger> loggerProvider,
      Provider<CategoryDao> categoryDaoProvider,
      Provider<CategoryDtoConverter> dtoConverterProvider) {
    this.loggerProvider = loggerProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.dtoConverterProvider = dtoConverterProvider;
  }

  /**
   * Each call resolves the three providers again and returns a new wrapper; whether the DAO or
   * converter is shared across wrappers depends on their own bindings.
   */
  @Override
  public CategoryDaoWrapper get() {
    return newInstance(loggerProvider.get(), categoryDaoProvider.get(), dtoConverterProvider.get());
  }

  public static CategoryDaoWrapper_Factory create(Provider<ILogger> loggerProvider,
      Provider<CategoryDao> categoryDaoProvider,
      Provider<CategoryDtoConverter> dtoConverterProvider) {
    return new CategoryDaoWrapper_Factory(loggerProvider, categoryDaoProvider, dtoConverterProvider);
  }

  public static CategoryDaoWrapper newInstance(ILogger logger, CategoryDao categoryDao,
      CategoryDtoConverter dtoConverter) {
    return new CategoryDaoWrapper(logger, categoryDao, dtoConverter);
  }
}

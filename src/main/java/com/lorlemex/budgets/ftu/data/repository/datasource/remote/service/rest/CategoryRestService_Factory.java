/*
 * Supplies CategoryRestService for Dagger from a single provider typed to the ICategoryDao
 * interface, resolving it on each get() and passing the result to the service constructor through
 * newInstance.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CategoryRestService_Factory implements Factory<CategoryRestService> {
  private final Provider<ICategoryDao> categoryDaoProvider;

  public CategoryRestService_Factory(Provider<ICategoryDao> categoryDaoProvider) {
    this.categoryDaoProvider = categoryDaoProvider;
  }

  @Override
  public CategoryRestService get() {
    return newInstance(categoryDaoProvider.get());
  }

  public static CategoryRestService_Factory create(Provider<ICategoryDao> categoryDaoProvider) {
    return new CategoryRestService_Factory(categoryDaoProvider);
  }

  /**
   * Accepts any ICategoryDao implementation, because the parameter is typed to the interface.
   */
  public static CategoryRestService newInstance(ICategoryDao categoryDaoWrapper) {
    return new CategoryRestService(categoryDaoWrapper);
  }
}

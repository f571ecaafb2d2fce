/*
 * Dagger factory that supplies a CategoryDao from a CategoryDaoModule. Both get() and the static
 * provideCategoryDao call the module's provider method and reject a null result through
 * checkNotNullFromProvides. The factory keeps no instance of its own, so each call goes back to
 * the module.
 */
package com.lorlemex.core.di.module;

import com.lorlemex.data.mm.dao.CategoryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class CategoryDaoModule_ProvideCategoryDaoFactory implements Factory<CategoryDao> {
  private final CategoryDaoModule module;

  public CategoryDaoModule_ProvideCategoryDaoFactory(CategoryDaoModule module) {
    this.module = module;
  }

  @Override
  public CategoryDao get() {
    return provideCategoryDao(module);
  }

  public static CategoryDaoModule_ProvideCategoryDaoFactory create(CategoryDaoModule module) {
    return new CategoryDaoModule_ProvideCategoryDaoFactory(module);
  }

  public static CategoryDao provideCategoryDao(CategoryDaoModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryDao());
  }
}

/*
 * Fills the categoryDao field of a CategoryPickerFullScreenMercuryV2 from a CategoryDao provider.
 * create only wraps the provider. Each injectMembers call asks the provider for a value and passes
 * it to injectCategoryDao, which assigns the field directly, so that field must not be private.
 */
package com.lorlemex.core.comp;

import com.lorlemex.data.mm.dao.CategoryDao;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CategoryPickerFullScreenMercuryV2_MembersInjector implements MembersInjector<CategoryPickerFullScreenMercuryV2> {
  private final Provider<CategoryDao> categoryDaoProvider;

  public CategoryPickerFullScreenMercuryV2_MembersInjector(
      Provider<CategoryDao> categoryDaoProvider) {
    this.categoryDaoProvider = categoryDaoProvider;
  }

  public static MembersInjector<CategoryPickerFullScreenMercuryV2> create(
      Provider<CategoryDao> categoryDaoProvider) {
    return new CategoryPickerFullScreenMercuryV2_MembersInjector(categoryDaoProvider);
  }

  @Override
  public void injectMembers(CategoryPickerFullScreenMercuryV2 instance) {
    // The provider is consulted on every injection, so whether views share one CategoryDao depends
    // on how that binding is scoped.
    injectCategoryDao(instance, categoryDaoProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2.categoryDao")
  public static void injectCategoryDao(CategoryPickerFullScreenMercuryV2 instance,
      CategoryDao categoryDao) {
    instance.categoryDao = categoryDao;
  }
}

/*
 * Builds CategoryDtoConverter objects for Dagger from two stored providers, one for
 * CategoryTypeConverter and one for CategoryFamilyConverter. The constructor and create() only
 * keep the providers and resolve nothing. Each get() asks both providers again and passes the
 * results on, so whether converters are shared depends on how those providers are scoped.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CategoryDtoConverter_Factory implements Factory<CategoryDtoConverter> {
  private final Provider<CategoryTypeConverter> categoryTypeConverterProvider;

  private final Provider<CategoryFamilyConverter> categoryFamilyConverterProvider;

  public CategoryDtoConverter_Factory(
      Provider<CategoryTypeConverter> categoryTypeConverterProvider,
      Provider<CategoryFamilyConverter> categoryFamilyConverterProvider) {
    this.categoryTypeConverterProvider = categoryTypeConverterProvider;
    this.categoryFamilyConverterProvider = categoryFamilyConverterProvider;
  }

  @Override
  public CategoryDtoConverter get() {
    // The type converter is fetched before the family converter, matching the constructor's
    // parameter order; swapping them would not compile because the types differ.
    return newInstance(categoryTypeConverterProvider.get(), categoryFamilyConverterProvider.get());
  }

  public static CategoryDtoConverter_Factory create(
      Provider<CategoryTypeConverter> categoryTypeConverterProvider,
      Provider<CategoryFamilyConverter> categoryFamilyConverterProvider) {
    return new CategoryDtoConverter_Factory(categoryTypeConverterProvider, categoryFamilyConverterProvider);
  }

  /**
   * Builds the converter straight from ready collaborators, with no providers involved; get() also
   * goes through here, so there is one constructor call to keep in step.
   */
  public static CategoryDtoConverter newInstance(CategoryTypeConverter categoryTypeConverter,
      CategoryFamilyConverter categoryFamilyConverter) {
    return new CategoryDtoConverter(categoryTypeConverter, categoryFamilyConverter);
  }
}

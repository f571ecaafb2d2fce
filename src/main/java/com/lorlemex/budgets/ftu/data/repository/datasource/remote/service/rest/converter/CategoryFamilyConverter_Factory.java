/*
 * Supplies CategoryFamilyConverter objects through Dagger's Factory interface; the converter takes
 * no dependencies, so each get() simply makes a new one.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class CategoryFamilyConverter_Factory implements Factory<CategoryFamilyConverter> {
  @Override
  public CategoryFamilyConverter get() {
    return newInstance();
  }

  public static CategoryFamilyConverter_Factory create() {
    // Returns the single factory held in InstanceHolder, so repeated create() calls share one
    // stateless object.
    return InstanceHolder.INSTANCE;
  }

  public static CategoryFamilyConverter newInstance() {
    return new CategoryFamilyConverter();
  }

  private static final class InstanceHolder {
    private static final CategoryFamilyConverter_Factory INSTANCE = new CategoryFamilyConverter_Factory();
  }
}

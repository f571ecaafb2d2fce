/*
 * Supplies CategoryTypeConverter objects through Dagger's Factory interface; the converter has no
 * dependencies, so each get() builds a fresh one.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class CategoryTypeConverter_Factory implements Factory<CategoryTypeConverter> {
  @Override
  public CategoryTypeConverter get() {
    return newInstance();
  }

  public static CategoryTypeConverter_Factory create() {
    // The holder class is loaded lazily, so the shared factory is created on the first create()
    // call.
    return InstanceHolder.INSTANCE;
  }

  public static CategoryTypeConverter newInstance() {
    return new CategoryTypeConverter();
  }

  private static final class InstanceHolder {
    private static final CategoryTypeConverter_Factory INSTANCE = new CategoryTypeConverter_Factory();
  }
}

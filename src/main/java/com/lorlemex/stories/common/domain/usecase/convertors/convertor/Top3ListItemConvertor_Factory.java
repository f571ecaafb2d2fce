/*
 * Supplies Top3ListItemConvertor objects to Dagger. Each get obtains a Context from the stored
 * provider and passes it through newInstance into the constructor.
 */
package com.lorlemex.stories.common.domain.usecase.convertors.convertor;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Top3ListItemConvertor_Factory implements Factory<Top3ListItemConvertor> {
  private final Provider<Context> contextProvider;

  public Top3ListItemConvertor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Top3ListItemConvertor get() {
    // Creates a new convertor each time, since nothing is cached in this factory.
    return newInstance(contextProvider.get());
  }

  public static Top3ListItemConvertor_Factory create(Provider<Context> contextProvider) {
    return new Top3ListItemConvertor_Factory(contextProvider);
  }

  public static Top3ListItemConvertor newInstance(Context context) {
    return new Top3ListItemConvertor(context);
  }
}

/*
 * Supplies ListOfItemsSnapConvertor objects to Dagger. Each get asks the stored provider for a
 * Context and passes it through newInstance to the constructor.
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
public final class ListOfItemsSnapConvertor_Factory implements Factory<ListOfItemsSnapConvertor> {
  private final Provider<Context> contextProvider;

  public ListOfItemsSnapConvertor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ListOfItemsSnapConvertor get() {
    return newInstance(contextProvider.get());
  }

  public static ListOfItemsSnapConvertor_Factory create(Provider<Context> contextProvider) {
    return new ListOfItemsSnapConvertor_Factory(contextProvider);
  }

  // Static path that builds a convertor from an existing Context, skipping the provider entirely.
  public static ListOfItemsSnapConvertor newInstance(Context context) {
    return new ListOfItemsSnapConvertor(context);
  }
}

/*
 * Supplies ConvertorSelector objects to Dagger. Each get reads a Context from the stored provider
 * and passes it to newInstance, which calls the constructor.
 */
package com.lorlemex.stories.common.domain.usecase.convertors;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConvertorSelector_Factory implements Factory<ConvertorSelector> {
  private final Provider<Context> contextProvider;

  public ConvertorSelector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConvertorSelector get() {
    // No caching happens here, so every get builds a fresh selector.
    return newInstance(contextProvider.get());
  }

  public static ConvertorSelector_Factory create(Provider<Context> contextProvider) {
    return new ConvertorSelector_Factory(contextProvider);
  }

  public static ConvertorSelector newInstance(Context context) {
    return new ConvertorSelector(context);
  }
}

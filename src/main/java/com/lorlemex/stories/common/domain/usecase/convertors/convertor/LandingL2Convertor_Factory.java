/*
 * Supplies LandingL2Convertor objects to Dagger. Each get pulls a Context from the stored provider
 * and passes it through newInstance to the constructor.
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
public final class LandingL2Convertor_Factory implements Factory<LandingL2Convertor> {
  private final Provider<Context> contextProvider;

  public LandingL2Convertor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LandingL2Convertor get() {
    // Builds a new convertor on every call, because this factory keeps no instance.
    return newInstance(contextProvider.get());
  }

  public static LandingL2Convertor_Factory create(Provider<Context> contextProvider) {
    return new LandingL2Convertor_Factory(contextProvider);
  }

  public static LandingL2Convertor newInstance(Context context) {
    return new LandingL2Convertor(context);
  }
}

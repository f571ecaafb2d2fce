/*
 * Supplies Mint3DGraphConvertor objects to Dagger. Every get fetches a Context from the stored
 * provider and forwards it through newInstance to the constructor.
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
public final class Mint3DGraphConvertor_Factory implements Factory<Mint3DGraphConvertor> {
  private final Provider<Context> contextProvider;

  public Mint3DGraphConvertor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Mint3DGraphConvertor get() {
    // No instance is kept, so two calls give two separate convertors.
    return newInstance(contextProvider.get());
  }

  public static Mint3DGraphConvertor_Factory create(Provider<Context> contextProvider) {
    return new Mint3DGraphConvertor_Factory(contextProvider);
  }

  public static Mint3DGraphConvertor newInstance(Context context) {
    return new Mint3DGraphConvertor(context);
  }
}

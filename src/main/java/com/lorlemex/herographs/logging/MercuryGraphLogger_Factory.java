/*
 * Builds a MercuryGraphLogger from a Context supplied by a provider. get reads the provider and
 * calls the static newInstance, which other graph code can also call directly with a Context it
 * already has.
 */
package com.lorlemex.herographs.logging;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MercuryGraphLogger_Factory implements Factory<MercuryGraphLogger> {
  private final Provider<Context> contextProvider;

  public MercuryGraphLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MercuryGraphLogger get() {
    // A new MercuryGraphLogger is built on every call, since newInstance always invokes the
    // constructor.
    return newInstance(contextProvider.get());
  }

  public static MercuryGraphLogger_Factory create(Provider<Context> contextProvider) {
    return new MercuryGraphLogger_Factory(contextProvider);
  }

  public static MercuryGraphLogger newInstance(Context context) {
    return new MercuryGraphLogger(context);
  }
}

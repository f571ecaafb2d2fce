/*
 * Builds a NetworthLogger from a Context obtained from a provider. get reads the provider and
 * passes the result to the static newInstance, which can also be called directly with a Context.
 */
package com.lorlemex.herographs.logging;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NetworthLogger_Factory implements Factory<NetworthLogger> {
  private final Provider<Context> contextProvider;

  public NetworthLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworthLogger get() {
    // No instance is kept between calls, so each get constructs a fresh NetworthLogger.
    return newInstance(contextProvider.get());
  }

  public static NetworthLogger_Factory create(Provider<Context> contextProvider) {
    return new NetworthLogger_Factory(contextProvider);
  }

  public static NetworthLogger newInstance(Context context) {
    return new NetworthLogger(context);
  }
}

/*
 * Creates BeaconingHandlerImpl objects from a Context provider. get() fetches a Context and hands
 * it to newInstance, which calls the constructor.
 */
package com.intuit.summary.domain.usecase.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BeaconingHandlerImpl_Factory implements Factory<BeaconingHandlerImpl> {
  private final Provider<Context> contextProvider;

  public BeaconingHandlerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BeaconingHandlerImpl get() {
    // The factory keeps no instance, so a new handler is built on each call.
    return newInstance(contextProvider.get());
  }

  public static BeaconingHandlerImpl_Factory create(Provider<Context> contextProvider) {
    return new BeaconingHandlerImpl_Factory(contextProvider);
  }

  public static BeaconingHandlerImpl newInstance(Context context) {
    return new BeaconingHandlerImpl(context);
  }
}

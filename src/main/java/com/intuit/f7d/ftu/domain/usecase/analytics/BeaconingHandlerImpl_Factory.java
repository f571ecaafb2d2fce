/*
 * Dagger factory for BeaconingHandlerImpl: get obtains a Context from the stored provider and
 * passes it to newInstance, which invokes the single-argument constructor.
 */
package com.intuit.f7d.ftu.domain.usecase.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BeaconingHandlerImpl_Factory implements Factory<BeaconingHandlerImpl> {
  private final Provider<Context> contextProvider;

  public BeaconingHandlerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BeaconingHandlerImpl get() {
    // A fresh BeaconingHandlerImpl is built on every call, and this factory holds no instance
    // between calls.
    return newInstance(contextProvider.get());
  }

  public static BeaconingHandlerImpl_Factory create(Provider<Context> contextProvider) {
    return new BeaconingHandlerImpl_Factory(contextProvider);
  }

  /** Proxies {@link BeaconingHandlerImpl#BeaconingHandlerImpl(Context)}. */
  public static BeaconingHandlerImpl newInstance(Context context) {
    return new BeaconingHandlerImpl(context);
  }
}

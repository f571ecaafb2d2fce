/*
 * Dagger factory for F7DLogger: get pulls a Context from its provider and passes it to the static
 * newInstance, which calls the constructor directly.
 */
package com.intuit.f7d.common.logging;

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
public final class F7DLogger_Factory implements Factory<F7DLogger> {
  private final Provider<Context> contextProvider;

  public F7DLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public F7DLogger get() {
    // No instance is kept, so each call constructs a new F7DLogger around the current context.
    return newInstance(contextProvider.get());
  }

  public static F7DLogger_Factory create(
      Provider<Context> contextProvider) {
    return new F7DLogger_Factory(contextProvider);
  }

  /** Proxies {@link F7DLogger#F7DLogger(Context)}. */
  public static F7DLogger newInstance(Context context) {
    return new F7DLogger(context);
  }
}

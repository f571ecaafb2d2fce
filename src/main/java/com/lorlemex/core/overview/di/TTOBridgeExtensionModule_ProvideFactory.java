/*
 * Supplies a TtoAppShellBridgedExtensionDelegate to Dagger. Each get call takes a Context from the
 * context provider and passes it to the module's provide method. The static create and provide
 * methods let callers build the factory, or get a delegate, without holding a factory instance.
 */
package com.lorlemex.core.overview.di;

import android.content.Context;

import com.lorlemex.tto.TtoAppShellBridgedExtensionDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class TTOBridgeExtensionModule_ProvideFactory implements Factory<TtoAppShellBridgedExtensionDelegate> {
  private final TTOBridgeExtensionModule module;

  private final Provider<Context> contextProvider;

  public TTOBridgeExtensionModule_ProvideFactory(TTOBridgeExtensionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TtoAppShellBridgedExtensionDelegate get() {
    // A Context is taken from the provider on every call, and no delegate is cached here.
    return provide(module, contextProvider.get());
  }

  public static TTOBridgeExtensionModule_ProvideFactory create(TTOBridgeExtensionModule module,
      Provider<Context> contextProvider) {
    return new TTOBridgeExtensionModule_ProvideFactory(module, contextProvider);
  }

  public static TtoAppShellBridgedExtensionDelegate provide(TTOBridgeExtensionModule instance,
      Context context) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // delegate.
    return Preconditions.checkNotNullFromProvides(instance.provide(context));
  }
}

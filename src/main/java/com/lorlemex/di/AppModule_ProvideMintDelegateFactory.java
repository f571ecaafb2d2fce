/*
 * Supplies a CoreDelegate from AppModule.provideMintDelegate, with get() forwarding to the static
 * provide method so the module is called on every request and nothing is held here.
 */
package com.lorlemex.di;

import com.lorlemex.core.base.CoreDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideMintDelegateFactory implements Factory<CoreDelegate> {
  private final AppModule module;

  public AppModule_ProvideMintDelegateFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoreDelegate get() {
    return provideMintDelegate(module);
  }

  public static AppModule_ProvideMintDelegateFactory create(AppModule module) {
    return new AppModule_ProvideMintDelegateFactory(module);
  }

  public static CoreDelegate provideMintDelegate(AppModule instance) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideMintDelegate());
  }
}

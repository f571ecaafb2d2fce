/*
 * Supplies an IXPService created by AppModule.provideIxpService from a Context. create() and the
 * constructor only store the module and the Context provider; the provider is read and the module
 * invoked only when get() runs.
 */
package com.lorlemex.di;

import android.content.Context;

import com.lorlemex.ixp.IXPService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModule_ProvideIxpServiceFactory implements Factory<IXPService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideIxpServiceFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IXPService get() {
    return provideIxpService(module, contextProvider.get());
  }

  public static AppModule_ProvideIxpServiceFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideIxpServiceFactory(module, contextProvider);
  }

  /**
   * Being static, it can be called with an explicit Context and no factory instance; a null return
   * throws NullPointerException.
   */
  public static IXPService provideIxpService(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideIxpService(context));
  }
}

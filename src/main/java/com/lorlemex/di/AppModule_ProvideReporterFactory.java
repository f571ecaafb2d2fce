/*
 * Supplies an IReporter created by AppModule.provideReporter from a Context. The factory stores
 * the module and a Context provider. get() reads the provider, calls the static provide method,
 * and returns its result once the null check passes.
 */
package com.lorlemex.di;

import android.content.Context;

import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModule_ProvideReporterFactory implements Factory<IReporter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideReporterFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IReporter get() {
    // Each call reads the provider and calls the module again, so repeated get() calls share an
    // instance only if those two return the same one.
    return provideReporter(module, contextProvider.get());
  }

  public static AppModule_ProvideReporterFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideReporterFactory(module, contextProvider);
  }

  public static IReporter provideReporter(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideReporter(context));
  }
}

/*
 * Supplies a Logger by calling the module's provideNetworthLogger with a Context taken from its
 * provider. The Context is fetched anew on each get, and nothing here caches the result. The
 * static method lets callers that already hold a module and a Context skip the provider.
 */
package com.lorlemex.fiSuggestions.di;

import android.content.Context;

import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class FiSuggestionsModule_ProvideNetworthLoggerFactory implements Factory<Logger> {
  private final FiSuggestionsModule module;

  private final Provider<Context> contextProvider;

  public FiSuggestionsModule_ProvideNetworthLoggerFactory(FiSuggestionsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Logger get() {
    // Each call asks the provider for a Context and the module for a Logger again.
    return provideNetworthLogger(module, contextProvider.get());
  }

  public static FiSuggestionsModule_ProvideNetworthLoggerFactory create(FiSuggestionsModule module,
      Provider<Context> contextProvider) {
    return new FiSuggestionsModule_ProvideNetworthLoggerFactory(module, contextProvider);
  }

  public static Logger provideNetworthLogger(FiSuggestionsModule instance, Context context) {
    // checkNotNullFromProvides makes a null return from the module method fail here, so null is
    // never handed on to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworthLogger(context));
  }
}

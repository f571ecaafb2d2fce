/*
 * Supplies SummaryCardsAdapter instances by delegating to SummaryFragmentModule.provideAdapter. On
 * each get(), a Logger and the current Fragment are pulled from their providers and handed to the
 * module method. The result is checked for null before it is returned. The static create and
 * provideAdapter methods let callers either wire up the factory or run the provision directly.
 */
package com.intuit.summary.di.module;

import androidx.fragment.app.Fragment;

import com.intuit.summary.presentation.view.adapter.SummaryCardsAdapter;
import com.lorlemex.logging.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class SummaryFragmentModule_ProvideAdapterFactory implements Factory<SummaryCardsAdapter> {
  private final SummaryFragmentModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<Fragment> fragmentProvider;

  public SummaryFragmentModule_ProvideAdapterFactory(SummaryFragmentModule module,
      Provider<Logger> loggerProvider, Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SummaryCardsAdapter get() {
    // Providers are resolved in argument order, logger first and then fragment, on every call.
    return provideAdapter(module, loggerProvider.get(), fragmentProvider.get());
  }

  public static SummaryFragmentModule_ProvideAdapterFactory create(SummaryFragmentModule module,
      Provider<Logger> loggerProvider, Provider<Fragment> fragmentProvider) {
    return new SummaryFragmentModule_ProvideAdapterFactory(module, loggerProvider, fragmentProvider);
  }

  public static SummaryCardsAdapter provideAdapter(SummaryFragmentModule instance, Logger logger,
      Fragment fragment) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // adapter never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAdapter(logger, fragment));
  }
}

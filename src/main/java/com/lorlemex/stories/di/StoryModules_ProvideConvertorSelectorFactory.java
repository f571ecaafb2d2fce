/*
 * Supplies a ConvertorSelector by passing a Context, taken from a provider at request time, to the
 * module's provider method. The static helper makes that call and rejects null results. It can
 * also be called directly with a module and a Context.
 */
package com.lorlemex.stories.di;

import android.content.Context;

import com.lorlemex.stories.common.domain.usecase.convertors.ConvertorSelector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoryModules_ProvideConvertorSelectorFactory implements Factory<ConvertorSelector> {
  private final StoryModules module;

  /**
   * Resolved only when get runs, so constructing the factory needs no Context yet.
   */
  private final Provider<Context> contextProvider;

  public StoryModules_ProvideConvertorSelectorFactory(StoryModules module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConvertorSelector get() {
    // A fresh call to the module happens on every get, so any sharing of the selector depends on
    // wrapping outside this class.
    return provideConvertorSelector(module, contextProvider.get());
  }

  public static StoryModules_ProvideConvertorSelectorFactory create(StoryModules module,
      Provider<Context> contextProvider) {
    return new StoryModules_ProvideConvertorSelectorFactory(module, contextProvider);
  }

  public static ConvertorSelector provideConvertorSelector(StoryModules instance,
      Context context) {
    // If the module returns null, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.provideConvertorSelector(context));
  }
}

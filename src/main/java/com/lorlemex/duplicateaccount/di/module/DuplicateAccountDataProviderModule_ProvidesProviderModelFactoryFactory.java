/*
 * Adapts the module's providesProviderModelFactory method to Dagger's Factory interface. get pulls
 * a Context from the stored provider and passes it, with the module instance, to the static
 * helper.
 */
package com.lorlemex.duplicateaccount.di.module;

import android.content.Context;

import com.lorlemex.data.ProviderModelFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DuplicateAccountDataProviderModule_ProvidesProviderModelFactoryFactory implements Factory<ProviderModelFactory> {
  private final DuplicateAccountDataProviderModule module;

  private final Provider<Context> contextProvider;

  public DuplicateAccountDataProviderModule_ProvidesProviderModelFactoryFactory(
      DuplicateAccountDataProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProviderModelFactory get() {
    // Every get calls into the module again, so any reuse of the returned ProviderModelFactory has
    // to come from the module or a scope.
    return providesProviderModelFactory(module, contextProvider.get());
  }

  public static DuplicateAccountDataProviderModule_ProvidesProviderModelFactoryFactory create(
      DuplicateAccountDataProviderModule module, Provider<Context> contextProvider) {
    return new DuplicateAccountDataProviderModule_ProvidesProviderModelFactoryFactory(module, contextProvider);
  }

  public static ProviderModelFactory providesProviderModelFactory(
      DuplicateAccountDataProviderModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null factory fails here rather than later where it is injected.
    return Preconditions.checkNotNullFromProvides(instance.providesProviderModelFactory(context));
  }
}

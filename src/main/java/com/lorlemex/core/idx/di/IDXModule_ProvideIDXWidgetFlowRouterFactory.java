/*
 * Dagger factory that gets an IWidgetFlowRouter by resolving an IDXRouteFeature from its provider
 * and handing it to IDXModule.provideIDXWidgetFlowRouter, rejecting a null result.
 */
package com.lorlemex.core.idx.di;

import com.lorlemex.core.idx.IDXRouteFeature;
import com.lorlemex.core.idx.presentation.router.IWidgetFlowRouter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IDXModule_ProvideIDXWidgetFlowRouterFactory implements Factory<IWidgetFlowRouter> {
  private final IDXModule module;

  private final Provider<IDXRouteFeature> featureProvider;

  public IDXModule_ProvideIDXWidgetFlowRouterFactory(IDXModule module,
      Provider<IDXRouteFeature> featureProvider) {
    this.module = module;
    this.featureProvider = featureProvider;
  }

  @Override
  public IWidgetFlowRouter get() {
    // The feature is resolved on every get(), so each call asks the module for a router built from
    // a fresh provider value.
    return provideIDXWidgetFlowRouter(module, featureProvider.get());
  }

  public static IDXModule_ProvideIDXWidgetFlowRouterFactory create(IDXModule module,
      Provider<IDXRouteFeature> featureProvider) {
    return new IDXModule_ProvideIDXWidgetFlowRouterFactory(module, featureProvider);
  }

  public static IWidgetFlowRouter provideIDXWidgetFlowRouter(IDXModule instance,
      IDXRouteFeature feature) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // instead of passing null on to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideIDXWidgetFlowRouter(feature));
  }
}

/*
 * Builds TTOViewModel instances for injection by holding one Provider per constructor dependency
 * and asking each provider for a value only when a view model is needed. The constructor, or the
 * static create method, stores the ten providers. Each get call pulls one value from every
 * provider in constructor-parameter order and hands them to newInstance, which calls the
 * TTOViewModel constructor. Providers are queried on every get call, so whether two view models
 * share a dependency depends on how each provider is scoped, not on this factory.
 */
package com.lorlemex.core.overview.mercury.ttohooks;

import android.content.Context;

import com.google.gson.Gson;
import com.intuit.intuitappshelllib.AppShell;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.feature.IFeature;
import com.lorlemex.reports.IReporter;
import com.lorlemex.shared.appshell.core.AppShellManager;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.tto.TtoAppShellBridgedExtensionDelegate;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TTOViewModel_Factory implements Factory<TTOViewModel> {
  /**
   * Providers are stored instead of resolved values, so nothing is created until get runs; each
   * field feeds exactly one TTOViewModel constructor parameter.
   */
  private final Provider<IFeature> ttoFeatureProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MintUserPreference> preferenceProvider;

  private final Provider<AppShell> appShellProvider;

  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<AppShellManager> appShellManagerProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<CoreDelegate> delegateProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<TtoAppShellBridgedExtensionDelegate> bridgeDelegateProvider;

  /**
   * Only stores the providers; no provider is invoked here, so building the factory creates none
   * of the dependencies.
   */
  public TTOViewModel_Factory(Provider<IFeature> ttoFeatureProvider,
      Provider<Context> contextProvider, Provider<MintUserPreference> preferenceProvider,
      Provider<AppShell> appShellProvider, Provider<ApplicationContext> applicationContextProvider,
      Provider<AppShellManager> appShellManagerProvider, Provider<IReporter> reporterProvider,
      Provider<CoreDelegate> delegateProvider, Provider<Gson> gsonProvider,
      Provider<TtoAppShellBridgedExtensionDelegate> bridgeDelegateProvider) {
    this.ttoFeatureProvider = ttoFeatureProvider;
    this.contextProvider = contextProvider;
    this.preferenceProvider = preferenceProvider;
    this.appShellProvider = appShellProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.appShellManagerProvider = appShellManagerProvider;
    this.reporterProvider = reporterProvider;
    this.delegateProvider = delegateProvider;
    this.gsonProvider = gsonProvider;
    this.bridgeDelegateProvider = bridgeDelegateProvider;
  }

  @Override
  public TTOViewModel get() {
    // Each provider is called exactly once per get, left to right in the same order as the
    // TTOViewModel constructor parameters, so any side effects of creating the dependencies happen
    // in that order.
    return newInstance(ttoFeatureProvider.get(), contextProvider.get(), preferenceProvider.get(), appShellProvider.get(), applicationContextProvider.get(), appShellManagerProvider.get(), reporterProvider.get(), delegateProvider.get(), gsonProvider.get(), bridgeDelegateProvider.get());
  }

  /**
   * Static equivalent of the constructor; it returns a new factory on every call and caches
   * nothing.
   */
  public static TTOViewModel_Factory create(Provider<IFeature> ttoFeatureProvider,
      Provider<Context> contextProvider, Provider<MintUserPreference> preferenceProvider,
      Provider<AppShell> appShellProvider, Provider<ApplicationContext> applicationContextProvider,
      Provider<AppShellManager> appShellManagerProvider, Provider<IReporter> reporterProvider,
      Provider<CoreDelegate> delegateProvider, Provider<Gson> gsonProvider,
      Provider<TtoAppShellBridgedExtensionDelegate> bridgeDelegateProvider) {
    return new TTOViewModel_Factory(ttoFeatureProvider, contextProvider, preferenceProvider, appShellProvider, applicationContextProvider, appShellManagerProvider, reporterProvider, delegateProvider, gsonProvider, bridgeDelegateProvider);
  }

  /**
   * Constructs a TTOViewModel from values that are already resolved, bypassing the providers; get
   * delegates here, and code that already holds the dependencies can call it directly.
   */
  public static TTOViewModel newInstance(IFeature ttoFeature, Context context,
      MintUserPreference preference, AppShell appShell,
      ApplicationContext applicationContext2, AppShellManager appShellManager, IReporter reporter,
      CoreDelegate delegate, Gson gson, TtoAppShellBridgedExtensionDelegate bridgeDelegate) {
    return new TTOViewModel(ttoFeature, context, preference, appShell, applicationContext2, appShellManager, reporter, delegate, gson, bridgeDelegate);
  }
}

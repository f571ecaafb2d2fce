/*
 * Builds GpcViewModel instances from five providers: context, app shell, app shell manager,
 * reporter and core delegate. On every call, get resolves each provider in that order and passes
 * the values to newInstance. newInstance calls the constructor with the same argument order, so
 * each get returns a new view model. create only wraps the providers, so none of them is resolved
 * until get runs.
 */
package com.lorlemex.core.settings.presentation.viewmodel;

import android.content.Context;

import com.intuit.intuitappshelllib.AppShell;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.reports.IReporter;
import com.lorlemex.shared.appshell.core.AppShellManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GpcViewModel_Factory implements Factory<GpcViewModel> {
  // Each provider is kept unresolved. Dependencies are looked up per view model, not once when the
  // factory is built.
  private final Provider<Context> contextProvider;

  private final Provider<AppShell> appShellProvider;

  private final Provider<AppShellManager> appShellManagerProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<CoreDelegate> delegateProvider;

  public GpcViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppShell> appShellProvider, Provider<AppShellManager> appShellManagerProvider,
      Provider<IReporter> reporterProvider, Provider<CoreDelegate> delegateProvider) {
    this.contextProvider = contextProvider;
    this.appShellProvider = appShellProvider;
    this.appShellManagerProvider = appShellManagerProvider;
    this.reporterProvider = reporterProvider;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public GpcViewModel get() {
    // A dependency that cannot be supplied fails here, when a view model is requested, rather than
    // when the factory is created.
    return newInstance(contextProvider.get(), appShellProvider.get(), appShellManagerProvider.get(), reporterProvider.get(), delegateProvider.get());
  }

  // Static counterpart of the constructor, taking the providers in the same order.
  public static GpcViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AppShell> appShellProvider, Provider<AppShellManager> appShellManagerProvider,
      Provider<IReporter> reporterProvider, Provider<CoreDelegate> delegateProvider) {
    return new GpcViewModel_Factory(contextProvider, appShellProvider, appShellManagerProvider, reporterProvider, delegateProvider);
  }

  // Lets a caller that already holds the five dependencies build a GpcViewModel directly. The
  // parameter order must stay in step with the GpcViewModel constructor.
  public static GpcViewModel newInstance(Context context, AppShell appShell,
      AppShellManager appShellManager, IReporter reporter, CoreDelegate delegate) {
    return new GpcViewModel(context, appShell, appShellManager, reporter, delegate);
  }
}

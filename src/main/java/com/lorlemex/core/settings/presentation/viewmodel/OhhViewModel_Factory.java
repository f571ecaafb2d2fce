/*
 * Builds OhhViewModel instances from four providers: context, reporter, application context and
 * core delegate. get resolves all four in that order on each call and passes them to newInstance,
 * which runs the constructor, so each get yields a new view model. create wraps the providers
 * without resolving them.
 */
package com.lorlemex.core.settings.presentation.viewmodel;

import android.content.Context;

import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.reports.IReporter;
import com.nordeLio.ApplicationContext;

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
public final class OhhViewModel_Factory implements Factory<OhhViewModel> {
  // A plain Context and the ApplicationContext below are kept as separate dependencies with
  // separate providers.
  private final Provider<Context> contextProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<CoreDelegate> delegateProvider;

  public OhhViewModel_Factory(Provider<Context> contextProvider,
      Provider<IReporter> reporterProvider,
      Provider<ApplicationContext> applicationContextProvider,
      Provider<CoreDelegate> delegateProvider) {
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public OhhViewModel get() {
    // The argument order here must match newInstance's parameters: context, reporter, application
    // context, delegate.
    return newInstance(contextProvider.get(), reporterProvider.get(), applicationContextProvider.get(), delegateProvider.get());
  }

  // Static way to build the factory. It takes the providers in the constructor's order and
  // resolves none of them.
  public static OhhViewModel_Factory create(Provider<Context> contextProvider,
      Provider<IReporter> reporterProvider,
      Provider<ApplicationContext> applicationContextProvider,
      Provider<CoreDelegate> delegateProvider) {
    return new OhhViewModel_Factory(contextProvider, reporterProvider, applicationContextProvider, delegateProvider);
  }

  // Builds an OhhViewModel directly from already-resolved dependencies, bypassing the providers.
  public static OhhViewModel newInstance(Context context, IReporter reporter,
      ApplicationContext applicationContext, CoreDelegate delegate) {
    return new OhhViewModel(context, reporter, applicationContext, delegate);
  }
}

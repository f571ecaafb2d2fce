/*
 * Dagger factory for FTUDataSourceImpl that resolves an ApplicationContext and a DataLayer from
 * their providers on each get. It hands them to newInstance, which calls the two-argument
 * constructor.
 */
package com.intuit.f7d.ftu.data.datasource.caller;

import com.intuit.datalayer.DataLayer;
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
public final class FTUDataSourceImpl_Factory implements Factory<FTUDataSourceImpl> {
  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<DataLayer> dataLayerProvider;

  public FTUDataSourceImpl_Factory(Provider<ApplicationContext> applicationContextProvider,
      Provider<DataLayer> dataLayerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public FTUDataSourceImpl get() {
    // Both providers are resolved in constructor-argument order; swapping them would not compile
    // because their types differ.
    return newInstance(applicationContextProvider.get(), dataLayerProvider.get());
  }

  // create is the static entry for wiring this factory from provider instances, and it adds no
  // caching or checks of its own.
  public static FTUDataSourceImpl_Factory create(
      Provider<ApplicationContext> applicationContextProvider,
      Provider<DataLayer> dataLayerProvider) {
    return new FTUDataSourceImpl_Factory(applicationContextProvider, dataLayerProvider);
  }

  /** Proxies {@link FTUDataSourceImpl#FTUDataSourceImpl(ApplicationContext, DataLayer)}. */
  public static FTUDataSourceImpl newInstance(ApplicationContext applicationContext,
      DataLayer dataLayer) {
    // Takes ApplicationContext from com.nordeLio rather than android.content.Context, so the graph
    // needs a binding for that exact type.
    return new FTUDataSourceImpl(applicationContext, dataLayer);
  }
}

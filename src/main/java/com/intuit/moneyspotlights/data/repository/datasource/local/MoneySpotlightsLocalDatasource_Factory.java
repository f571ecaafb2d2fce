/*
 * Dagger Factory for MoneySpotlightsLocalDatasource, built from an Android Context, a
 * LoggingHelperObject and a DataLayer. create only stores the three providers; each get() asks
 * every provider for a value and passes them to newInstance, which calls the constructor, so each
 * call produces a separate data source instance.
 */
package com.intuit.moneyspotlights.data.repository.datasource.local;

import android.content.Context;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.shared.appshell.ext.LoggingHelperObject;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoneySpotlightsLocalDatasource_Factory implements Factory<MoneySpotlightsLocalDatasource> {
  private final Provider<Context> contextProvider;

  private final Provider<LoggingHelperObject> loggerProvider;

  private final Provider<DataLayer> dataLayerProvider;

  public MoneySpotlightsLocalDatasource_Factory(Provider<Context> contextProvider,
      Provider<LoggingHelperObject> loggerProvider, Provider<DataLayer> dataLayerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public MoneySpotlightsLocalDatasource get() {
    // Providers are read in the order context, logger, data layer, matching the constructor
    // parameters.
    return newInstance(contextProvider.get(), loggerProvider.get(), dataLayerProvider.get());
  }

  public static MoneySpotlightsLocalDatasource_Factory create(Provider<Context> contextProvider,
      Provider<LoggingHelperObject> loggerProvider, Provider<DataLayer> dataLayerProvider) {
    return new MoneySpotlightsLocalDatasource_Factory(contextProvider, loggerProvider, dataLayerProvider);
  }

  // Usable without providers when all three dependencies are already at hand.
  public static MoneySpotlightsLocalDatasource newInstance(Context context,
      LoggingHelperObject logger, DataLayer dataLayer) {
    return new MoneySpotlightsLocalDatasource(context, logger, dataLayer);
  }
}

/*
 * Supplies MoneySpotlightsRemoteDatasource instances for dependency injection from three
 * Providers: an Android Context, a logging helper and a DataLayer. get() resolves all three and
 * passes them to newInstance, which calls the constructor. create only wraps the providers in a
 * new factory.
 */
package com.intuit.moneyspotlights.data.repository.datasource.remote.service.graphql;

import android.content.Context;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.shared.appshell.ext.LoggingHelperObject;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MoneySpotlightsRemoteDatasource_Factory implements Factory<MoneySpotlightsRemoteDatasource> {
  private final Provider<Context> contextProvider;

  private final Provider<LoggingHelperObject> loggerProvider;

  private final Provider<DataLayer> dataLayerProvider;

  public MoneySpotlightsRemoteDatasource_Factory(Provider<Context> contextProvider,
      Provider<LoggingHelperObject> loggerProvider, Provider<DataLayer> dataLayerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public MoneySpotlightsRemoteDatasource get() {
    // Providers are resolved in constructor-argument order on each call, and a new datasource is
    // built every time, because this factory keeps no instance between calls.
    return newInstance(contextProvider.get(), loggerProvider.get(), dataLayerProvider.get());
  }

  public static MoneySpotlightsRemoteDatasource_Factory create(Provider<Context> contextProvider,
      Provider<LoggingHelperObject> loggerProvider, Provider<DataLayer> dataLayerProvider) {
    return new MoneySpotlightsRemoteDatasource_Factory(contextProvider, loggerProvider, dataLayerProvider);
  }

  /**
   * Argument order must match the datasource constructor: context, logger, then data layer.
   */
  public static MoneySpotlightsRemoteDatasource newInstance(Context context,
      LoggingHelperObject logger, DataLayer dataLayer) {
    return new MoneySpotlightsRemoteDatasource(context, logger, dataLayer);
  }
}

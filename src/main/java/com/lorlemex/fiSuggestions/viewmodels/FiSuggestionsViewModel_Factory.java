/*
 * Builds FiSuggestionsViewModel instances from six Providers: application, reporter, repository,
 * feature, data layer and coroutine dispatcher. The constructor and create only keep the
 * providers. get fetches one value from each and passes them to newInstance, which calls the view
 * model's constructor in the same parameter order. newInstance can also be used directly when the
 * dependencies are already at hand.
 */
package com.lorlemex.fiSuggestions.viewmodels;

import android.app.Application;

import com.intuit.datalayer.DataLayer;
import com.lorlemex.fiSuggestions.IFiSuggestionsFeature;
import com.lorlemex.fiSuggestions.datalayer.repository.IFiSuggestionsRepository;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class FiSuggestionsViewModel_Factory implements Factory<FiSuggestionsViewModel> {
  /**
   * The six provider fields keep the constructor's parameter order, which get relies on when it
   * forwards values.
   */
  private final Provider<Application> appProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<IFiSuggestionsRepository> fiSuggestionsRepositoryProvider;

  private final Provider<IFiSuggestionsFeature> fiSuggestionsFeatureProvider;

  private final Provider<DataLayer> dataLayerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FiSuggestionsViewModel_Factory(Provider<Application> appProvider,
      Provider<IReporter> reporterProvider,
      Provider<IFiSuggestionsRepository> fiSuggestionsRepositoryProvider,
      Provider<IFiSuggestionsFeature> fiSuggestionsFeatureProvider,
      Provider<DataLayer> dataLayerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.appProvider = appProvider;
    this.reporterProvider = reporterProvider;
    this.fiSuggestionsRepositoryProvider = fiSuggestionsRepositoryProvider;
    this.fiSuggestionsFeatureProvider = fiSuggestionsFeatureProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FiSuggestionsViewModel get() {
    // Java evaluates these arguments left to right, so appProvider is asked first and
    // dispatcherProvider last. If, say, the fourth provider throws, the first three have already
    // been called and no view model is built. Each get call repeats all six lookups and returns a
    // new view model.
    return newInstance(appProvider.get(), reporterProvider.get(), fiSuggestionsRepositoryProvider.get(), fiSuggestionsFeatureProvider.get(), dataLayerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it adds no caching or validation.
   */
  public static FiSuggestionsViewModel_Factory create(Provider<Application> appProvider,
      Provider<IReporter> reporterProvider,
      Provider<IFiSuggestionsRepository> fiSuggestionsRepositoryProvider,
      Provider<IFiSuggestionsFeature> fiSuggestionsFeatureProvider,
      Provider<DataLayer> dataLayerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FiSuggestionsViewModel_Factory(appProvider, reporterProvider, fiSuggestionsRepositoryProvider, fiSuggestionsFeatureProvider, dataLayerProvider, dispatcherProvider);
  }

  public static FiSuggestionsViewModel newInstance(Application app, IReporter reporter,
      IFiSuggestionsRepository fiSuggestionsRepository,
      IFiSuggestionsFeature fiSuggestionsFeature, DataLayer dataLayer,
      CoroutineDispatcher dispatcher) {
    // Arguments pass straight through in order. Swapping two of the same type would compile but
    // wire the view model wrongly, so the order must track the view model's constructor.
    return new FiSuggestionsViewModel(app, reporter, fiSuggestionsRepository, fiSuggestionsFeature, dataLayer, dispatcher);
  }
}

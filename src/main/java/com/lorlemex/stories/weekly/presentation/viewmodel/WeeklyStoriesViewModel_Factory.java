/*
 * Creates WeeklyStoriesViewModel objects for Dagger from six providers. A factory is built once
 * with the providers, through the constructor or create, and each get call resolves every provider
 * and hands the six values, in constructor order, to newInstance, which calls the view model's
 * constructor directly.
 */
package com.lorlemex.stories.weekly.presentation.viewmodel;

import android.content.Context;

import com.lorlemex.reports.IReporter;
import com.lorlemex.stories.common.IStoriesFeature;
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase;
import com.lorlemex.stories.common.presentation.view.util.StoriesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class WeeklyStoriesViewModel_Factory implements Factory<WeeklyStoriesViewModel> {
  /**
   * Providers are stored unresolved, so building the factory creates none of the dependencies;
   * nothing is fetched until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IStoriesFeature> featureProvider;

  private final Provider<IStoryUseCase> useCaseProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<StoriesManager> storiesManagerProvider;

  public WeeklyStoriesViewModel_Factory(Provider<Context> contextProvider,
      Provider<IStoriesFeature> featureProvider, Provider<IStoryUseCase> useCaseProvider,
      Provider<IReporter> reporterProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<StoriesManager> storiesManagerProvider) {
    this.contextProvider = contextProvider;
    this.featureProvider = featureProvider;
    this.useCaseProvider = useCaseProvider;
    this.reporterProvider = reporterProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.storiesManagerProvider = storiesManagerProvider;
  }

  @Override
  public WeeklyStoriesViewModel get() {
    // Each call asks all six providers again and returns a new view model. Whether the context,
    // use case and other values are shared between view models depends on the scope behind each
    // provider, not on this factory.
    return newInstance(contextProvider.get(), featureProvider.get(), useCaseProvider.get(), reporterProvider.get(), dispatcherProvider.get(), storiesManagerProvider.get());
  }

  public static WeeklyStoriesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<IStoriesFeature> featureProvider, Provider<IStoryUseCase> useCaseProvider,
      Provider<IReporter> reporterProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<StoriesManager> storiesManagerProvider) {
    return new WeeklyStoriesViewModel_Factory(contextProvider, featureProvider, useCaseProvider, reporterProvider, dispatcherProvider, storiesManagerProvider);
  }

  /**
   * Argument order here must match the WeeklyStoriesViewModel constructor, since the values pass
   * straight through with no checks.
   */
  public static WeeklyStoriesViewModel newInstance(Context context, IStoriesFeature feature,
      IStoryUseCase useCase, IReporter reporter, CoroutineDispatcher dispatcher,
      StoriesManager storiesManager) {
    return new WeeklyStoriesViewModel(context, feature, useCase, reporter, dispatcher, storiesManager);
  }
}

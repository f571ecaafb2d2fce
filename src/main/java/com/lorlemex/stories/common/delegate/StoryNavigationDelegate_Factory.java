/*
 * Supplies StoryNavigationDelegate objects to Dagger. create stores providers for StoriesManager
 * and IReporter. Each get call draws one value from each provider and passes them to newInstance,
 * which calls the constructor directly.
 */
package com.lorlemex.stories.common.delegate;

import com.lorlemex.reports.IReporter;
import com.lorlemex.stories.common.presentation.view.util.StoriesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoryNavigationDelegate_Factory implements Factory<StoryNavigationDelegate> {
  private final Provider<StoriesManager> storiesManagerProvider;

  private final Provider<IReporter> reporterProvider;

  public StoryNavigationDelegate_Factory(Provider<StoriesManager> storiesManagerProvider,
      Provider<IReporter> reporterProvider) {
    this.storiesManagerProvider = storiesManagerProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public StoryNavigationDelegate get() {
    // Nothing is cached here, so every call builds a new delegate from whatever the providers
    // return at that moment.
    return newInstance(storiesManagerProvider.get(), reporterProvider.get());
  }

  public static StoryNavigationDelegate_Factory create(
      Provider<StoriesManager> storiesManagerProvider, Provider<IReporter> reporterProvider) {
    return new StoryNavigationDelegate_Factory(storiesManagerProvider, reporterProvider);
  }

  // Arguments follow the constructor's order, with storiesManager first and reporter second.
  public static StoryNavigationDelegate newInstance(StoriesManager storiesManager,
      IReporter reporter) {
    return new StoryNavigationDelegate(storiesManager, reporter);
  }
}

/*
 * Produces MoveMintScreenShotDelegate objects from a StoriesManager provider and an IReporter
 * provider. create wraps the providers, and get draws one value from each and forwards them to
 * newInstance. newInstance runs the constructor and can also be called directly with values
 * already in hand.
 */
package com.lorlemex.stories.monthlyInsights.delegate;

import com.lorlemex.reports.IReporter;
import com.lorlemex.stories.common.presentation.view.util.StoriesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MoveMintScreenShotDelegate_Factory implements Factory<MoveMintScreenShotDelegate> {
  private final Provider<StoriesManager> storyManagerProvider;

  private final Provider<IReporter> reporterProvider;

  public MoveMintScreenShotDelegate_Factory(Provider<StoriesManager> storyManagerProvider,
      Provider<IReporter> reporterProvider) {
    this.storyManagerProvider = storyManagerProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public MoveMintScreenShotDelegate get() {
    // The providers are queried on every call, so whether delegates share a manager and reporter
    // depends on how those bindings are scoped.
    return newInstance(storyManagerProvider.get(), reporterProvider.get());
  }

  public static MoveMintScreenShotDelegate_Factory create(
      Provider<StoriesManager> storyManagerProvider, Provider<IReporter> reporterProvider) {
    return new MoveMintScreenShotDelegate_Factory(storyManagerProvider, reporterProvider);
  }

  public static MoveMintScreenShotDelegate newInstance(StoriesManager storyManager,
      IReporter reporter) {
    return new MoveMintScreenShotDelegate(storyManager, reporter);
  }
}

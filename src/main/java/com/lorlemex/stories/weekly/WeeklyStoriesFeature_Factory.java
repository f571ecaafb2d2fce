/*
 * Builds WeeklyStoriesFeature objects from two injected providers, one for a boolean experiment
 * manager and one for the application context. The constructor only stores the providers. Each get
 * call asks both providers for a value and passes the two results to newInstance, so whether
 * instances are shared depends on the providers, not on this class.
 */
package com.lorlemex.stories.weekly;

import com.lorlemex.ixp.IBooleanExperimentManager;
import com.nordeLio.ApplicationContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WeeklyStoriesFeature_Factory implements Factory<WeeklyStoriesFeature> {
  private final Provider<IBooleanExperimentManager> weeklyBooleanManagerProvider;

  private final Provider<ApplicationContext> applicationContextProvider;

  public WeeklyStoriesFeature_Factory(
      Provider<IBooleanExperimentManager> weeklyBooleanManagerProvider,
      Provider<ApplicationContext> applicationContextProvider) {
    this.weeklyBooleanManagerProvider = weeklyBooleanManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public WeeklyStoriesFeature get() {
    // The experiment manager is fetched before the context, matching the parameter order of
    // newInstance and of the feature's constructor.
    return newInstance(weeklyBooleanManagerProvider.get(), applicationContextProvider.get());
  }

  public static WeeklyStoriesFeature_Factory create(
      Provider<IBooleanExperimentManager> weeklyBooleanManagerProvider,
      Provider<ApplicationContext> applicationContextProvider) {
    return new WeeklyStoriesFeature_Factory(weeklyBooleanManagerProvider, applicationContextProvider);
  }

  public static WeeklyStoriesFeature newInstance(IBooleanExperimentManager weeklyBooleanManager,
      ApplicationContext applicationContext) {
    return new WeeklyStoriesFeature(weeklyBooleanManager, applicationContext);
  }
}

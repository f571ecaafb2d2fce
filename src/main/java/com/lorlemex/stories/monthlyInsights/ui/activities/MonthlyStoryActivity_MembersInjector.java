/*
 * Fills four fields of a MonthlyStoryActivity from providers: a navigation delegate, a
 * walk-through delegate, a screenshot delegate and an analytics component. create wraps the
 * providers, and injectMembers pulls one value from each in a fixed order and writes it through
 * one static setter per field. The setters assign the activity's fields directly, so those fields
 * must stay visible within this package. The static setters can also be called on their own with
 * ready values, without any provider.
 */
package com.lorlemex.stories.monthlyInsights.ui.activities;

import com.lorlemex.stories.common.delegate.StoryNavigationDelegate;
import com.lorlemex.stories.di.StoriesAnalyticsDelegateAssistedComponent;
import com.lorlemex.stories.monthlyInsights.delegate.MoveMintScreenShotDelegate;
import com.lorlemex.stories.monthlyInsights.delegate.WalkThroughDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MonthlyStoryActivity_MembersInjector implements MembersInjector<MonthlyStoryActivity> {
  private final Provider<StoryNavigationDelegate> navigationDelegateProvider;

  private final Provider<WalkThroughDelegate> walkThroughDelegateProvider;

  private final Provider<MoveMintScreenShotDelegate> moveMintScreenShotDelegateProvider;

  private final Provider<StoriesAnalyticsDelegateAssistedComponent> storiesAnalyticsDelegateAssistedComponentProvider;

  public MonthlyStoryActivity_MembersInjector(
      Provider<StoryNavigationDelegate> navigationDelegateProvider,
      Provider<WalkThroughDelegate> walkThroughDelegateProvider,
      Provider<MoveMintScreenShotDelegate> moveMintScreenShotDelegateProvider,
      Provider<StoriesAnalyticsDelegateAssistedComponent> storiesAnalyticsDelegateAssistedComponentProvider) {
    this.navigationDelegateProvider = navigationDelegateProvider;
    this.walkThroughDelegateProvider = walkThroughDelegateProvider;
    this.moveMintScreenShotDelegateProvider = moveMintScreenShotDelegateProvider;
    this.storiesAnalyticsDelegateAssistedComponentProvider = storiesAnalyticsDelegateAssistedComponentProvider;
  }

  public static MembersInjector<MonthlyStoryActivity> create(
      Provider<StoryNavigationDelegate> navigationDelegateProvider,
      Provider<WalkThroughDelegate> walkThroughDelegateProvider,
      Provider<MoveMintScreenShotDelegate> moveMintScreenShotDelegateProvider,
      Provider<StoriesAnalyticsDelegateAssistedComponent> storiesAnalyticsDelegateAssistedComponentProvider) {
    return new MonthlyStoryActivity_MembersInjector(navigationDelegateProvider, walkThroughDelegateProvider, moveMintScreenShotDelegateProvider, storiesAnalyticsDelegateAssistedComponentProvider);
  }

  /**
   * Each call replaces whatever the four fields held. A null instance throws NullPointerException
   * at the first assignment, after the navigation provider has already been queried.
   */
  @Override
  public void injectMembers(MonthlyStoryActivity instance) {
    // The order is navigation, walk-through, screenshot, then analytics. If a provider throws, the
    // fields set before it keep their new values and the later ones stay untouched.
    injectNavigationDelegate(instance, navigationDelegateProvider.get());
    injectWalkThroughDelegate(instance, walkThroughDelegateProvider.get());
    injectMoveMintScreenShotDelegate(instance, moveMintScreenShotDelegateProvider.get());
    injectStoriesAnalyticsDelegateAssistedComponent(instance, storiesAnalyticsDelegateAssistedComponentProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes. The setter does no null
   * check, so a null delegate is stored as is.
   */
  @InjectedFieldSignature("com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity.navigationDelegate")
  public static void injectNavigationDelegate(MonthlyStoryActivity instance,
      StoryNavigationDelegate navigationDelegate) {
    instance.navigationDelegate = navigationDelegate;
  }

  @InjectedFieldSignature("com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity.walkThroughDelegate")
  public static void injectWalkThroughDelegate(MonthlyStoryActivity instance,
      WalkThroughDelegate walkThroughDelegate) {
    instance.walkThroughDelegate = walkThroughDelegate;
  }

  @InjectedFieldSignature("com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity.moveMintScreenShotDelegate")
  public static void injectMoveMintScreenShotDelegate(MonthlyStoryActivity instance,
      MoveMintScreenShotDelegate moveMintScreenShotDelegate) {
    instance.moveMintScreenShotDelegate = moveMintScreenShotDelegate;
  }

  /**
   * The component is stored as delivered, and nothing in this injector calls it, so any use of it
   * happens elsewhere.
   */
  @InjectedFieldSignature("com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity.storiesAnalyticsDelegateAssistedComponent")
  public static void injectStoriesAnalyticsDelegateAssistedComponent(
      MonthlyStoryActivity instance,
      StoriesAnalyticsDelegateAssistedComponent storiesAnalyticsDelegateAssistedComponent) {
    instance.storiesAnalyticsDelegateAssistedComponent = storiesAnalyticsDelegateAssistedComponent;
  }
}

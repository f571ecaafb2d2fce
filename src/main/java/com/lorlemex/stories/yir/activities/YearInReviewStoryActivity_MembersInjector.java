/*
 * Fills the injected fields of a YearInReviewStoryActivity. It holds three providers, and
 * injectMembers pulls one value from each and assigns it through the matching static inject
 * method. Those static methods write the activity's fields directly, so the fields must be visible
 * from this package, and each method can also be called on its own to set a single field.
 */
package com.lorlemex.stories.yir.activities;

import com.lorlemex.stories.common.delegate.StoryNavigationDelegate;
import com.lorlemex.stories.di.StoriesAnalyticsDelegateAssistedComponent;
import com.lorlemex.stories.di.StoriesFeedbackDelegateAssistedComponent;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class YearInReviewStoryActivity_MembersInjector implements MembersInjector<YearInReviewStoryActivity> {
  /**
   * Providers are held unresolved and are asked again on every injectMembers call, so two
   * activities get the same objects only if the provider scopes make them shared.
   */
  private final Provider<StoryNavigationDelegate> navigationDelegateProvider;

  private final Provider<StoriesFeedbackDelegateAssistedComponent> feedbackDelegateAssistedComponentProvider;

  private final Provider<StoriesAnalyticsDelegateAssistedComponent> storiesAnalyticsDelegateAssistedComponentProvider;

  public YearInReviewStoryActivity_MembersInjector(
      Provider<StoryNavigationDelegate> navigationDelegateProvider,
      Provider<StoriesFeedbackDelegateAssistedComponent> feedbackDelegateAssistedComponentProvider,
      Provider<StoriesAnalyticsDelegateAssistedComponent> storiesAnalyticsDelegateAssistedComponentProvider) {
    this.navigationDelegateProvider = navigationDelegateProvider;
    this.feedbackDelegateAssistedComponentProvider = feedbackDelegateAssistedComponentProvider;
    this.storiesAnalyticsDelegateAssistedComponentProvider = storiesAnalyticsDelegateAssistedComponentProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, wrapping the given providers without resolving
   * any of them.
   */
  public static MembersInjector<YearInReviewStoryActivity> create(
      Provider<StoryNavigationDelegate> navigationDelegateProvider,
      Provider<StoriesFeedbackDelegateAssistedComponent> feedbackDelegateAssistedComponentProvider,
      Provider<StoriesAnalyticsDelegateAssistedComponent> storiesAnalyticsDelegateAssistedComponentProvider) {
    return new YearInReviewStoryActivity_MembersInjector(navigationDelegateProvider, feedbackDelegateAssistedComponentProvider, storiesAnalyticsDelegateAssistedComponentProvider);
  }

  @Override
  public void injectMembers(YearInReviewStoryActivity instance) {
    // Fields are set in this fixed order: navigation delegate, feedback component, then analytics
    // component. A provider that throws leaves the later fields unset, and a second call replaces
    // all three values.
    injectNavigationDelegate(instance, navigationDelegateProvider.get());
    injectFeedbackDelegateAssistedComponent(instance, feedbackDelegateAssistedComponentProvider.get());
    injectStoriesAnalyticsDelegateAssistedComponent(instance, storiesAnalyticsDelegateAssistedComponentProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method writes. The value is stored as
   * given, with no null check.
   */
  @InjectedFieldSignature("com.lorlemex.stories.yir.activities.YearInReviewStoryActivity.navigationDelegate")
  public static void injectNavigationDelegate(YearInReviewStoryActivity instance,
      StoryNavigationDelegate navigationDelegate) {
    instance.navigationDelegate = navigationDelegate;
  }

  @InjectedFieldSignature("com.lorlemex.stories.yir.activities.YearInReviewStoryActivity.feedbackDelegateAssistedComponent")
  public static void injectFeedbackDelegateAssistedComponent(YearInReviewStoryActivity instance,
      StoriesFeedbackDelegateAssistedComponent feedbackDelegateAssistedComponent) {
    instance.feedbackDelegateAssistedComponent = feedbackDelegateAssistedComponent;
  }

  @InjectedFieldSignature("com.lorlemex.stories.yir.activities.YearInReviewStoryActivity.storiesAnalyticsDelegateAssistedComponent")
  public static void injectStoriesAnalyticsDelegateAssistedComponent(
      YearInReviewStoryActivity instance,
      StoriesAnalyticsDelegateAssistedComponent storiesAnalyticsDelegateAssistedComponent) {
    instance.storiesAnalyticsDelegateAssistedComponent = storiesAnalyticsDelegateAssistedComponent;
  }
}

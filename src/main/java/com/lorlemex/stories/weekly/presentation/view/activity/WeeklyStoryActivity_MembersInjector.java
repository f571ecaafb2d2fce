/*
 * Fills the injectable fields of a WeeklyStoryActivity after the activity already exists. The
 * injector holds five providers: the navigation delegate, the share-snap delegate, the snap view
 * generator, and two assisted components for feedback and analytics. injectMembers takes one value
 * from each provider and hands it to a matching static setter, which writes the activity field
 * directly. Because these fields are assigned from outside the activity, they cannot be private,
 * and code in the activity cannot use them before injectMembers has run.
 */
package com.lorlemex.stories.weekly.presentation.view.activity;

import com.intuit.storieslib.interfaces.IShareSnapDelegate;
import com.intuit.storieslib.interfaces.ISnapViewGenerator;
import com.lorlemex.stories.common.delegate.StoryNavigationDelegate;
import com.lorlemex.stories.di.StoriesAnalyticsDelegateAssistedComponent;
import com.lorlemex.stories.di.WeeklyStoriesFeedbackDelegateAssistedComponent;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WeeklyStoryActivity_MembersInjector implements MembersInjector<WeeklyStoryActivity> {
  private final Provider<StoryNavigationDelegate> navigationDelegateProvider;

  private final Provider<IShareSnapDelegate> shareSnapDelegateProvider;

  private final Provider<ISnapViewGenerator> snapViewGenerProvider;

  private final Provider<WeeklyStoriesFeedbackDelegateAssistedComponent> feedbackDelegateAssistedComponentProvider;

  private final Provider<StoriesAnalyticsDelegateAssistedComponent> storiesAnalyticsDelegateAssistedComponentProvider;

  public WeeklyStoryActivity_MembersInjector(
      Provider<StoryNavigationDelegate> navigationDelegateProvider,
      Provider<IShareSnapDelegate> shareSnapDelegateProvider,
      Provider<ISnapViewGenerator> snapViewGenerProvider,
      Provider<WeeklyStoriesFeedbackDelegateAssistedComponent> feedbackDelegateAssistedComponentProvider,
      Provider<StoriesAnalyticsDelegateAssistedComponent> storiesAnalyticsDelegateAssistedComponentProvider) {
    this.navigationDelegateProvider = navigationDelegateProvider;
    this.shareSnapDelegateProvider = shareSnapDelegateProvider;
    this.snapViewGenerProvider = snapViewGenerProvider;
    this.feedbackDelegateAssistedComponentProvider = feedbackDelegateAssistedComponentProvider;
    this.storiesAnalyticsDelegateAssistedComponentProvider = storiesAnalyticsDelegateAssistedComponentProvider;
  }

  // Returns the injector typed as the MembersInjector interface; the providers are only stored
  // here, so nothing is resolved until injectMembers runs.
  public static MembersInjector<WeeklyStoryActivity> create(
      Provider<StoryNavigationDelegate> navigationDelegateProvider,
      Provider<IShareSnapDelegate> shareSnapDelegateProvider,
      Provider<ISnapViewGenerator> snapViewGenerProvider,
      Provider<WeeklyStoriesFeedbackDelegateAssistedComponent> feedbackDelegateAssistedComponentProvider,
      Provider<StoriesAnalyticsDelegateAssistedComponent> storiesAnalyticsDelegateAssistedComponentProvider) {
    return new WeeklyStoryActivity_MembersInjector(navigationDelegateProvider, shareSnapDelegateProvider, snapViewGenerProvider, feedbackDelegateAssistedComponentProvider, storiesAnalyticsDelegateAssistedComponentProvider);
  }

  // Fields are set in a fixed order, navigation first and the analytics component last; if a
  // provider throws partway through, the earlier fields stay set and the later ones keep their
  // previous values.
  @Override
  public void injectMembers(WeeklyStoryActivity instance) {
    injectNavigationDelegate(instance, navigationDelegateProvider.get());
    injectShareSnapDelegate(instance, shareSnapDelegateProvider.get());
    injectSnapViewGener(instance, snapViewGenerProvider.get());
    injectFeedbackDelegateAssistedComponent(instance, feedbackDelegateAssistedComponentProvider.get());
    injectStoriesAnalyticsDelegateAssistedComponent(instance, storiesAnalyticsDelegateAssistedComponentProvider.get());
  }

  // The annotation records the fully qualified field this setter writes. Because the setter is
  // public and static, a caller can also set this one field without touching the other four.
  @InjectedFieldSignature("com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity.navigationDelegate")
  public static void injectNavigationDelegate(WeeklyStoryActivity instance,
      StoryNavigationDelegate navigationDelegate) {
    instance.navigationDelegate = navigationDelegate;
  }

  @InjectedFieldSignature("com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity.shareSnapDelegate")
  public static void injectShareSnapDelegate(WeeklyStoryActivity instance,
      IShareSnapDelegate shareSnapDelegate) {
    instance.shareSnapDelegate = shareSnapDelegate;
  }

  // The field is typed by the ISnapViewGenerator interface, so whichever implementation the
  // provider binds is stored here unchanged.
  @InjectedFieldSignature("com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity.snapViewGener")
  public static void injectSnapViewGener(WeeklyStoryActivity instance,
      ISnapViewGenerator snapViewGener) {
    instance.snapViewGener = snapViewGener;
  }

  // Stores the component object exactly as the provider returns it; this injector does not create
  // a delegate from it.
  @InjectedFieldSignature("com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity.feedbackDelegateAssistedComponent")
  public static void injectFeedbackDelegateAssistedComponent(WeeklyStoryActivity instance,
      WeeklyStoriesFeedbackDelegateAssistedComponent feedbackDelegateAssistedComponent) {
    instance.feedbackDelegateAssistedComponent = feedbackDelegateAssistedComponent;
  }

  // This is the last setter injectMembers calls, so by the time it runs the other four fields are
  // already assigned on the same instance.
  @InjectedFieldSignature("com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity.storiesAnalyticsDelegateAssistedComponent")
  public static void injectStoriesAnalyticsDelegateAssistedComponent(
      WeeklyStoryActivity instance,
      StoriesAnalyticsDelegateAssistedComponent storiesAnalyticsDelegateAssistedComponent) {
    instance.storiesAnalyticsDelegateAssistedComponent = storiesAnalyticsDelegateAssistedComponent;
  }
}

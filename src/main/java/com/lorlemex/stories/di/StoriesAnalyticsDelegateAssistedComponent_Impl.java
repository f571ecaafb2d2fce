/*
 * Turns a card id and a topic map into a StoryAnalyticsDelegate by handing both to the delegate
 * factory that the component was built with. The static create wraps one such component in a
 * Provider so the rest of the graph can inject it.
 */
package com.lorlemex.stories.di;

import com.lorlemex.stories.common.delegate.StoryAnalyticsDelegate;
import com.lorlemex.stories.common.delegate.StoryAnalyticsDelegate_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class StoriesAnalyticsDelegateAssistedComponent_Impl implements StoriesAnalyticsDelegateAssistedComponent {
  /**
   * Set once in the constructor; every call to the create method below goes through this same
   * factory.
   */
  private final StoryAnalyticsDelegate_Factory delegateFactory;

  StoriesAnalyticsDelegateAssistedComponent_Impl(StoryAnalyticsDelegate_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StoryAnalyticsDelegate createStoriesAnalyticsDelegateAssistedComponent(String cardId,
      Map<String, String> topic) {
    // Both arguments reach the factory unchanged and in the same order, so any checks on them
    // happen there, not here.
    return delegateFactory.get(cardId, topic);
  }

  public static Provider<StoriesAnalyticsDelegateAssistedComponent> create(
      StoryAnalyticsDelegate_Factory delegateFactory) {
    return InstanceFactory.create(new StoriesAnalyticsDelegateAssistedComponent_Impl(delegateFactory));
  }
}

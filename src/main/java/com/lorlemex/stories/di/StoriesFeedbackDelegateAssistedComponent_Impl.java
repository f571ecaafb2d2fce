/*
 * Builds a FeedbackDelegate from a card id, a topic map and a feedback listener, all supplied by
 * the caller and forwarded to the wrapped delegate factory. create wraps one component in a
 * Provider so it can be injected.
 */
package com.lorlemex.stories.di;

import com.lorlemex.stories.common.IStoryFeedbackListner;
import com.lorlemex.stories.presentation.delegate.FeedbackDelegate;
import com.lorlemex.stories.presentation.delegate.FeedbackDelegate_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class StoriesFeedbackDelegateAssistedComponent_Impl implements StoriesFeedbackDelegateAssistedComponent {
  /**
   * Fixed at construction and shared by all create calls made on this component.
   */
  private final FeedbackDelegate_Factory delegateFactory;

  StoriesFeedbackDelegateAssistedComponent_Impl(FeedbackDelegate_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FeedbackDelegate createFeedbackDelegateAssistedComponent(String cardId,
      Map<String, String> topic, IStoryFeedbackListner listener) {
    // The three caller values pass through in the same order without checks, so null handling is
    // left to the factory.
    return delegateFactory.get(cardId, topic, listener);
  }

  public static Provider<StoriesFeedbackDelegateAssistedComponent> create(
      FeedbackDelegate_Factory delegateFactory) {
    // InstanceFactory hands back this same component object every time its get is called.
    return InstanceFactory.create(new StoriesFeedbackDelegateAssistedComponent_Impl(delegateFactory));
  }
}

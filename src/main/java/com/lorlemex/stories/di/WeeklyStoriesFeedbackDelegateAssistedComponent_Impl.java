/*
 * Creates a WirFeedbackDelegate from a card id, a topic map and a feedback listener given at call
 * time, by forwarding them to the wrapped delegate factory. create wraps one component in a
 * Provider for injection. Its shape matches the non-weekly feedback component in this package but
 * returns the weekly delegate type.
 */
package com.lorlemex.stories.di;

import com.lorlemex.stories.common.IStoryFeedbackListner;
import com.lorlemex.stories.weekly.delegate.WirFeedbackDelegate;
import com.lorlemex.stories.weekly.delegate.WirFeedbackDelegate_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class WeeklyStoriesFeedbackDelegateAssistedComponent_Impl
    implements WeeklyStoriesFeedbackDelegateAssistedComponent {
  /**
   * Assigned once; all create calls on this component share it.
   */
  private final WirFeedbackDelegate_Factory delegateFactory;

  WeeklyStoriesFeedbackDelegateAssistedComponent_Impl(
      WirFeedbackDelegate_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WirFeedbackDelegate createFeedbackDelegateAssistedComponent(String cardId,
      Map<String, String> topic, IStoryFeedbackListner listener) {
    // The caller's three values are passed on unchanged and in the same order, so the factory
    // handles any validation.
    return delegateFactory.get(cardId, topic, listener);
  }

  public static Provider<WeeklyStoriesFeedbackDelegateAssistedComponent> create(
      WirFeedbackDelegate_Factory delegateFactory) {
    // The Provider returned here yields this one component instance on every get.
    return InstanceFactory.create(new WeeklyStoriesFeedbackDelegateAssistedComponent_Impl(delegateFactory));
  }
}

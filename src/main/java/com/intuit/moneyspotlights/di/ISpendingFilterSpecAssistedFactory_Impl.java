/*
 * Implements ISpendingFilterSpecAssistedFactory by passing the caller's frequency to
 * SpendingFilterSpec_Factory, which builds a new SpendingFilterSpec on each call.
 */
package com.intuit.moneyspotlights.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ISpendingFilterSpecAssistedFactory_Impl implements ISpendingFilterSpecAssistedFactory {
  private final SpendingFilterSpec_Factory delegateFactory;

  ISpendingFilterSpecAssistedFactory_Impl(SpendingFilterSpec_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SpendingFilterSpec create(int frequency) {
    return delegateFactory.get(frequency);
  }

  /**
   * Wraps one instance in an InstanceFactory, so every lookup through the provider returns that
   * same assisted factory.
   */
  public static Provider<ISpendingFilterSpecAssistedFactory> create(
      SpendingFilterSpec_Factory delegateFactory) {
    return InstanceFactory.create(new ISpendingFilterSpecAssistedFactory_Impl(delegateFactory));
  }
}

/*
 * Dagger factory that builds OnboardingLogger. get() pulls a Context from the provider each time
 * it is called and passes it to the constructor. create() wraps a provider, and newInstance()
 * builds directly from a Context that is already in hand.
 */
package com.lorlemex.core.onboarding.common;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OnboardingLogger_Factory implements Factory<OnboardingLogger> {
  private final Provider<Context> contextProvider;

  public OnboardingLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingLogger get() {
    // The provider is asked again on each get(), so reuse depends on how the Context binding is
    // scoped.
    return newInstance(contextProvider.get());
  }

  public static OnboardingLogger_Factory create(Provider<Context> contextProvider) {
    return new OnboardingLogger_Factory(contextProvider);
  }

  public static OnboardingLogger newInstance(Context context) {
    return new OnboardingLogger(context);
  }
}

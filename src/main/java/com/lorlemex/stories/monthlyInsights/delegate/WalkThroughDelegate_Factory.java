/*
 * Produces WalkThroughDelegate objects from a Context provider and a WalkthroughHelper provider.
 * create wraps the providers, and get draws one value from each and forwards them to newInstance.
 * newInstance runs the constructor and can also be called directly with values already in hand.
 */
package com.lorlemex.stories.monthlyInsights.delegate;

import android.content.Context;

import com.lorlemex.stories.common.utils.data.WalkthroughHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WalkThroughDelegate_Factory implements Factory<WalkThroughDelegate> {
  private final Provider<Context> contextProvider;

  private final Provider<WalkthroughHelper> walkthroughHelperProvider;

  public WalkThroughDelegate_Factory(Provider<Context> contextProvider,
      Provider<WalkthroughHelper> walkthroughHelperProvider) {
    this.contextProvider = contextProvider;
    this.walkthroughHelperProvider = walkthroughHelperProvider;
  }

  @Override
  public WalkThroughDelegate get() {
    // The Context is read from its provider at each get, so the delegate holds whatever Context
    // that binding supplies at that moment, not one fixed when the factory was built.
    return newInstance(contextProvider.get(), walkthroughHelperProvider.get());
  }

  public static WalkThroughDelegate_Factory create(Provider<Context> contextProvider,
      Provider<WalkthroughHelper> walkthroughHelperProvider) {
    return new WalkThroughDelegate_Factory(contextProvider, walkthroughHelperProvider);
  }

  public static WalkThroughDelegate newInstance(Context context,
      WalkthroughHelper walkthroughHelper) {
    return new WalkThroughDelegate(context, walkthroughHelper);
  }
}

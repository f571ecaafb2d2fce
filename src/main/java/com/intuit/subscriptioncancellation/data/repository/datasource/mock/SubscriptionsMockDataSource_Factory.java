/*
 * Supplies SubscriptionsMockDataSource to dependency injection from an Android Context and an
 * ICommonUtil. get() resolves both providers in constructor order and delegates to newInstance.
 * The static create stores the two providers for later resolution.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.mock;

import android.content.Context;

import com.lorlemex.util.ICommonUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionsMockDataSource_Factory implements Factory<SubscriptionsMockDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ICommonUtil> commonUtilProvider;

  public SubscriptionsMockDataSource_Factory(Provider<Context> contextProvider,
      Provider<ICommonUtil> commonUtilProvider) {
    this.contextProvider = contextProvider;
    this.commonUtilProvider = commonUtilProvider;
  }

  @Override
  public SubscriptionsMockDataSource get() {
    // Both providers are asked on every call, so each call yields a new data source built from
    // whatever those providers return.
    return newInstance(contextProvider.get(), commonUtilProvider.get());
  }

  public static SubscriptionsMockDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ICommonUtil> commonUtilProvider) {
    return new SubscriptionsMockDataSource_Factory(contextProvider, commonUtilProvider);
  }

  /**
   * Argument order must follow the constructor: context first, then commonUtil.
   */
  public static SubscriptionsMockDataSource newInstance(Context context, ICommonUtil commonUtil) {
    return new SubscriptionsMockDataSource(context, commonUtil);
  }
}

/*
 * Builds SCBeaconingUtil from an Android Context and an AndroidEventingManager, both pulled from
 * providers. get fetches one of each per call and hands them to newInstance. So every get makes a
 * separate SCBeaconingUtil, using whatever objects the two providers return at that moment.
 */
package com.intuit.subscriptioncancellation.presentation.utils.beaconing;

import android.content.Context;

import com.lorlemex.beaconing.AndroidEventingManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SCBeaconingUtil_Factory implements Factory<SCBeaconingUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<AndroidEventingManager> androidEventingManagerProvider;

  public SCBeaconingUtil_Factory(Provider<Context> contextProvider,
      Provider<AndroidEventingManager> androidEventingManagerProvider) {
    this.contextProvider = contextProvider;
    this.androidEventingManagerProvider = androidEventingManagerProvider;
  }

  @Override
  public SCBeaconingUtil get() {
    // The context provider is read before the eventing manager provider, matching the
    // constructor's parameter order.
    return newInstance(contextProvider.get(), androidEventingManagerProvider.get());
  }

  public static SCBeaconingUtil_Factory create(Provider<Context> contextProvider,
      Provider<AndroidEventingManager> androidEventingManagerProvider) {
    return new SCBeaconingUtil_Factory(contextProvider, androidEventingManagerProvider);
  }

  public static SCBeaconingUtil newInstance(Context context,
      AndroidEventingManager androidEventingManager) {
    return new SCBeaconingUtil(context, androidEventingManager);
  }
}

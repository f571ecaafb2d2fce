/*
 * Fills the scBeaconingHandler field of a SubscriptionCancellationFormActivity. injectMembers
 * takes a value from the stored SCBeaconingUtil provider and passes it to the static
 * injectScBeaconingHandler. That method assigns the field directly, so the field must stay
 * non-private and reachable from this package.
 */
package com.intuit.subscriptioncancellation.presentation.view.activity;

import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationFormActivity_MembersInjector implements MembersInjector<SubscriptionCancellationFormActivity> {
  private final Provider<SCBeaconingUtil> scBeaconingHandlerProvider;

  public SubscriptionCancellationFormActivity_MembersInjector(
      Provider<SCBeaconingUtil> scBeaconingHandlerProvider) {
    this.scBeaconingHandlerProvider = scBeaconingHandlerProvider;
  }

  public static MembersInjector<SubscriptionCancellationFormActivity> create(
      Provider<SCBeaconingUtil> scBeaconingHandlerProvider) {
    return new SubscriptionCancellationFormActivity_MembersInjector(scBeaconingHandlerProvider);
  }

  @Override
  public void injectMembers(SubscriptionCancellationFormActivity instance) {
    // Provider.get runs on every injection, so injecting the same activity twice may assign a
    // different SCBeaconingUtil, depending on the provider's scoping.
    injectScBeaconingHandler(instance, scBeaconingHandlerProvider.get());
  }

  /**
   * The annotation's string names the exact target field, so it and the assignment below must keep
   * naming the same field.
   */
  @InjectedFieldSignature("com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity.scBeaconingHandler")
  public static void injectScBeaconingHandler(SubscriptionCancellationFormActivity instance,
      SCBeaconingUtil scBeaconingHandler) {
    instance.scBeaconingHandler = scBeaconingHandler;
  }
}

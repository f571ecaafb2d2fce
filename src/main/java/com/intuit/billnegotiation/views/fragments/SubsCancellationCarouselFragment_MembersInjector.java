/*
 * Sets a SubsCancellationCarouselFragment's scBeaconingUtil field from a Provider. The constructor
 * or create stores the provider, and injectMembers asks it for an SCBeaconingUtil on each call. It
 * then hands that value to the static injectScBeaconingUtil, which writes the field directly.
 */
package com.intuit.billnegotiation.views.fragments;

import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubsCancellationCarouselFragment_MembersInjector implements MembersInjector<SubsCancellationCarouselFragment> {
  private final Provider<SCBeaconingUtil> scBeaconingUtilProvider;

  public SubsCancellationCarouselFragment_MembersInjector(
      Provider<SCBeaconingUtil> scBeaconingUtilProvider) {
    this.scBeaconingUtilProvider = scBeaconingUtilProvider;
  }

  public static MembersInjector<SubsCancellationCarouselFragment> create(
      Provider<SCBeaconingUtil> scBeaconingUtilProvider) {
    return new SubsCancellationCarouselFragment_MembersInjector(scBeaconingUtilProvider);
  }

  @Override
  public void injectMembers(SubsCancellationCarouselFragment instance) {
    // get() is called again on every injection, so whether fragments share one SCBeaconingUtil
    // depends on how the provider is bound.
    injectScBeaconingUtil(instance, scBeaconingUtilProvider.get());
  }

  @InjectedFieldSignature("com.intuit.billnegotiation.views.fragments.SubsCancellationCarouselFragment.scBeaconingUtil")
  public static void injectScBeaconingUtil(SubsCancellationCarouselFragment instance,
      SCBeaconingUtil scBeaconingUtil) {
    // A direct field write like this needs the field to be non-private and reachable from this
    // package.
    instance.scBeaconingUtil = scBeaconingUtil;
  }
}

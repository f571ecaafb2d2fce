/*
 * Fills PhoneOverviewFragment's beaconingHandler field. injectMembers fetches a handler from the
 * stored provider and passes it to the static injectBeaconingHandler, which assigns the field
 * directly.
 */
package com.lorlemex.core.overview.summary;

import com.lorlemex.beaconing.BeaconingHandler;
import com.lorlemex.beaconing.DynamicEventing;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class PhoneOverviewFragment_MembersInjector implements MembersInjector<PhoneOverviewFragment> {
  private final Provider<BeaconingHandler> beaconingHandlerProvider;

  public PhoneOverviewFragment_MembersInjector(
      Provider<BeaconingHandler> beaconingHandlerProvider) {
    this.beaconingHandlerProvider = beaconingHandlerProvider;
  }

  public static MembersInjector<PhoneOverviewFragment> create(
      Provider<BeaconingHandler> beaconingHandlerProvider) {
    return new PhoneOverviewFragment_MembersInjector(beaconingHandlerProvider);
  }

  @Override
  public void injectMembers(PhoneOverviewFragment instance) {
    // The provider is called once per injection, so each fragment instance gets whatever handler
    // the provider yields at that time.
    injectBeaconingHandler(instance, beaconingHandlerProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.overview.summary.PhoneOverviewFragment.beaconingHandler")
  @DynamicEventing
  public static void injectBeaconingHandler(PhoneOverviewFragment instance,
      BeaconingHandler beaconingHandler) {
    // Writes the field directly, so beaconingHandler must stay accessible from this package and
    // keep exactly the name given in the field-signature annotation above.
    instance.beaconingHandler = beaconingHandler;
  }
}

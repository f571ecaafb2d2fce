/*
 * Dagger members injector for SummaryFeedbackActivity. It sets the activity's single injected
 * field, the BeaconingHandler, from a provider on each injectMembers call.
 */
package com.lorlemex.core.lenscrafter.summary;

import com.lorlemex.beaconing.BeaconingHandler;
import com.lorlemex.beaconing.DynamicEventing;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SummaryFeedbackActivity_MembersInjector implements MembersInjector<SummaryFeedbackActivity> {
  private final Provider<BeaconingHandler> beaconingHandlerProvider;

  public SummaryFeedbackActivity_MembersInjector(
      Provider<BeaconingHandler> beaconingHandlerProvider) {
    this.beaconingHandlerProvider = beaconingHandlerProvider;
  }

  public static MembersInjector<SummaryFeedbackActivity> create(
      Provider<BeaconingHandler> beaconingHandlerProvider) {
    return new SummaryFeedbackActivity_MembersInjector(beaconingHandlerProvider);
  }

  @Override
  public void injectMembers(SummaryFeedbackActivity instance) {
    injectBeaconingHandler(instance, beaconingHandlerProvider.get());
  }

  // Writes the field directly, so that field has to stay accessible from this package and keep the
  // name given in the signature string. Whatever the provider returns is stored as is.
  @InjectedFieldSignature("com.lorlemex.core.lenscrafter.summary.SummaryFeedbackActivity.beaconingHandler")
  @DynamicEventing
  public static void injectBeaconingHandler(SummaryFeedbackActivity instance,
      BeaconingHandler beaconingHandler) {
    instance.beaconingHandler = beaconingHandler;
  }
}

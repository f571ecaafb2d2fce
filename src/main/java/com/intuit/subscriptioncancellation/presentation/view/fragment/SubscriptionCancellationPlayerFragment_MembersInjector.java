/*
 * Fills SubscriptionCancellationPlayerFragment's injected fields from two providers kept since
 * construction. injectMembers asks each provider for a value at the moment of injection. It sets
 * the reporter through the base form player fragment's injector and then writes the beaconing
 * field directly, so both fields are ready only after that call.
 */
package com.intuit.subscriptioncancellation.presentation.view.fragment;

import com.intuit.common.presentation.view.BaseFormPlayerFragment_MembersInjector;
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionCancellationPlayerFragment_MembersInjector implements MembersInjector<SubscriptionCancellationPlayerFragment> {
  /**
   * Feeds the reporter field that the fragment inherits from its form player base class.
   */
  private final Provider<IReporter> reporterProvider;

  private final Provider<SCBeaconingUtil> scBeaconingHandlerProvider;

  public SubscriptionCancellationPlayerFragment_MembersInjector(
      Provider<IReporter> reporterProvider,
      Provider<SCBeaconingUtil> scBeaconingHandlerProvider) {
    this.reporterProvider = reporterProvider;
    this.scBeaconingHandlerProvider = scBeaconingHandlerProvider;
  }

  public static MembersInjector<SubscriptionCancellationPlayerFragment> create(
      Provider<IReporter> reporterProvider,
      Provider<SCBeaconingUtil> scBeaconingHandlerProvider) {
    return new SubscriptionCancellationPlayerFragment_MembersInjector(reporterProvider, scBeaconingHandlerProvider);
  }

  @Override
  public void injectMembers(SubscriptionCancellationPlayerFragment instance) {
    // The reporter field is declared on the base form player fragment, so that class's injector
    // writes it. The inherited field is set before this fragment's own field.
    BaseFormPlayerFragment_MembersInjector.injectReporter(instance, reporterProvider.get());
    injectScBeaconingHandler(instance, scBeaconingHandlerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionCancellationPlayerFragment.scBeaconingHandler")
  public static void injectScBeaconingHandler(
      SubscriptionCancellationPlayerFragment instance, SCBeaconingUtil scBeaconingHandler) {
    // A direct field write, which compiles only while the field is non-private and visible from
    // this package.
    instance.scBeaconingHandler = scBeaconingHandler;
  }
}

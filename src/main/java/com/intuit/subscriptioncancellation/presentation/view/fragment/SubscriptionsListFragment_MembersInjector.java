/*
 * Fills SubscriptionsListFragment's two injected fields, the beaconing utility and the reporter,
 * from providers stored at construction. create and the constructor build the same object.
 * injectMembers calls get on each provider every time it runs, so the instances a fragment
 * receives depend on how those bindings are scoped.
 */
package com.intuit.subscriptioncancellation.presentation.view.fragment;

import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SubscriptionsListFragment_MembersInjector implements MembersInjector<SubscriptionsListFragment> {
  private final Provider<SCBeaconingUtil> scBeaconingUtilProvider;

  private final Provider<IReporter> reporterProvider;

  public SubscriptionsListFragment_MembersInjector(
      Provider<SCBeaconingUtil> scBeaconingUtilProvider, Provider<IReporter> reporterProvider) {
    this.scBeaconingUtilProvider = scBeaconingUtilProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<SubscriptionsListFragment> create(
      Provider<SCBeaconingUtil> scBeaconingUtilProvider, Provider<IReporter> reporterProvider) {
    return new SubscriptionsListFragment_MembersInjector(scBeaconingUtilProvider, reporterProvider);
  }

  @Override
  public void injectMembers(SubscriptionsListFragment instance) {
    // Both fields are declared on this fragment itself, so static helpers in this class set them.
    // The beaconing utility is set before the reporter.
    injectScBeaconingUtil(instance, scBeaconingUtilProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionsListFragment.scBeaconingUtil")
  public static void injectScBeaconingUtil(SubscriptionsListFragment instance,
      SCBeaconingUtil scBeaconingUtil) {
    // A plain field write; the field must stay non-private and in this package for this assignment
    // to compile.
    instance.scBeaconingUtil = scBeaconingUtil;
  }

  /**
   * Can also be called on its own to set the reporter without going through the providers.
   */
  @InjectedFieldSignature("com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionsListFragment.reporter")
  public static void injectReporter(SubscriptionsListFragment instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}

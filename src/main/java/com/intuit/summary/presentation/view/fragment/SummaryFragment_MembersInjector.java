/*
 * Fills the adapter and destinationsUtil fields of a SummaryFragment from two providers.
 * injectMembers asks each provider for a value on every call, adapter first and then
 * destinationsUtil, and hands each value to a static setter that writes the field directly. The
 * static setters can also be called on their own with values already in hand.
 */
package com.intuit.summary.presentation.view.fragment;

import com.intuit.summary.presentation.util.DestinationsUtil;
import com.intuit.summary.presentation.view.adapter.SummaryCardsAdapter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SummaryFragment_MembersInjector implements MembersInjector<SummaryFragment> {
  private final Provider<SummaryCardsAdapter> adapterProvider;

  private final Provider<DestinationsUtil> destinationsUtilProvider;

  public SummaryFragment_MembersInjector(Provider<SummaryCardsAdapter> adapterProvider,
      Provider<DestinationsUtil> destinationsUtilProvider) {
    this.adapterProvider = adapterProvider;
    this.destinationsUtilProvider = destinationsUtilProvider;
  }

  // Only stores the providers; nothing is resolved until injectMembers runs.
  public static MembersInjector<SummaryFragment> create(
      Provider<SummaryCardsAdapter> adapterProvider,
      Provider<DestinationsUtil> destinationsUtilProvider) {
    return new SummaryFragment_MembersInjector(adapterProvider, destinationsUtilProvider);
  }

  @Override
  public void injectMembers(SummaryFragment instance) {
    // Both providers are asked again on each call, so injecting the same fragment twice overwrites
    // both fields.
    injectAdapter(instance, adapterProvider.get());
    injectDestinationsUtil(instance, destinationsUtilProvider.get());
  }

  // Assigns the field directly, so SummaryFragment.adapter must be visible to this package and
  // cannot be private.
  @InjectedFieldSignature("com.intuit.summary.presentation.view.fragment.SummaryFragment.adapter")
  public static void injectAdapter(SummaryFragment instance, SummaryCardsAdapter adapter) {
    instance.adapter = adapter;
  }

  @InjectedFieldSignature("com.intuit.summary.presentation.view.fragment.SummaryFragment.destinationsUtil")
  public static void injectDestinationsUtil(SummaryFragment instance,
      DestinationsUtil destinationsUtil) {
    instance.destinationsUtil = destinationsUtil;
  }
}

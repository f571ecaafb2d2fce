/*
 * Builds GetPieChartTotalSpendingEntryUseCase objects that depend on an Android Context. The
 * factory keeps the Context provider, get() resolves it and passes it to newInstance(), and
 * newInstance() hands it to the constructor. Which Context is used, and how long it lives, is
 * decided by that provider's binding.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetPieChartTotalSpendingEntryUseCase_Factory
    implements Factory<GetPieChartTotalSpendingEntryUseCase> {
  private final Provider<Context> contextProvider;

  public GetPieChartTotalSpendingEntryUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetPieChartTotalSpendingEntryUseCase get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Each call makes a new factory around the given provider; no instance is shared.
   */
  public static GetPieChartTotalSpendingEntryUseCase_Factory create(
      Provider<Context> contextProvider) {
    return new GetPieChartTotalSpendingEntryUseCase_Factory(contextProvider);
  }

  public static GetPieChartTotalSpendingEntryUseCase newInstance(Context context) {
    return new GetPieChartTotalSpendingEntryUseCase(context);
  }
}

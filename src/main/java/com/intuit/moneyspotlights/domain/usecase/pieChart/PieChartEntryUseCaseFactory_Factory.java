/*
 * Builds PieChartEntryUseCaseFactory from two collaborators of the same interface type,
 * IGetPieChartEntryUseCase: a this-month entry use case and a total-spending entry use case. get()
 * resolves both providers and passes them to newInstance(), which forwards them to the
 * constructor. The two are told apart only by their position.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart;

import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IGetPieChartEntryUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PieChartEntryUseCaseFactory_Factory implements Factory<PieChartEntryUseCaseFactory> {
  /**
   * Shares its declared type with the next field, so only position in the constructor and in
   * create() keeps this-month distinct from total-spending.
   */
  private final Provider<IGetPieChartEntryUseCase> thisMonthEntryUseCaseProvider;

  private final Provider<IGetPieChartEntryUseCase> totalSpendingEntryUseCaseProvider;

  public PieChartEntryUseCaseFactory_Factory(
      Provider<IGetPieChartEntryUseCase> thisMonthEntryUseCaseProvider,
      Provider<IGetPieChartEntryUseCase> totalSpendingEntryUseCaseProvider) {
    this.thisMonthEntryUseCaseProvider = thisMonthEntryUseCaseProvider;
    this.totalSpendingEntryUseCaseProvider = totalSpendingEntryUseCaseProvider;
  }

  @Override
  public PieChartEntryUseCaseFactory get() {
    // The argument order must stay this-month first and total-spending second. Swapping them still
    // compiles, because both have the same type, but the two entries would be exchanged silently.
    return newInstance(thisMonthEntryUseCaseProvider.get(), totalSpendingEntryUseCaseProvider.get());
  }

  public static PieChartEntryUseCaseFactory_Factory create(
      Provider<IGetPieChartEntryUseCase> thisMonthEntryUseCaseProvider,
      Provider<IGetPieChartEntryUseCase> totalSpendingEntryUseCaseProvider) {
    return new PieChartEntryUseCaseFactory_Factory(thisMonthEntryUseCaseProvider, totalSpendingEntryUseCaseProvider);
  }

  /**
   * Needs the same ordering rule as create(): the first argument is the this-month use case and
   * the second is the total-spending one.
   */
  public static PieChartEntryUseCaseFactory newInstance(
      IGetPieChartEntryUseCase thisMonthEntryUseCase,
      IGetPieChartEntryUseCase totalSpendingEntryUseCase) {
    return new PieChartEntryUseCaseFactory(thisMonthEntryUseCase, totalSpendingEntryUseCase);
  }
}

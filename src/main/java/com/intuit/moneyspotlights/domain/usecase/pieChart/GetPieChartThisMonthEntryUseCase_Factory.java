/*
 * Supplies GetPieChartThisMonthEntryUseCase objects that need no constructor arguments. create()
 * always returns one shared factory held lazily in InstanceHolder, and each get() call builds a
 * new use case.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetPieChartThisMonthEntryUseCase_Factory
    implements Factory<GetPieChartThisMonthEntryUseCase> {
  @Override
  public GetPieChartThisMonthEntryUseCase get() {
    return newInstance();
  }

  public static GetPieChartThisMonthEntryUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetPieChartThisMonthEntryUseCase newInstance() {
    return new GetPieChartThisMonthEntryUseCase();
  }

  private static final class InstanceHolder {
    private static final GetPieChartThisMonthEntryUseCase_Factory INSTANCE =
        new GetPieChartThisMonthEntryUseCase_Factory();
  }
}

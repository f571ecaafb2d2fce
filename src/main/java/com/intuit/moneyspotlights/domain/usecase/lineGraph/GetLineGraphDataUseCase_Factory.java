/*
 * Assembles GetLineGraphDataUseCase from five collaborators: a data-point use case, three
 * line-graph helpers typed for color, y-axis maximum and highlighted y-value label, and a
 * Calendar. The factory keeps one provider for each of them. get() asks every provider in turn and
 * forwards the results to newInstance(), which calls the constructor with the same five values in
 * the same fixed order. create() is the entry point used when wiring the graph with providers, and
 * newInstance() serves callers that already hold the five objects.
 */
package com.intuit.moneyspotlights.domain.usecase.lineGraph;

import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphColorUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphHighlightedYValueLabelUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphYAxisMaxUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Calendar;

import javax.inject.Provider;

@DaggerGenerated
public final class GetLineGraphDataUseCase_Factory implements Factory<GetLineGraphDataUseCase> {
  private final Provider<IGetDataPointUseCase> getDataPointUseCaseProvider;

  private final Provider<IGetLineGraphColorUseCase> getLineGraphColorUseCaseProvider;

  private final Provider<IGetLineGraphYAxisMaxUseCase> getLineGraphYAxisMaxUseCaseProvider;

  private final Provider<IGetLineGraphHighlightedYValueLabelUseCase>
      getLineGraphHighlightedYValueLabelUseCaseProvider;

  /**
   * The Calendar comes from its own provider rather than being created here, so which instance,
   * and therefore which time and zone, the use case receives is decided by that binding.
   */
  private final Provider<Calendar> calendarProvider;

  public GetLineGraphDataUseCase_Factory(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider,
      Provider<IGetLineGraphColorUseCase> getLineGraphColorUseCaseProvider,
      Provider<IGetLineGraphYAxisMaxUseCase> getLineGraphYAxisMaxUseCaseProvider,
      Provider<IGetLineGraphHighlightedYValueLabelUseCase>
          getLineGraphHighlightedYValueLabelUseCaseProvider,
      Provider<Calendar> calendarProvider) {
    // The constructor only stores the providers. Nothing is resolved until get(), so building this
    // factory never touches a collaborator.
    this.getDataPointUseCaseProvider = getDataPointUseCaseProvider;
    this.getLineGraphColorUseCaseProvider = getLineGraphColorUseCaseProvider;
    this.getLineGraphYAxisMaxUseCaseProvider = getLineGraphYAxisMaxUseCaseProvider;
    this.getLineGraphHighlightedYValueLabelUseCaseProvider =
        getLineGraphHighlightedYValueLabelUseCaseProvider;
    this.calendarProvider = calendarProvider;
  }

  @Override
  public GetLineGraphDataUseCase get() {
    // Each provider is queried exactly once per get(), in constructor-parameter order, and its
    // result is passed by position. Every call therefore yields a new use case, even when a
    // provider hands back a shared collaborator.
    return newInstance(
        getDataPointUseCaseProvider.get(),
        getLineGraphColorUseCaseProvider.get(),
        getLineGraphYAxisMaxUseCaseProvider.get(),
        getLineGraphHighlightedYValueLabelUseCaseProvider.get(),
        calendarProvider.get());
  }

  public static GetLineGraphDataUseCase_Factory create(
      Provider<IGetDataPointUseCase> getDataPointUseCaseProvider,
      Provider<IGetLineGraphColorUseCase> getLineGraphColorUseCaseProvider,
      Provider<IGetLineGraphYAxisMaxUseCase> getLineGraphYAxisMaxUseCaseProvider,
      Provider<IGetLineGraphHighlightedYValueLabelUseCase>
          getLineGraphHighlightedYValueLabelUseCaseProvider,
      Provider<Calendar> calendarProvider) {
    return new GetLineGraphDataUseCase_Factory(
        getDataPointUseCaseProvider,
        getLineGraphColorUseCaseProvider,
        getLineGraphYAxisMaxUseCaseProvider,
        getLineGraphHighlightedYValueLabelUseCaseProvider,
        calendarProvider);
  }

  /**
   * Works without providers: the five arguments reach the GetLineGraphDataUseCase constructor
   * unchanged and in the same order.
   */
  public static GetLineGraphDataUseCase newInstance(
      IGetDataPointUseCase getDataPointUseCase,
      IGetLineGraphColorUseCase getLineGraphColorUseCase,
      IGetLineGraphYAxisMaxUseCase getLineGraphYAxisMaxUseCase,
      IGetLineGraphHighlightedYValueLabelUseCase getLineGraphHighlightedYValueLabelUseCase,
      Calendar calendar) {
    return new GetLineGraphDataUseCase(
        getDataPointUseCase,
        getLineGraphColorUseCase,
        getLineGraphYAxisMaxUseCase,
        getLineGraphHighlightedYValueLabelUseCase,
        calendar);
  }
}

/*
 * Builds MoneySpotlightsViewModel instances from twelve dependencies. These are the application, a
 * data bridge, a logger, a config object, seven use cases (bar chart, pie chart, bubble chart,
 * feedback formatting, bar compare, line graph and transactions) and a common utility. The
 * constructor stores one provider per dependency, and get() reads each provider once, in a fixed
 * order, then forwards the values to newInstance, which calls the view model constructor with that
 * same order. create builds the factory from providers, while newInstance lets callers skip
 * providers when they already hold the objects.
 */
package com.intuit.moneyspotlights.presentation.viewmodel;

import android.app.Application;

import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetBarChartDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces.IGetBarCompareDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleChartDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.feedback.IFormatFeedbackDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.network.IMoneySpotlightsDataBridge;
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IGetPieChartDataUseCase;
import com.intuit.moneyspotlights.domain.usecase.transactions.ITransactionsUseCase;
import com.lorlemex.config.modules.ADVCaasConfig;
import com.lorlemex.shared.appshell.ext.LoggingHelperObject;
import com.lorlemex.util.ICommonUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MoneySpotlightsViewModel_Factory implements Factory<MoneySpotlightsViewModel> {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved only when get()
   * runs, not when the factory is constructed.
   */
  private final Provider<Application> appProvider;

  private final Provider<IMoneySpotlightsDataBridge> moneySpotlightsDataBridgeProvider;

  private final Provider<LoggingHelperObject> loggerProvider;

  private final Provider<ADVCaasConfig> configProvider;

  private final Provider<IGetBarChartDataUseCase> getBarChartDataUseCaseProvider;

  private final Provider<IGetPieChartDataUseCase> getPieChartDataUseCaseProvider;

  private final Provider<IGetBubbleChartDataUseCase> getBubbleChartDataUseCaseProvider;

  private final Provider<IFormatFeedbackDataUseCase> formatFeedbackDataUseCaseProvider;

  private final Provider<IGetBarCompareDataUseCase> getBarCompareDataUseCaseProvider;

  private final Provider<IGetLineGraphDataUseCase> getLineGraphDataUseCaseProvider;

  private final Provider<ICommonUtil> commonUtilProvider;

  private final Provider<ITransactionsUseCase> transactionsUseCaseProvider;

  /**
   * All twelve provider types differ, so passing arguments in the wrong order fails to compile
   * instead of silently wiring the wrong dependency into a field.
   */
  public MoneySpotlightsViewModel_Factory(Provider<Application> appProvider,
      Provider<IMoneySpotlightsDataBridge> moneySpotlightsDataBridgeProvider,
      Provider<LoggingHelperObject> loggerProvider, Provider<ADVCaasConfig> configProvider,
      Provider<IGetBarChartDataUseCase> getBarChartDataUseCaseProvider,
      Provider<IGetPieChartDataUseCase> getPieChartDataUseCaseProvider,
      Provider<IGetBubbleChartDataUseCase> getBubbleChartDataUseCaseProvider,
      Provider<IFormatFeedbackDataUseCase> formatFeedbackDataUseCaseProvider,
      Provider<IGetBarCompareDataUseCase> getBarCompareDataUseCaseProvider,
      Provider<IGetLineGraphDataUseCase> getLineGraphDataUseCaseProvider,
      Provider<ICommonUtil> commonUtilProvider,
      Provider<ITransactionsUseCase> transactionsUseCaseProvider) {
    this.appProvider = appProvider;
    this.moneySpotlightsDataBridgeProvider = moneySpotlightsDataBridgeProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.getBarChartDataUseCaseProvider = getBarChartDataUseCaseProvider;
    this.getPieChartDataUseCaseProvider = getPieChartDataUseCaseProvider;
    this.getBubbleChartDataUseCaseProvider = getBubbleChartDataUseCaseProvider;
    this.formatFeedbackDataUseCaseProvider = formatFeedbackDataUseCaseProvider;
    this.getBarCompareDataUseCaseProvider = getBarCompareDataUseCaseProvider;
    this.getLineGraphDataUseCaseProvider = getLineGraphDataUseCaseProvider;
    this.commonUtilProvider = commonUtilProvider;
    this.transactionsUseCaseProvider = transactionsUseCaseProvider;
  }

  @Override
  public MoneySpotlightsViewModel get() {
    // Providers are read left to right in the view model constructor's parameter order. If any
    // provider throws, no view model is built and the exception reaches the caller. Each call
    // constructs a new view model, so two get() calls return two distinct instances even when the
    // providers hand back shared dependencies.
    return newInstance(appProvider.get(), moneySpotlightsDataBridgeProvider.get(), loggerProvider.get(), configProvider.get(), getBarChartDataUseCaseProvider.get(), getPieChartDataUseCaseProvider.get(), getBubbleChartDataUseCaseProvider.get(), formatFeedbackDataUseCaseProvider.get(), getBarCompareDataUseCaseProvider.get(), getLineGraphDataUseCaseProvider.get(), commonUtilProvider.get(), transactionsUseCaseProvider.get());
  }

  /**
   * Only wraps the providers; none of them is queried until get() is called on the returned
   * factory.
   */
  public static MoneySpotlightsViewModel_Factory create(Provider<Application> appProvider,
      Provider<IMoneySpotlightsDataBridge> moneySpotlightsDataBridgeProvider,
      Provider<LoggingHelperObject> loggerProvider, Provider<ADVCaasConfig> configProvider,
      Provider<IGetBarChartDataUseCase> getBarChartDataUseCaseProvider,
      Provider<IGetPieChartDataUseCase> getPieChartDataUseCaseProvider,
      Provider<IGetBubbleChartDataUseCase> getBubbleChartDataUseCaseProvider,
      Provider<IFormatFeedbackDataUseCase> formatFeedbackDataUseCaseProvider,
      Provider<IGetBarCompareDataUseCase> getBarCompareDataUseCaseProvider,
      Provider<IGetLineGraphDataUseCase> getLineGraphDataUseCaseProvider,
      Provider<ICommonUtil> commonUtilProvider,
      Provider<ITransactionsUseCase> transactionsUseCaseProvider) {
    return new MoneySpotlightsViewModel_Factory(appProvider, moneySpotlightsDataBridgeProvider, loggerProvider, configProvider, getBarChartDataUseCaseProvider, getPieChartDataUseCaseProvider, getBubbleChartDataUseCaseProvider, formatFeedbackDataUseCaseProvider, getBarCompareDataUseCaseProvider, getLineGraphDataUseCaseProvider, commonUtilProvider, transactionsUseCaseProvider);
  }

  /**
   * The positional argument list mirrors the view model constructor. Adding, removing or
   * reordering a dependency there needs the matching change here, in get(), in create, and in the
   * fields and constructor above.
   */
  public static MoneySpotlightsViewModel newInstance(Application app,
      IMoneySpotlightsDataBridge moneySpotlightsDataBridge, LoggingHelperObject logger,
      ADVCaasConfig config, IGetBarChartDataUseCase getBarChartDataUseCase,
      IGetPieChartDataUseCase getPieChartDataUseCase,
      IGetBubbleChartDataUseCase getBubbleChartDataUseCase,
      IFormatFeedbackDataUseCase formatFeedbackDataUseCase,
      IGetBarCompareDataUseCase getBarCompareDataUseCase,
      IGetLineGraphDataUseCase getLineGraphDataUseCase, ICommonUtil commonUtil,
      ITransactionsUseCase transactionsUseCase) {
    return new MoneySpotlightsViewModel(app, moneySpotlightsDataBridge, logger, config, getBarChartDataUseCase, getPieChartDataUseCase, getBubbleChartDataUseCase, formatFeedbackDataUseCase, getBarCompareDataUseCase, getLineGraphDataUseCase, commonUtil, transactionsUseCase);
  }
}

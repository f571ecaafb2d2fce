/*
 * Loads the spotlight list and spending categories through the data bridge in viewModelScope and
 * turns each spotlight into chart data by sending it to the use case for its chart type. It
 * publishes exactly one UI state per load through LiveData, starting from loading, and then logs a
 * render event tagged with that state. Other public methods read config content, forward formatted
 * feedback through the application context, and build a Bundle of transaction filter arguments.
 * The state only leaves loading once getMoneySpotlightsData has been called and its coroutine has
 * finished.
 */
package com.intuit.moneyspotlights.presentation.viewmodel

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.intuit.mint.designsystem.charts.barChart.MintOverlappedBarChart
import com.intuit.mint.designsystem.utils.IChartData
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.model.Category
import com.intuit.moneyspotlights.data.model.ChartType
import com.intuit.moneyspotlights.data.model.ChartUIData
import com.intuit.moneyspotlights.data.model.DataState
import com.intuit.moneyspotlights.data.model.ErrorState
import com.intuit.moneyspotlights.data.model.GraphColorTheme
import com.intuit.moneyspotlights.data.model.LoadingState
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.data.model.MoneySpotlightUIState
import com.intuit.moneyspotlights.data.model.NoSpendingState
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetBarChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces.IGetBarCompareDataUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.feedback.IFormatFeedbackDataUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphDataUseCase
import com.intuit.moneyspotlights.domain.usecase.network.IMoneySpotlightsDataBridge
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IGetPieChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.transactions.ITransactionsUseCase
import com.lorlemex.config.models.MoneySpotlightsData
import com.lorlemex.config.modules.ADVCaasConfig
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.shared.appshell.ext.LoggingHelperObject
import com.lorlemex.util.ICommonUtil
import com.lorlemex.util.getTAG
import com.lorlemex.view.charts.barChart.BarChartData
import com.lorlemex.view.charts.bubbleChart.BubbleChartData
import com.lorlemex.view.charts.lineChart.ProjectedLineChartColors
import com.lorlemex.view.charts.lineChart.ProjectedLineChartData
import com.lorlemex.view.charts.pieChart.PieChartData
import com.nordeLio.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MoneySpotlightsViewModel @Inject constructor(
    private val app: Application,
    private val moneySpotlightsDataBridge: IMoneySpotlightsDataBridge,
    private val logger: LoggingHelperObject,
    private val config: ADVCaasConfig,
    private val getBarChartDataUseCase: IGetBarChartDataUseCase,
    private val getPieChartDataUseCase: IGetPieChartDataUseCase,
    private val getBubbleChartDataUseCase: IGetBubbleChartDataUseCase,
    private val formatFeedbackDataUseCase: IFormatFeedbackDataUseCase,
    private val getBarCompareDataUseCase: IGetBarCompareDataUseCase,
    private val getLineGraphDataUseCase: IGetLineGraphDataUseCase,
    private val commonUtil: ICommonUtil,
    private val transactionsUseCase: ITransactionsUseCase
) : AndroidViewModel(app) {

    /**
     * Starts as LoadingState so observers see loading before the first fetch posts a result.
     */
    private val _stateLiveData = MutableLiveData<MoneySpotlightUIState>(LoadingState())
    val stateLiveData: LiveData<MoneySpotlightUIState> = _stateLiveData

    /**
     * The context passed in is used only for the render log; chart icons are resolved with the
     * application's context instead.
     */
    fun getMoneySpotlightsData(context: Context) {
        viewModelScope.launch {
            val moneySpotlights = moneySpotlightsDataBridge.getMoneySpotlightList()
            val categoryList = moneySpotlightsDataBridge.getSpendingCategories()
            var tag = ""
            // A null list and an empty list both enter this branch; the bridge's error flag and
            // then the null check decide which state is shown.
            if (moneySpotlights.isNullOrEmpty()) {
                // Only an explicit true counts as an error here; null or false fall through. For
                // example, a null list with the flag false still yields ErrorState, while an empty
                // list with the flag null yields NoSpendingState.
                val isError: Boolean? = moneySpotlightsDataBridge.getIsError()
                if (isError == true) {
                    _stateLiveData.postValue(ErrorState())
                    tag = getTAG(ErrorState())
                } else {
                    if (moneySpotlights != null) {
                        if (moneySpotlights.isEmpty()) {
                            _stateLiveData.postValue(NoSpendingState())
                            tag = getTAG(NoSpendingState())
                        }
                    } else {
                        _stateLiveData.postValue(ErrorState())
                        tag = getTAG(ErrorState())
                    }
                }
            } else {
                // categoryList may be null and is passed unchanged into every ChartUIData.
                val dataState = DataState(getChartUiDataList(moneySpotlights, categoryList))
                // postValue hands the state to LiveData asynchronously, so observers get it on the
                // main thread after this coroutine step.
                _stateLiveData.postValue(dataState)
                tag = getTAG(dataState)
            }
            // The log runs after every branch, and tag carries the name of whichever state was
            // posted.
            logger.appShellLogInfoHelper(
                context, "money_spotlights_main_activity_render", mapOf("ui_state" to tag)
            )
        }
    }

    /**
     * Keeps the input order and drops spotlights whose formatter returns null. For example, three
     * spotlights where the pie formatter returns null produce two entries.
     */
    private fun getChartUiDataList(
        moneySpotlights: List<MoneySpotlight>,
        categoryList: List<Category>?
    ): List<ChartUIData> {
        val chartUiDataList = mutableListOf<ChartUIData>()
        moneySpotlights.forEach {
            // The when has no else branch, so every ChartType value must be handled here, and a
            // new chart type needs its own case.
            val chartDataSet: IChartData? = when (it.chartType) {
                ChartType.PIE_CHART -> getPieChartFormattedData(it)
                ChartType.BAR_CHART -> getBarChartFormattedData(it)
                ChartType.BUBBLE_CHART -> getBubbleChartFormattedData(it)
                ChartType.BAR_COMPARE -> getBarCompareFormattedData(it)
                ChartType.LINE_CHART -> getLineGraphFormattedData(it)
            }
            // Bar and bubble formatters return non-null types, so only pie, bar compare and line
            // spotlights can be skipped.
            chartDataSet?.let { chartData ->
                chartUiDataList.add(ChartUIData(it, chartData, categoryList))
            }
        }
        return chartUiDataList
    }

    /**
     * Reads config.response on each call without caching, so it reflects whatever the config
     * object currently holds.
     */
    fun getCaasData(): MoneySpotlightsData {
        return config.response.moneySpotlightsData
    }

    /**
     * The rating, text and location are formatted by the use case, and the result is sent as form
     * data.
     */
    fun sendFeedback(context: Context, rating: String, feedbackText: String?, location: String?) {
        var feedbackData = formatFeedbackDataUseCase.invoke(rating, feedbackText, location)
        // If the application context is not an ApplicationContext, the ?. call makes this a silent
        // no-op and no feedback is sent.
        getApplicationContext(context)?.sendToGoogleDocService(
            "https://docs.google.com/forms/d/FORM_ID_PLACEHOLDER/formResponse",
            feedbackData
        )
    }

    /**
     * The as? cast returns null on a type mismatch instead of throwing.
     */
    fun getApplicationContext(context: Context): ApplicationContext? =
        context.applicationContext as? ApplicationContext

    private fun getBarChartFormattedData(spotlight: MoneySpotlight): BarChartData {
        return getBarChartDataUseCase.getChartFormattedData(spotlight)
    }

    /**
     * A null result makes getChartUiDataList leave this spotlight out.
     */
    private fun getPieChartFormattedData(spotlight: MoneySpotlight): PieChartData? {
        return getPieChartDataUseCase.getChartFormattedData(spotlight)
    }

    private fun getBubbleChartFormattedData(spotlight: MoneySpotlight): BubbleChartData {
        return getBubbleChartDataUseCase.getChartFormattedData(spotlight)
    }

    private fun getBarCompareFormattedData(spotlight: MoneySpotlight): MintOverlappedBarChart.OverlappedBarChartSettings? {
        return getBarCompareDataUseCase.getChartFormattedData(spotlight)
    }

    private fun getLineGraphFormattedData(spotlight: MoneySpotlight): ProjectedLineChartData? {
        // The use case result is mapped field by field, adding an icon resolved from
        // iconCategoryId and colors chosen from the theme; a null result gives no line chart.
        var lineChartDataItem = getLineGraphDataUseCase.getChartFormattedData(spotlight)
        return if (lineChartDataItem != null) ProjectedLineChartData(
            lineChartDataItem.dataPointX,
            lineChartDataItem.dataPointY,
            commonUtil.getNoBackgroundIconForCategory(lineChartDataItem.iconCategoryId, app.applicationContext),
            lineChartDataItem.endX,
            lineChartDataItem.endY,
            lineChartDataItem.yAxisMax,
            lineChartDataItem.highlightedYValue,
            lineChartDataItem.highlightedYValueLabel,
            getLineChartColors(lineChartDataItem.graphColorTheme)
        ) else null
    }

    /**
     * POSITIVE and NEUTRAL share the green line and gradient; only NEGATIVE switches to pink and
     * the red gradient.
     */
    private fun getLineChartColors(colorTheme: GraphColorTheme): ProjectedLineChartColors {
        return when (colorTheme) {
            GraphColorTheme.POSITIVE, GraphColorTheme.NEUTRAL -> {
                ProjectedLineChartColors(
                    R.color.mercury_green_02,
                    R.drawable.bg_green_gradient
                )
            }

            GraphColorTheme.NEGATIVE -> {
                ProjectedLineChartColors(
                    R.color.mercury_pink_02, R.drawable.bg_red_gradient
                )
            }
        }
    }

    /**
     * dateRange goes straight to the use case; the resulting filter spec is stored as a JSON
     * string built with the shared Gson instance.
     */
    fun getTransactionsBundle(dateRange: Int, category: Long? = null): Bundle {
        val bundle = Bundle()
        val specs = transactionsUseCase.getFilterSpecWithRange(dateRange)
        val gson: Gson = GsonFactory.getInstance()
        val filterString = gson.toJson(specs)

        bundle.putString("filter_spec", filterString)
        bundle.putString("parent", "money_spotlights")
        bundle.putString("screen", "transaction")
        // Without a category only the filter and routing keys are set. With one, categoryId is
        // always added, but breadCrumbs is added only when the id resolves to a name.
        category?.let { id ->
            bundle.putLong("categoryId", id)
            transactionsUseCase.getCategoryNameById(id)?.let{ name ->
                bundle.putString("breadCrumbs", name)
            }
        }
        return bundle
    }
}

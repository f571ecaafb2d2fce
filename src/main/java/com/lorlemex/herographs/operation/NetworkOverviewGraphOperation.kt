/*
 * Builds a GraphQL overview-chart query and turns its response into a MercuryChartData for
 * display. The query getter passes currentDate, reportType and timeframeType to
 * MintOverviewChartQuery. responseConverter then parses the dated points and negates liability
 * values. It also shifts spending averages one month ahead, recomputes the spending delta against
 * that average series and picks drawable resources from the sign of the delta. The operation
 * supplies no mutation, uses the LocalCacheOnly storage policy and has an identity typeConverter,
 * so stored data is returned as it is.
 */
package com.lorlemex.herographs.operation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.herographs.apollo.MintOverviewChartQuery
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.shared.model.MercuryChartData
import com.intuit.shared.model.MercuryChartPoint
import com.lorlemex.herographs.R
import com.lorlemex.herographs.overviewheaderview.model.CategoryType
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.util.safeLet
import org.apache.commons.lang3.time.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Each overridden property is a getter, so every read builds a new query or converter object.
 */
class NetworkOverviewGraphOperation(val currentDate: String,
                                    val reportType: String?,
                                    val timeframeType: MintMercuryChartTimeframeType?,
                                    queryHeaders: MutableMap<String, String> = mutableMapOf<String, String>(),
                                    val operationDataIdentifier: DataIdentifier<MercuryChartData>
) : SaveLastGraphQLOperation<MercuryChartData,
        MercuryChartData, MintOverviewChartQuery.Data, MintOverviewChartQuery.Variables> {

    companion object {
        /**
         * Every date in the response and every date computed here is parsed with this pattern
         * under Locale.US, for example "2021-03-15".
         */
        const val DATE_FORMAT = "yyyy-MM-dd"
        /**
         * These replace the server's subHeaderText only when a SPENDING delta is recomputed below.
         */
        const val SPENDING_HIGHER = "more than last month"
        const val SPENDING_LOWER = "less than last month"
    }

    override val dataIdentifier: DataIdentifier<MercuryChartData> get() {
        return operationDataIdentifier
    }

    override val query: Query<MintOverviewChartQuery.Data, MintOverviewChartQuery.Data, MintOverviewChartQuery.Variables>? get() {
        return MintOverviewChartQuery
                .builder()
                .currentDate(currentDate)
                .reportType(reportType)
                .timeframe(timeframeType)
                .build()
    }

    override val responseConverter: TypeConverter<MintOverviewChartQuery.Data, MercuryChartData> get() {

        return object : TypeConverter<MintOverviewChartQuery.Data, MercuryChartData> {
            override fun convertType(input: MintOverviewChartQuery.Data): MercuryChartData {
                val consumer = input.consumer()
                val graphData = consumer?.finance()?.mintOverviewChart()
                // This is the category (ASSET, LIABILITY or another) derived from the response's
                // report type string, and it shadows the constructor's reportType inside
                // convertType.
                val reportType = GraphDataType.safeValueOf(graphData?.reportType()).categoryType
                // Points for which convertToMercuryChartPoint returns null are dropped. Liability
                // values are negated, and sorting by date puts the latest point last, which the
                // delta step below relies on.
                val dataPoints = graphData?.dataPoints()?.let { dataPoints ->
                    dataPoints.mapNotNull {
                        convertToMercuryChartPoint(it, reportType == CategoryType.LIABILITY)
                    }.sortedBy { it.date }
                }
                // The custom points form the average series, and entries without a date or value
                // are skipped.
                val ninetyDayAvg = graphData?.customDataPoints()?.let { dataPoints ->
                    dataPoints.mapNotNull { customPoint ->
                        customPoint.date()?.let {

                            // spending averages are shown one month ahead
                            val date = when (GraphDataType.safeValueOf(graphData.reportType())) {
                                GraphDataType.SPENDING -> {
                                    // For example, an average dated "2021-03-01" is plotted at
                                    // April 1, 2021.
                                    DateUtils.addMonths(SimpleDateFormat(DATE_FORMAT, Locale.US)
                                            .parse(it), 1)
                                }
                                else -> {
                                    SimpleDateFormat(DATE_FORMAT, Locale.US).parse(it)
                                }
                            }

                            customPoint.value()?.let {
                                MercuryChartPoint(date, it)
                            }
                        }
                    }.sortedBy { it.date }
                }

                // The liability delta has its sign flipped to match the negated points: a server
                // value of 200.0 becomes -200.0.
                var delta = when (reportType) {
                    CategoryType.LIABILITY -> {
                        graphData?.delta()?.let {
                            -1 * it
                        }
                    }
                    else -> {
                        graphData?.delta()
                    }
                }
                var subHeaderText = graphData?.subHeaderText()

                var graphScrubberColor = R.drawable.ic_graph_scrubber_positive

                if (GraphDataType.safeValueOf(graphData?.reportType()) == GraphDataType.SPENDING) {
                    // The recomputation needs an average at the index of the last data point. If
                    // either list is null or empty, or there are fewer averages than points, the
                    // server's delta and sub header are kept.
                    if (ninetyDayAvg.isNullOrEmpty() || dataPoints.isNullOrEmpty() || ninetyDayAvg.size < dataPoints.size) {
                        //do nothing
                    } else {
                        // This compares the latest point with the average at the same index and
                        // floors the result. For example, 512.7 - 480.2 = 32.5 gives 32.0 and so
                        // "more than last month". A delta of exactly zero counts as lower.
                        delta = Math.floor(dataPoints.last().point - ninetyDayAvg[dataPoints.lastIndex].point)
                        subHeaderText = when {
                            delta <= 0 -> SPENDING_LOWER
                            else -> SPENDING_HIGHER
                        }
                    }
                }

                // Only ASSET and LIABILITY change the scrubber, and every other category keeps the
                // positive default.
                when (reportType) {
                    CategoryType.ASSET -> {
                        graphScrubberColor = when {
                            // A falling asset value, such as a delta of -10.0, uses the negative
                            // scrubber.
                            delta != null && delta < 0.0 -> R.drawable.ic_graph_scrubber_negative
                            else -> R.drawable.ic_graph_scrubber_positive
                        }
                    }
                    CategoryType.LIABILITY -> {
                        graphScrubberColor = when {
                            // Because the delta was already negated, a server liability delta of
                            // -50.0 arrives here as 50.0 and selects the negative scrubber.
                            delta != null && delta > 0 -> R.drawable.ic_graph_scrubber_negative
                            else -> R.drawable.ic_graph_scrubber_positive
                        }
                    }
                    else -> {
                    }
                }

                // The widget color follows only the sign, for every category: a negative delta is
                // negative, while zero or null is positive.
                val deltaWidgetColor = when {
                    delta != null && delta < 0.0 -> R.drawable.ic_cs_negative_delta
                    else -> R.drawable.ic_cs_positive_delta
                }

                val currency = graphData?.currency()
                // This local currentDate shadows the constructor property, and it stays null when
                // the response has no date.
                val currentDate = if (graphData?.currentDate() != null) {
                    SimpleDateFormat(DATE_FORMAT, Locale.US)
                            .parse(graphData?.currentDate())
                } else {
                    null
                }

                // The sign is carried only by the two colors, so the data receives the magnitude:
                // -32.0 becomes 32.0.
                val delta_abs = delta?.let { Math.abs(it) }

                // The hero value, report type string, sub header value and timeframe are copied
                // straight from the response.
                return MercuryChartData(dataPoints, ninetyDayAvg,
                        currency, currentDate, delta_abs,
                        deltaWidgetColor, graphScrubberColor,
                        graphData?.heroMainValue(), graphData?.reportType(), subHeaderText,
                        graphData?.subHeaderValue(), graphData?.timeframe())
            }

        }
    }

    override val mutation: Mutation<MintOverviewChartQuery.Data, MintOverviewChartQuery.Data, MintOverviewChartQuery.Variables>? get() {
        return null
    }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val typeConverter: TypeConverter<MercuryChartData, MercuryChartData> get() {
        return object : TypeConverter<MercuryChartData, MercuryChartData> {
            /**
             * This is an identity conversion, so the stored MercuryChartData reaches callers
             * unchanged.
             */
            override fun convertType(input: MercuryChartData): MercuryChartData {
                return input
            }
        }
    }

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    /**
     * The lambda builds a point from the parsed date and negates the value when negate is true. A
     * null parse result yields null, which the mapNotNull caller drops.
     */
    private fun convertToMercuryChartPoint(dataPoint: MintOverviewChartQuery.DataPoint,
                                           negate: Boolean): MercuryChartPoint? {
        return safeLet(
                dataPoint.date(),
                dataPoint.value()) { date, point ->

            val pointDate = SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date)
            if (pointDate != null) {
                if (negate) {
                    MercuryChartPoint(pointDate, -point)
                } else {
                    MercuryChartPoint(pointDate, point)
                }
            } else {
                null
            }
        }
    }

}

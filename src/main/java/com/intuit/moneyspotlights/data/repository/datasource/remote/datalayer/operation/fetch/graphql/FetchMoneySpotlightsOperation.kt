/*
 * Describes a GraphQL query operation that fetches money spotlights for one date, for the data
 * layer to run through the "shared.dataAPI" client with a local-cache-only storage policy. The
 * query is built once from currentDate when the operation is constructed, and no mutation is
 * supplied. responseConverter flattens the nested Apollo Data into a list of MoneySpotlight
 * models, and typeConverter maps that response to itself. dataIdentifier ties the result to the
 * key from MoneySpotlightsDataIdentifier.
 */
package com.intuit.moneyspotlights.data.repository.datasource.remote.datalayer.operation.fetch.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.moneyspotlights.apollo.GetMoneySpotlightsQuery
import com.intuit.moneyspotlights.apollo.GetMoneySpotlightsQuery.Data
import com.intuit.moneyspotlights.apollo.GetMoneySpotlightsQuery.Variables
import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.ChartType
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.data.model.MoneySpotlightsNetworkResponse
import com.intuit.moneyspotlights.data.repository.datasource.remote.datalayer.identifier.MoneySpotlightsDataIdentifier
import com.lorlemex.util.safeLet

internal class FetchMoneySpotlightsOperation(currentDate : String) : SaveLastGraphQLOperation<MoneySpotlightsNetworkResponse, MoneySpotlightsNetworkResponse, GetMoneySpotlightsQuery.Data, GetMoneySpotlightsQuery.Variables> {

    /**
     * Built eagerly at construction, so each date needs its own operation instance.
     */
    @Suppress("RemoveExplicitTypeArguments")
    override val query: Query<Data, Data, Variables>? = GetMoneySpotlightsQuery.builder()
        .currentDate(currentDate)
        .build()
    override val mutation: Mutation<Data, Data, Variables>?
        get() = null

    override val desiredGraphqlClient: String = "shared.dataAPI"

    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    /**
     * Identity conversion: the stored type and the output type are the same, so the input is
     * returned as is; the getter creates a new converter object on every access.
     */
    override val typeConverter: TypeConverter<MoneySpotlightsNetworkResponse, MoneySpotlightsNetworkResponse>
        get() = object : TypeConverter<MoneySpotlightsNetworkResponse, MoneySpotlightsNetworkResponse> {
            override fun convertType(input: MoneySpotlightsNetworkResponse): MoneySpotlightsNetworkResponse {
                return input
            }
        }

    override val responseConverter
        get() = object : TypeConverter<Data, MoneySpotlightsNetworkResponse> {
            override fun convertType(input: Data): MoneySpotlightsNetworkResponse {
                return MoneySpotlightsNetworkResponse(ArrayList<MoneySpotlight>().also {
                        // Any null link in the chain consumer → finance → mintMoneySpotlight →
                        // moneySpotlight skips the loop, giving an empty spotlight list rather
                        // than an error.
                        input.consumer()?.finance()
                            ?.mintMoneySpotlight()?.moneySpotlight()?.forEach { moneySpotlight ->

                            safeLet(
                                moneySpotlight.chartType()?.toChartType(),
                                moneySpotlight.id()
                            )
                            { chartType, id ->
                                val chartData =
                                    moneySpotlight.dataSet()?.map { dataSet ->
                                        ChartDataPoint(
                                            categoryId = dataSet?.categoryId(),
                                            value = dataSet?.value(),
                                            amount = dataSet?.amount(),
                                            budgetAmount = dataSet?.budgetAmount(),
                                            date = dataSet?.date(),
                                            label = dataSet?.label()
                                        )
                                    }
                                // Spotlights are appended in the order the response lists them.
                                it.add(
                                    MoneySpotlight(
                                        id = id,
                                        chartType = chartType,
                                        row = moneySpotlight.row(),
                                        column = moneySpotlight.column(),
                                        title = moneySpotlight.title(),
                                        dataSet = chartData,
                                        formattedSubtitle = moneySpotlight.formattedSubtitle()
                                    )
                                )
                            }
                        }
                    })
            }
        }

    override val dataIdentifier: DataIdentifier<MoneySpotlightsNetworkResponse> = MoneySpotlightsDataIdentifier()


    /**
     * Exact, case-sensitive match on enum names: "PIE_CHART" gives PIE_CHART, while "pie_chart" or
     * any other string gives null.
     */
    fun String.toChartType(): ChartType? {
        return when (this) {
            ChartType.BUBBLE_CHART.name -> ChartType.BUBBLE_CHART
            ChartType.BAR_CHART.name -> ChartType.BAR_CHART
            ChartType.BAR_COMPARE.name -> ChartType.BAR_COMPARE
            ChartType.LINE_CHART.name -> ChartType.LINE_CHART
            ChartType.PIE_CHART.name -> ChartType.PIE_CHART
            else -> null
        }
    }
}

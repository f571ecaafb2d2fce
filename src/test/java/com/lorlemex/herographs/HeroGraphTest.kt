/*
 * Checks that the hero graph's view model turns a served chart response into the chart data the
 * overview draws. Each case serves one canned response through the local GraphQL stub, fetches it
 * through show, and then asserts the points, delta and icons. The credit case runs after the
 * net-worth case on the same view model, which is why show waits for the report type it asked for.
 * The feature flag turned on here is cleared after the test.
 */
package com.lorlemex.herographs

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.datalayer.utils.DataState
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.app.MintTestRunner
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.herographs.di.MercuryGraphModule
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * J, see hero graphs: the overview's graph asks the data API for the chart of a type and timeframe and
 * shows its points by date; a liability (credit cards, where that graph is on) is charted below zero,
 * its delta turned around.
 */
@RunWith(MintTestRunner::class)
class HeroGraphTest {

    /**
     * Builds one chart response with the given report type and delta: points of 900 and 800 listed
     * newest first, plus a point with a null date and value 1.0, which the assertions expect to be
     * left out of the chart.
     */
    private fun chart(type: String, delta: Double) = """{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance",
        "mintOverviewChart":{"__typename":"MintOverviewChart","currency":"USD","currentDate":"2026-12-15","delta":$delta,
        "dataPoints":[{"__typename":"DataPoint","date":"2026-12-15","value":900.0},{"__typename":"DataPoint","date":"2026-11-15","value":800.0},
        {"__typename":"DataPoint","date":null,"value":1.0}],"customDataPoints":null,"heroMainValue":900.0,"reportType":"$type",
        "subHeaderText":"since last month","subHeaderValue":100.0,"timeframe":"_30D"}}}}}"""

    private fun show(viewModel: MercuryGraphViewModel, type: String): MercuryChartData {
        runBlocking { viewModel.fetchOverviewGraphData(OverviewGraphDataOperation("2026-12-15", type, MintMercuryChartTimeframeType._30D)) }
        // Waiting for any Loaded state would not do on the second fetch, since the state still
        // holds the previous report's chart until the new one lands; matching reportType makes
        // each call return its own chart.
        LocalGraphQL.idleUntil { (viewModel.mercuryGraphData.value as? DataState.Loaded)?.data?.reportType == type }
        return (viewModel.mercuryGraphData.value as DataState.Loaded).data!!
    }

    @After
    fun clearFlags() = FeatureByPass.clear()

    @Test
    fun theChartShowsItsPointsByDateAndLiabilitiesBelowZero() {
        FeatureByPass.enable(100074) // the credit-card graph
        val logger = MercuryGraphModule().providesLogger(RuntimeEnvironment.getApplication())
        val viewModel = MercuryGraphViewModel(logger, DataLayer)

        LocalGraphQL.serve(chart("NETWORTH", 100.0))
        val worth = show(viewModel, "NETWORTH")
        // The served points come newest first with the null-dated point last; the expected chart
        // is 800.0 then 900.0, oldest first, with the null-dated point dropped.
        assertEquals(listOf(800.0, 900.0), worth.dataPoints!!.map { it.point })
        assertEquals(100.0, worth.delta!!, 0.0)
        assertEquals(R.drawable.ic_graph_scrubber_positive, worth.scrubberIcon)
        assertEquals(900.0, worth.currentData!!, 0.0)

        LocalGraphQL.serve(chart("CREDIT", 100.0))
        val cards = show(viewModel, "CREDIT")
        // The liability chart negates each value, so 800 and 900 become -800 and -900, while delta
        // stays 100 and only the delta icon differs from the net-worth case.
        assertEquals(listOf(-800.0, -900.0), cards.dataPoints!!.map { it.point })
        assertEquals(100.0, cards.delta!!, 0.0)
        assertEquals(R.drawable.ic_graph_scrubber_positive, cards.scrubberIcon)
        assertEquals(R.drawable.ic_cs_negative_delta, cards.deltaIcon)
        assertEquals(R.drawable.ic_cs_positive_delta, worth.deltaIcon)
    }
}

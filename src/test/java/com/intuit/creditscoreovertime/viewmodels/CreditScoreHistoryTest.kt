/*
 * Checks that CreditScoreGraphDataLayerViewModel turns a locally answered credit report history
 * into a three-month list and a twelve-month list of graph points. It also checks that its value
 * becomes null once the GraphQL endpoint is left out of the data layer. Each fetch runs in
 * runBlocking, and the main looper is then idled until the posted value changes.
 */
package com.intuit.creditscoreovertime.viewmodels

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.lorlemex.app.MintTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** I, see credit score: the score history becomes the graph, one point a month (its latest report), oldest first, months counted from the oldest shown. */
@RunWith(MintTestRunner::class)
class CreditScoreHistoryTest {

    private fun report(id: String, date: String, score: Int) =
        """{"__typename":"CreditReportEdge","node":{"__typename":"CreditReport","id":"$id","reportStatus":"COMPLETE","reportDate":"${date}T10:00:00.000","vantageScore":$score}}"""

    @Test
    fun historyBecomesMonthlyGraphPointsAndNoClientNoGraph() {
        // The reports arrive out of order, and March has two of them: 690 on the 2nd and 700 on
        // the 15th, so only 700 should stand for March.
        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","creditReports":{
            "__typename":"CreditReportConnection","edges":[${report("a", "2026-03-02", 690)}, ${report("b", "2026-03-15", 700)},
            ${report("c", "2026-01-20", 680)}, ${report("d", "2025-06-10", 650)}]}}}}}""")
        val viewModel = CreditScoreGraphDataLayerViewModel(DataLayer)
        runBlocking { viewModel.grabCreditScoreHistory() }
        LocalGraphQL.idleUntil { viewModel.creditScoresHistory.value != null }

        val graph = viewModel.creditScoresHistory.value!!
        // June's 650 is not in the three-month list. January is index 0, and March, two months
        // later, is index 2.
        assertEquals(listOf(680f, 700f), graph.threeMonthList.map { it.creditScore })
        assertEquals(listOf(0f, 2f), graph.threeMonthList.map { it.index })
        assertEquals(listOf(650f, 680f, 700f), graph.twelveMonthList.map { it.creditScore })
        // Counted from June 2025, January 2026 is month 7 and March 2026 is month 9. The last
        // point's description is its report day, 3/15.
        assertEquals(listOf(0f, 7f, 9f), graph.twelveMonthList.map { it.index })
        assertEquals("3/15", graph.twelveMonthList.last().description)

        // serve(null) leaves the GraphQL endpoint unconfigured, so the next fetch gets no answer
        // and the history resets to null.
        LocalGraphQL.serve(null)
        runBlocking { viewModel.grabCreditScoreHistory() }
        LocalGraphQL.idleUntil { viewModel.creditScoresHistory.value == null }
        assertNull(viewModel.creditScoresHistory.value)
    }
}

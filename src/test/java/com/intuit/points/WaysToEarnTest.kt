/*
 * Checks the points screen's ways-to-earn list at two levels, with GraphQL answered locally. The
 * first test drives the view model directly over the real data bridge, then removes the answer to
 * reach the error path and its logged event. The second test binds adapter rows out of order. The
 * third test starts the whole screen: it shows this month's progress ring, switches to the earn
 * page, finds the list row by its text, and clicks it to check which activity it opens.
 * LocalGraphQL.idleUntil holds each assertion until the awaited state or view appears.
 */
package com.intuit.points

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.points.data.datasource.PointsQueryCallerImpl
import com.intuit.points.domain.usecase.databridge.PointsQueryDataBridgeImpl
import com.intuit.points.domain.usecase.logging.PointsLogger
import com.intuit.points.presentation.view.activity.PointsActivity
import com.intuit.points.presentation.view.adapter.PointsPages
import com.intuit.points.presentation.view.adapter.WaysToEarnListAdapter
import com.intuit.points.presentation.viewmodel.PointsViewModel
import com.intuit.shared.apollo.type.MintPointDestination
import com.intuit.shared.apollo.type.MintPointsId
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoaded
import com.intuit.shared.model.points.PointAction
import com.intuit.shared.model.points.WaysToEarnResponse
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Reporter
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * O, earn points: the points screen lists the ways to earn that the data API sends, group by group
 * (a group without actions left out); an unreachable data API gives an error, which is reported.
 */
@RunWith(MintTestRunner::class)
@Config(qualifiers = "h1200dp")
class WaysToEarnTest {

    @Test
    fun waysToEarnAreListedByGroupAndAMissingClientIsAReportedError() {
        val app = RuntimeEnvironment.getApplication()
        // Dispatchers.Unconfined starts the view model's coroutines on the calling thread, so only
        // the network answer needs waiting on.
        val viewModel = PointsViewModel(PointsQueryDataBridgeImpl(PointsQueryCallerImpl(DataLayer), PointsLogger(app)), Dispatchers.Unconfined)
        // Two groups: Daily with two actions, and Later with an empty action list.
        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","mintPoints":{"__typename":"MintPoints","waysToEarn":[
            {"__typename":"WaysToEarn","name":"Daily","iconUrl":"d.png","actions":[
              {"__typename":"Action","id":"CHECK_OVERVIEW","name":"Check your overview","points":10,"description":"Once a day","iconUrl":null,"destination":"overview"},
              {"__typename":"Action","id":"UNREAD_TRANSACTIONS","name":"Review transactions","points":25,"description":null,"iconUrl":null,"destination":"transactions"}]},
            {"__typename":"WaysToEarn","name":"Later","iconUrl":null,"actions":[]}]}}}}}""")
        viewModel.getWaysToEarn()
        LocalGraphQL.idleUntil { viewModel.waysToEarn().value is ResultLoaded }
        val groups: List<WaysToEarnResponse> = (viewModel.waysToEarn().value as ResultLoaded).data
        // Only Daily comes through; Later is dropped because it has no actions.
        assertEquals(listOf("Daily"), groups.map { it.name })
        assertEquals(listOf(10, 25), groups[0].actions.map { it.points })
        // The id string maps onto its enum constant, and the lowercase destination "transactions"
        // maps onto TRANSACTIONS.
        assertEquals(MintPointsId.UNREAD_TRANSACTIONS, groups[0].actions[1].id)
        assertEquals(MintPointDestination.TRANSACTIONS, groups[0].actions[1].destination)

        // With no answer served, the next load ends in ResultError.
        LocalGraphQL.serve(null)
        viewModel.getWaysToEarn()
        LocalGraphQL.idleUntil { viewModel.waysToEarn().value is ResultError }
        assertTrue(viewModel.waysToEarn().value is ResultError)
        // The failure is reported as a "Points" event whose content names the waysToEarn
        // component.
        assertTrue(Reporter.getInstance(app).eventList.events.any { it.name == "Points" && it.content.any { c -> c.key == "pointsComponent" && c.value == "waysToEarn" } })
    }

    @Test
    fun aRowReusedFromTheLastWayShowsItsDividerAgain() {
        val way = PointAction(MintPointsId.CHECK_OVERVIEW, "Check your overview", 10, "Once a day", null, MintPointDestination.OVERVIEW)
        // Two identical actions make position 1 the last row, so the only difference between the
        // two positions is their place in the list.
        val adapter = WaysToEarnListAdapter(listOf(way, way))
        // The FrameLayout serves only as the parent for inflation; 0 is the view type.
        val row = adapter.onCreateViewHolder(android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(row, 1)
        // The holder was bound at the last position first and is now reused for position 0, whose
        // divider must show. Binding therefore has to reset a visibility that the earlier bind
        // changed.
        adapter.onBindViewHolder(row, 0)
        assertEquals(View.VISIBLE, row.divider.visibility)
    }

    /** The innermost list row (a RecyclerView's child) that shows [text]. */
    private fun row(view: View, text: String): View? =
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { row(group.getChildAt(it), text) } }
            ?: view.takeIf { it.parent is RecyclerView && text in texts(it) }

    @Test
    fun thePointsScreenShowsThisMonthsRingAndItsEarnTabsOverviewWayOpensTheOverview() {
        val now = java.util.Calendar.getInstance()
        // The month is Calendar.MONTH plus 1, because Calendar counts months from 0, so the entry
        // matches the current month and year. 40 points out of a trackerProgressTotal of 100
        // render as "40 / 100".
        val ring = """{"data":{"consumer":{"__typename":"Consumer","experiences":{"__typename":"Experiences","mintPointsHistory":{"__typename":"H","edges":[
            {"__typename":"E","node":{"__typename":"N","totalPoints":40,"month":${now.get(java.util.Calendar.MONTH) + 1},"year":${now.get(java.util.Calendar.YEAR)},"trackerProgressTotal":100}}],"pageInfo":null}}}}}"""
        val ways = """{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","mintPoints":{"__typename":"MintPoints","waysToEarn":[
            {"__typename":"WaysToEarn","name":"Daily","iconUrl":null,"actions":[
              {"__typename":"Action","id":"CHECK_OVERVIEW","name":"Check your overview","points":10,"description":"Once a day","iconUrl":null,"destination":"overview"}]}]}}}}}"""
        // Matches the quoted operation name anywhere in the request. Any other operation gets null
        // data, so parts of the screen without an answer stay empty.
        LocalGraphQL.serveWith({ request -> when {
            "\"pointsMonthlyHistoricalQuery\"" in request -> ring
            "\"pointsWaysToEarnQuery\"" in request -> ways
            else -> """{"data":null}""" } })
        val screen = Robolectric.buildActivity(PointsActivity::class.java, Intent(Navigator.ACTION_START_POINTS)).setup().get()
        LocalGraphQL.idleUntil { texts(screen.window.decorView).contains("40 / 100") }
        // current_points shows only the earned total, without the target.
        assertEquals("40", screen.findViewById<android.widget.TextView>(com.intuit.points.R.id.current_points)!!.text.toString())

        // Jumps to the earn page without animation, so the page is created at once.
        screen.findViewById<ViewPager2>(com.intuit.points.R.id.bottom_pager)!!.setCurrentItem(PointsPages.EARN_POINTS.pageNumber, false)
        // The text must sit inside a RecyclerView row, not only appear anywhere on the screen.
        LocalGraphQL.idleUntil { row(screen.window.decorView, "Check your overview") != null }
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Daily", "Check your overview", "Once a day")))

        row(screen.window.decorView, "Check your overview")!!.performClick()
        // The click starts an activity instead of handling the action in place, so the next
        // started intent records where the "overview" destination leads.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Navigator.ACTION_OVERVIEW, opened.action)
        assertEquals("com.lorlemex.core.overview.mercury.PhoneOverviewActivity",
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
    }
}

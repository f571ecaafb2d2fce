package com.intuit.moneyspotlights

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil
import com.intuit.mint.designsystem.mintFeedback.bottomSheet.FeedbackTextBottomSheet
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity
import com.intuit.moneyspotlights.presentation.view.viewholder.BaseMoneySpotlightsViewHolder
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.view.charts.barChart.BarChartView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J, money spotlights: opened from the developer settings (which turn the sample spotlights on), the screen shows each
 * spotlight's chart and subtitle, the served ones too, below its header and above its button, and leads to the budgets;
 * spotlights the server cannot give show the error text.
 */
@RunWith(MintTestRunner::class)
class MoneySpotlightsTest {

    @After
    fun putBack() = runBlocking {
        MoneySpotlightsMockUtil.setUseMocks(false)
        DataLayer.clearAllStorage() // the spotlights the screen kept
    }

    private fun open(until: String): MoneySpotlightsActivity {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(MoneySpotlightsActivity::class.java, Intent(app, MoneySpotlightsActivity::class.java)).setup().get()
        LocalGraphQL.idleUntil { until in texts(screen.window.decorView) }
        return screen
    }

    @Test
    fun spotlightsShowTheirChartsOrWhyNot() {
        LocalGraphQL.serve("""{"data":null}""")
        val failed = open("We couldn't load your spotlights. Try again later.")
        assertTrue(texts(failed.window.decorView).toString(), "We couldn't load your spotlights. Try again later." in texts(failed.window.decorView))
        assertEquals("GetMoneySpotlights", LocalGraphQL.sent.first().substringAfter("\"operationName\":\"").substringBefore('"'))

        MoneySpotlightsMockUtil.setUseMocks(true) // as DevFragment opens it
        val screen = open("Go to budgets")
        assertTrue(texts(screen.window.decorView).toString(), texts(screen.window.decorView).containsAll(listOf("Money spotlights", "Daily", "Top category")))
        // the subtitles' [[Mn]] markers name where the player's text modifiers apply: the text shows without them
        assertTrue(texts(screen.window.decorView).toString(), "This week, your highest category was Shopping, with a total of \$300." in texts(screen.window.decorView))
        screen.findViewById<View>(R.id.ms_ctaButton).performClick()
        assertEquals("com.lorlemex.budgets.viewBudget", shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun servedSpotlightShowsBetweenTheHeaderAndTheButton() {
        // a pie (its first point's value is this month's slice) and a chart type the app does not know, which it leaves out
        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","mintMoneySpotlight":
            {"__typename":"MintMoneySpotlight","moneySpotlight":[{"__typename":"MoneySpotlight","id":"THIS_MONTH_SPENDING","row":1,"column":0,
            "chartType":"PIE_CHART","title":"Where fuel went","dataSet":[{"__typename":"DataSet","categoryId":14,"value":40,"amount":60.5,
            "budgetAmount":null,"date":null,"label":null},{"__typename":"DataSet","categoryId":14,"value":60,"amount":90.75,"budgetAmount":null,
            "date":null,"label":null}],"formattedSubtitle":"[[M0]]Gas & Fuel[[/M0]] made up 40% of this month's spend."},
            {"__typename":"MoneySpotlight","id":"NEW_KIND","row":2,"column":0,"chartType":"SPARKLINE","title":"Soon","dataSet":[],
            "formattedSubtitle":null}]}}}}}""")
        val screen = open("Where fuel went")
        assertTrue(texts(screen.window.decorView).toString(), "Gas & Fuel made up 40% of this month's spend." in texts(screen.window.decorView))
        // where each lies on the screen, top to bottom: the header's subtitle, the card, the button
        fun rows(id: Int) = screen.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationInWindow(it) }[1].let { it until it + v.height } }
        assertTrue(listOf(R.id.subheader, R.id.chart_title, R.id.ms_ctaButton).map(::rows).toString(),
            rows(R.id.subheader).last < rows(R.id.chart_title).first && rows(R.id.chart_title).last < rows(R.id.ms_ctaButton).first)
        // a refreshed list binds the same holders, their charts already in place, again
        screen.findViewById<RecyclerView>(R.id.recycler_view).apply { adapter!!.notifyDataSetChanged()
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(left, top, right, bottom) }
        assertTrue("Where fuel went" in texts(screen.window.decorView))
    }

    @Test
    fun aDayWithoutSpendingLeavesTheHighlightOnTheLargestDaysBar() {
        // Sunday to Wednesday: Monday has no amount, so no bar, and Tuesday has the largest
        fun day(date: String, amount: String) = """{"__typename":"DataSet","categoryId":null,"value":null,"amount":$amount,
            "budgetAmount":null,"date":"$date","label":null}"""
        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","mintMoneySpotlight":
            {"__typename":"MintMoneySpotlight","moneySpotlight":[{"__typename":"MoneySpotlight","id":"DAILY_SPENDING","row":1,"column":0,
            "chartType":"BAR_CHART","title":"Daily","dataSet":[${day("2022-03-20", "10.0")},${day("2022-03-21", "null")},
            ${day("2022-03-22", "50.0")},${day("2022-03-23", "20.0")}],"formattedSubtitle":"Tuesday was your biggest day."}]}}}}}""")
        val screen = open("Tuesday was your biggest day.")
        val bars = screen.findViewById<BarChartView>(R.id.bar_chart).data.getDataSetByIndex(0)
        val tuesday = (0 until bars.entryCount).first { bars.getEntryForIndex(it).x == 2f }
        assertEquals(ContextCompat.getColor(screen, R.color.mercury_green_02), bars.getColor(tuesday))
    }

    @Test
    fun theFeedbackSheetStaysOpenWhenTheScreenIsRecreated() {
        MoneySpotlightsMockUtil.setUseMocks(true)
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MoneySpotlightsActivity::class.java, Intent(app, MoneySpotlightsActivity::class.java)).setup()
        LocalGraphQL.idleUntil { "Go to budgets" in texts(controller.get().window.decorView) }
        controller.get().findViewById<View>(R.id.chart_options_menu).performClick()
        fun list(view: View): ListView? = view as? ListView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        list(shadowOf(app).latestPopupWindow.contentView)!!.performItemClick(null, 0, 0) // "This is helpful"
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate() // a rotation
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag(BaseMoneySpotlightsViewHolder::class.java.name)
        assertTrue(texts(sheet!!.requireView()).toString(), sheet is FeedbackTextBottomSheet && "Submit" in texts(sheet.requireView()))
    }
}

package com.intuit.moneyspotlights

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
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
 * spotlight's chart and subtitle and leads to the budgets; spotlights the server cannot give show the error text.
 */
@RunWith(MintTestRunner::class)
class MoneySpotlightsTest {

    @After
    fun samplesOff() = MoneySpotlightsMockUtil.setUseMocks(false)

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
}

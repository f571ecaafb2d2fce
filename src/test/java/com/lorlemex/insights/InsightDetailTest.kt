/*
 * Parses one server insight with InsightsUtils, checks which of its call-to-action entries becomes
 * the card's label, and launches its detail through the view-more link, checking the intent that
 * was started. A response whose insights field is not a list parses to null. The preference store
 * is seeded empty before any parsing or launching.
 */
package com.lorlemex.insights

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.insights.data.utils.InsightsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.lorlemex.app.MintTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J, read insights: an insight from the server opens its own screen through its view-more link, carrying where it came from; unreadable insights give none. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class InsightDetailTest {

    @Test
    fun anInsightOpensItsViewMoreLinkAndBadJsonGivesNone() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        MintSharedPreferences.initializeForTest(activity, HashMap())
        val json = """{"insights":[{"id":"i1","metaData":{"type":"SPENDING_SPIKE"},"context":{"cta":[
            {"title":"Dismiss","additionalAttributes":{"type":"dismiss"}},
            {"title":"See why","additionalAttributes":{"type":"viewMore","platform":{"android":{"url":"mint://spending/category"}}}}]}}]}"""
        val insight = InsightsUtils.getInsights(activity, json)!!.insights!![0]
        // The first CTA is a dismiss entry; the card label comes from the viewMore entry's title.
        assertEquals("See why", insight.cardCta)

        InsightsUtils.launchInsightDetail(activity, insight, "alerts", "overview")
        val opened: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The view-more url from the android platform entry gets a source query parameter
        // appended; insightType comes from metaData.type, scope_area from the third argument and
        // origin from the fourth.
        assertEquals("mint://spending/category?source=localInsightToNative", opened.dataString)
        assertEquals("SPENDING_SPIKE", opened.getStringExtra("insightType"))
        assertEquals("overview", opened.getStringExtra("origin"))
        assertEquals("alerts", opened.getStringExtra("scope_area"))

        assertNull(InsightsUtils.getInsights(activity, """{"insights":"none"}"""))
    }
}

package com.lorlemex.core.offers

import android.os.Looper
import com.intuit.beyond.library.qlmortgage.common.repositories.QLMortgageEndpointConfigurationManager
import com.intuit.beyond.library.qlmortgage.common.views.activities.QLMortgageActivity
import com.intuit.datalayer.network.LocalRest
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.feature.FeatureByPass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * L, explore a mortgage: the refinance link's flow asks the interview service for its landing, sends
 * the landing's data back on the refinance topic (skipping the landing page) and shows the page it answers.
 */
@RunWith(MintTestRunner::class)
class MortgageFirstPageTest {

    @After
    fun capabilityOff() = FeatureByPass.clear()

    @Test
    fun theRefinanceLinkShowsTheRefinanceFirstPage() {
        val app = RuntimeEnvironment.getApplication()
        val landing = """{"id":"landing","data":{"userState":{}},"views":[],"navigation":{"BEGIN":"FLOW_1","FLOW_1":{"startState":"END_Done",
            "END_Done":{"state_type":"END","outcome":"done"}}}}"""
        val page = """{"id":"refi-goal","data":{},"views":[{"id":"goal","type":"text","value":"What is your refinance goal?"}],
            "navigation":{"BEGIN":"FLOW_1","FLOW_1":{"startState":"GOAL","GOAL":{"state_type":"VIEW","ref":"goal","transitions":{}}}}}"""
        val topics = mutableListOf<String?>()
        val screenUp = CountDownLatch(1) // the service answers once the screen is up, as over a network
        LocalRest.serve(QLMortgageEndpointConfigurationManager(app)) {
            screenUp.await(5, TimeUnit.SECONDS)
            synchronized(topics) { topics.add(it.url.queryParameter("topic")) }
            200 to if (topics.size == 1) landing else page
        }
        FeatureByPass.enable(100038) // the capability that shows the mortgage vertical
        val offers = Robolectric.buildActivity(OffersActivity::class.java, PrequalLinkTest.followLink("mint://offers/mortgage/refinance")).setup().get()
        val flow = Robolectric.buildActivity(QLMortgageActivity::class.java, shadowOf(offers).nextStartedActivity).setup()
        screenUp.countDown()
        try {
            for (i in 1..100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if ("What is your refinance goal?" in texts(flow.get().window.decorView)) break
                Thread.sleep(50)
            }
            assertEquals(listOf("home_loan_compass", "home_loan_refinance_full"), topics)
            assertEquals(listOf("POST /v1/interview", "POST /v1/interview"), LocalRest.sent.map { "${it.method} ${it.path}" })
            assertTrue(LocalRest.sent[1].body, "\"shouldSkipLandingPage\":true" in LocalRest.sent[1].body)
            assertTrue("What is your refinance goal?" in texts(flow.get().window.decorView))
        } finally {
            flow.pause().stop().destroy()
        }
    }
}

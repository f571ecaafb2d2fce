package com.lorlemex.core.offers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * L, explore a mortgage: the refinance link's flow asks the interview service for its landing, sends
 * the landing's data back on the refinance topic (skipping the landing page) and shows the page it answers.
 */
@RunWith(MintTestRunner::class)
class MortgageFirstPageTest {
    private val landing = """{"id":"landing","data":{"userState":{}},"views":[],"navigation":{"BEGIN":"FLOW_1","FLOW_1":{"startState":"END_Done",
        "END_Done":{"state_type":"END","outcome":"done"}}}}"""
    private val page = """{"id":"refi-goal","data":{},"views":[{"id":"goal","type":"text","value":"What is your refinance goal?"}],
        "navigation":{"BEGIN":"FLOW_1","FLOW_1":{"startState":"GOAL","GOAL":{"state_type":"VIEW","ref":"goal","transitions":{}}}}}"""
    private val topics = mutableListOf<String?>()

    @After
    fun capabilityOff() = FeatureByPass.clear()

    /** The flow the refinance link starts, its service answering the n-th request (from 1) with [answer]. */
    private fun openRefinanceLink(link: String = "mint://offers/mortgage/refinance", answer: (Int) -> Pair<Int, String>): ActivityController<QLMortgageActivity> {
        val screenUp = CountDownLatch(1) // the service answers once the screen is up, as over a network
        LocalRest.serve(QLMortgageEndpointConfigurationManager(RuntimeEnvironment.getApplication())) {
            screenUp.await(5, TimeUnit.SECONDS)
            answer(synchronized(topics) { topics.add(it.url.queryParameter("topic")); topics.size })
        }
        FeatureByPass.enable(100038) // the capability that shows the mortgage vertical
        val offers = Robolectric.buildActivity(OffersActivity::class.java, PrequalLinkTest.followLink(link)).setup().get()
        return Robolectric.buildActivity(QLMortgageActivity::class.java, shadowOf(offers).nextStartedActivity).setup().also { screenUp.countDown() }
    }

    private fun idleUntilShown(flow: ActivityController<QLMortgageActivity>, text: String) {
        for (i in 1..300) { // up to ~15 s: a clean run's first mortgage flow took over 5 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (text in texts(flow.get().window.decorView)) return
            Thread.sleep(50)
        }
    }

    private fun button(view: View, label: String): Button? = when {
        view is Button && view.text.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), label) }
        else -> null
    }

    @Test
    fun theRefinanceLinkShowsTheRefinanceFirstPage() {
        val flow = openRefinanceLink { 200 to if (it == 1) landing else page }
        try {
            idleUntilShown(flow, "What is your refinance goal?")
            assertEquals(listOf("home_loan_compass", "home_loan_refinance_full"), topics)
            assertEquals(listOf("POST /v1/interview", "POST /v1/interview"), LocalRest.sent.map { "${it.method} ${it.path}" })
            assertTrue(LocalRest.sent[1].body, "\"shouldSkipLandingPage\":true" in LocalRest.sent[1].body)
            assertTrue("What is your refinance goal?" in texts(flow.get().window.decorView))
        } finally {
            flow.pause().stop().destroy()
        }
    }

    @Test
    fun whenTheServiceFailsTheErrorPageRetries() {
        val flow = openRefinanceLink { if (it == 1) 503 to "{}" else 200 to if (it == 2) landing else page }
        try {
            idleUntilShown(flow, "Try again")
            button(flow.get().window.decorView, "Try again")!!.performClick()
            idleUntilShown(flow, "What is your refinance goal?")
            assertEquals(listOf("home_loan_compass", "home_loan_compass", "home_loan_refinance_full"), topics)
            assertTrue("What is your refinance goal?" in texts(flow.get().window.decorView))
        } finally {
            flow.pause().stop().destroy()
        }
    }

    @Test
    fun theLandingLinkShowsTheLandingPage() {
        val landingPage = """{"id":"landing","data":{"userState":{}},"views":[{"id":"home","type":"NewLandingScreenLayout",
            "title":{"asset":{"id":"home-title","type":"text","value":"Find your home loan"}}}],
            "navigation":{"BEGIN":"FLOW_1","FLOW_1":{"startState":"HOME","HOME":{"state_type":"VIEW","ref":"home","transitions":{}}}}}"""
        val flow = openRefinanceLink("mint://offers/mortgage/landing") { 200 to landingPage }
        try {
            idleUntilShown(flow, "Find your home loan") // the landing's sections are placed in its layout's holders
            assertTrue("Find your home loan" in texts(flow.get().window.decorView))
        } finally {
            flow.pause().stop().destroy()
        }
    }
}

package com.lorlemex.core.offers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.repositories.QLMortgageEndpointConfigurationManager
import com.intuit.beyond.library.qlmortgage.common.views.activities.QLMortgageActivity
import com.intuit.datalayer.network.LocalRest
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * the landing's data back on the refinance topic (skipping the landing page) and shows the page it answers;
 * the goal chosen there goes to the service with the page's outcome and name, and the next page shows.
 * A page's goTo premium link opens the premium upsell, as an offer's does.
 */
@RunWith(MintTestRunner::class)
class MortgageFirstPageTest {
    private val landing = """{"id":"landing","data":{"userState":{}},"views":[],"navigation":{"BEGIN":"FLOW_1","FLOW_1":{"startState":"END_Done",
        "END_Done":{"state_type":"END","outcome":"done"}}}}"""
    private val page = """{"id":"refi-goal","data":{"userState":{}},"views":[{"id":"goal","type":"GenericFormScreenLayout",
        "title":{"asset":{"id":"goal-title","type":"text","value":"What is your refinance goal?"}},
        "fields":{"asset":{"id":"goal-choice","type":"choice","binding":"userState.refiGoal","choices":[
          {"id":"lower","value":"LOWER_PAYMENT","label":{"asset":{"id":"lower-label","type":"text","value":"Lower my payment"}}},
          {"id":"cash","value":"CASH_OUT","label":{"asset":{"id":"cash-label","type":"text","value":"Take cash out"}}}]}},
        "actions":[{"asset":{"id":"next","type":"action","value":"Next","label":{"asset":{"id":"next-label","type":"text","value":"Continue"}}}}]}],
        "navigation":{"BEGIN":"FLOW_1","FLOW_1":{"startState":"GOAL","GOAL":{"state_type":"VIEW","ref":"goal","transitions":{"Next":"END_Next"}},
        "END_Next":{"state_type":"END","outcome":"Next"}}}}"""
    private val nextPage = """{"id":"home-value","data":{},"views":[{"id":"value","type":"text","value":"What is your home worth?"}],
        "navigation":{"BEGIN":"FLOW_1","FLOW_1":{"startState":"VALUE","VALUE":{"state_type":"VIEW","ref":"value","transitions":{}}}}}"""
    private val requests = mutableListOf<HttpUrl>()
    private val topics get() = synchronized(requests) { requests.map { it.queryParameter("topic") } }

    /** The flow the refinance link starts, its service answering the n-th request (from 1) with [answer]. */
    private fun openRefinanceLink(link: String = "mint://offers/mortgage/refinance", answer: (Int) -> Pair<Int, String>): ActivityController<QLMortgageActivity> {
        val screenUp = CountDownLatch(1) // the service answers once the screen is up, as over a network
        LocalRest.serve(QLMortgageEndpointConfigurationManager(RuntimeEnvironment.getApplication())) {
            screenUp.await(60, TimeUnit.SECONDS) // returns as soon as the screen is up, however loaded the machine
            answer(synchronized(requests) { requests.add(it.url); requests.size })
        }
        val offers = Robolectric.buildActivity(OffersActivity::class.java, PrequalLinkTest.followLink(link)).setup().get()
        return Robolectric.buildActivity(QLMortgageActivity::class.java, shadowOf(offers).nextStartedActivity).setup().also { screenUp.countDown() }
    }

    private fun idleUntilShown(flow: ActivityController<QLMortgageActivity>, text: String) {
        // The service answers on its own threads: wait for the text, not for a number of rounds
        // (a clean run's first mortgage flow took over 5 s, a loaded machine's far longer).
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(90)
        while (System.nanoTime() < deadline) {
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
    fun theRefinanceLinkShowsTheRefinanceFirstPageAndItsAnswerLeadsOn() {
        val flow = openRefinanceLink { 200 to when (it) { 1 -> landing; 2 -> page; else -> nextPage } }
        try {
            idleUntilShown(flow, "What is your refinance goal?")
            assertEquals(listOf("home_loan_compass", "home_loan_refinance_full"), topics)
            assertEquals(listOf("POST /v1/interview", "POST /v1/interview"), LocalRest.sent.map { "${it.method} ${it.path}" })
            assertTrue(LocalRest.sent[1].body, "\"shouldSkipLandingPage\":true" in LocalRest.sent[1].body)
            assertTrue("What is your refinance goal?" in texts(flow.get().window.decorView))

            flow.get().findViewById<Spinner>(R.id.compact_choice_choices)!!.setSelection(2, false) // "Take cash out"
            shadowOf(Looper.getMainLooper()).idle() // the spinner tells its choice
            button(flow.get().window.decorView, "Continue")!!.performClick()
            idleUntilShown(flow, "What is your home worth?")
            val next = synchronized(requests) { requests[2] }
            assertEquals(listOf("home_loan_refinance_full", "Next", "refi-goal"),
                listOf("topic", "outcome", "cursor").map { next.queryParameter(it) })
            assertTrue(LocalRest.sent[2].body, "\"refiGoal\":\"CASH_OUT\"" in LocalRest.sent[2].body)
            assertTrue("What is your home worth?" in texts(flow.get().window.decorView))
        } finally {
            flow.pause().stop().destroy()
        }
    }

    @Test
    fun aGoToPremiumLinkOnAPageOpensTheUpsell() {
        val premiumPage = page.replace(""""value":"Next",""", """"exp":"goToRedirect('goTo://premium')",""")
        val flow = openRefinanceLink { 200 to if (it == 1) landing else premiumPage }
        try {
            idleUntilShown(flow, "What is your refinance goal?")
            button(flow.get().window.decorView, "Continue")!!.performClick()
            assertEquals("com.lorlemex.premium.activities.UpsellActivity", shadowOf(flow.get()).nextStartedActivity.component!!.className)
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
    fun aBackPressAfterThePauseOfAnEarlierOneStillTakesThePageBackToTheLanding() {
        val flow = openRefinanceLink { 200 to if (it == 1) landing else page } // the landing's service answers with the page again
        try {
            idleUntilShown(flow, "What is your refinance goal?")
            flow.get().onBackPressed() // off the landing: the flow goes back to the landing and the screen stays
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(90)
            while (System.nanoTime() < deadline) {
                shadowOf(Looper.getMainLooper()).idle() // the clock stays inside the second back press's one-second window
                if (synchronized(requests) { requests.size } >= 3 && "What is your refinance goal?" in texts(flow.get().window.decorView)) break
                Thread.sleep(50)
            }
            assertTrue("What is your refinance goal?" in texts(flow.get().window.decorView))
            flow.pause().resume() // the user steps away within that second and comes back

            flow.get().onBackPressed()
            assertFalse(flow.get().isFinishing)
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

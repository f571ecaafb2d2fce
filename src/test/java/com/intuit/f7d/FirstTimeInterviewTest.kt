/*
 * Runs the welcome screen against local interview-service answers and follows the first-time
 * interview from its first step to the hand-off to the add-account screen. LocalRest replaces the
 * FTU endpoint manager's REST endpoints, answers the first POST with an intro step and every later
 * one with a connect step. The test waits for the intro's button and taps it, then waits for the
 * next started activity. It then checks the two requests, that the second carries the intro's data
 * back, and the extras of the started intent.
 */
package com.intuit.f7d

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.intuit.datalayer.network.LocalRest
import com.intuit.f7d.ftu.data.datasource.remote.datalayer.configuration.FTUEndpointConfigurationManager
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.overview.WelcomeActivity
import com.lorlemex.data.util.App
import com.lorlemex.feature.FeatureByPass
import com.nordeLio.ApplicationContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * B, onboard a new user: after the first sign-in the welcome screen runs the first-time interview the
 * server sends (player content); the user's answer goes back to the interview service, and its next
 * step sends the user to connect a first account, with the interview's title and footer.
 */
@RunWith(MintTestRunner::class)
class FirstTimeInterviewTest {

    /**
     * FeatureByPass is global state; clearing it after each test keeps the enabled capability out
     * of other tests.
     */
    @After
    fun capabilityOff() = FeatureByPass.clear()

    /**
     * Searches the view tree depth-first for a Button whose text equals the label exactly, and
     * returns the first match or null.
     */
    private fun button(view: View, label: String): Button? = when {
        view is Button && view.text.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), label) }
        else -> null
    }

    /**
     * Each round advances the main looper's clock by 100 ms, then gives background threads 50 ms
     * of real time. After 100 rounds it returns without failing and leaves the assertions to
     * report.
     */
    private fun idle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theInterviewsAnswerLeadsToConnectingAFirstAccount() {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(100001) // the capability that turns the interview on
        // Stores access and refresh tokens in the default authorization client, so the flow runs
        // for a signed-in user.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        // The intro step shows one action view labelled Get started. Its value next moves GOALS to
        // END_Next, which ends the flow with outcome Next, and its data block is what the second
        // request must echo.
        val intro = """{"id":"ftu-goals","data":{"goal":"save"},"views":[{"id":"goals","type":"action","value":"next",
            "label":{"asset":{"id":"l","type":"text","value":"Get started"}}}],
            "navigation":{"BEGIN":"FLOW_1","FLOW_1":{"startState":"GOALS","GOALS":{"state_type":"VIEW","ref":"goals","transitions":{"next":"END_Next"}},
            "END_Next":{"state_type":"END","outcome":"Next"}}}}"""
        // The connect step starts in an EXTERNAL state named fdp-add-fi. Its title and footer are
        // the texts expected as extras on the started intent.
        val connect = """{"id":"ftu-connect","data":{},"views":[],"navigation":{"BEGIN":"FLOW_2","FLOW_2":{"startState":"CONNECT",
            "CONNECT":{"state_type":"EXTERNAL","ref":"connect","param":{"name":"fdp-add-fi","data":{"title":"Connect your main bank","footer":"Add a bill instead"}},
            "transitions":{"done":"END_Done"}},"END_Done":{"state_type":"END","outcome":"doneWithTopic"}}}}"""
        // The interceptor records each request before asking for the answer. The first request
        // therefore already sees a size of 1 and gets the intro, and the second sees 2 and gets
        // connect.
        LocalRest.serve(FTUEndpointConfigurationManager(app as ApplicationContext)) { if (LocalRest.sent.size <= 1) 200 to intro else 200 to connect }

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, Intent(app, WelcomeActivity::class.java)).setup().get()
        idle { button(welcome.window.decorView, "Get started") != null }
        button(welcome.window.decorView, "Get started")!!.performClick()
        idle { shadowOf(welcome).peekNextStartedActivity() != null }

        // There must be exactly two requests, both POSTs to the interview path, with nothing else
        // sent.
        assertEquals(listOf("POST /v1/interview", "POST /v1/interview"), LocalRest.sent.map { "${it.method} ${it.path}" })
        assertTrue(LocalRest.sent[1].body, "\"data\":{\"goal\":\"save\"}" in LocalRest.sent[1].body)
        val next = shadowOf(welcome).nextStartedActivity
        // Resolving through the package manager checks the intent against the manifest rather than
        // reading its component field.
        assertEquals(FDPAddProviderActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
        assertTrue(next.getBooleanExtra("f7dFtu", false))
        assertEquals("Connect your main bank", next.getStringExtra("f7dTitle"))
        assertEquals("Add a bill instead", next.getStringExtra("f7dFooter"))
        assertFalse(welcome.isFinishing) // the interview waits for the connection's result
    }
}

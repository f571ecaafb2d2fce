/*
 * Drives the live-help screen under Robolectric in three scenarios. openLink sends the live-help
 * link through the external filter activity and returns the last intent it started, which must
 * target the live-help activity. Without an offer, the screen is built with no experiment data and
 * must finish with an error toast. openWithOffer instead writes a feature-flag file and serves the
 * experiment cache and assignment endpoints over local HTTP. It then restarts the experiment
 * service and waits for the user's assignments before building the screen. putBack undoes those
 * changes after every test, but only once saved has been filled.
 */
package com.lorlemex.core.mintlive

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.intuit.service.LocalRest
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.launchdarkly.sdk.android.LDClient
import com.lorlemex.app.MintTestRunner
import com.lorlemex.core.R
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.IXP
import com.lorlemex.ixp.IXPService
import com.lorlemex.shared.cache.MintUserPreference
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * N, get live expert help: the live-help link opens the live-help screen, which closes with an error when the experiment
 * service assigns the user no live-help offer (offline here), and shows the offer when it does (the experiment service on
 * this machine, through the app's custom environment); N, schedule a call: from the offer, a topic, the user's details and
 * the appointment service's first slot book the call and show its time.
 */
@RunWith(MintTestRunner::class)
class LiveHelpTest {

    /**
     * Sets the static front flag only while the filter activity is created, and puts it back
     * before the assertion can fail.
     */
    private fun openLink(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val toFront = MintExternalFilterActivity.bringActivityToFront
        MintExternalFilterActivity.bringActivityToFront = true // the overview is open beneath, as after a first link
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mint://mintlive")).setClass(app, MintExternalFilterActivity::class.java)
        val filter = Robolectric.buildActivity(MintExternalFilterActivity::class.java, link).create().get()
        var opened: Intent? = null
        // Drains every intent the filter started and keeps the last non-null one. If none was
        // started, the double-bang below throws.
        while (true) opened = shadowOf(filter).nextStartedActivity ?: break
        MintExternalFilterActivity.bringActivityToFront = toFront
        // The drained intent must name the live-help activity, and it is returned for the caller
        // to build.
        assertEquals(MintLiveActivity::class.java.name, opened!!.component!!.className)
        return opened
    }

    /**
     * Collects text depth-first, so Buttons and other TextView subclasses count. Views that are
     * neither a TextView nor a ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    @Test
    fun withoutAnOfferTheLiveHelpScreenClosesWithAnError() {
        val app = RuntimeEnvironment.getApplication()
        // A stored token pair makes the app treat the user as signed in before the link is opened.
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false)
        val opened = openLink()

        // The auth id is changed only while setup runs. The finally block restores it even if
        // setup throws.
        val authId = MintSharedPreferences.getAuthId()
        MintSharedPreferences.setAuthId("123456789")
        val screen = try { Robolectric.buildActivity(MintLiveActivity::class.java, opened).setup().get() } finally { MintSharedPreferences.setAuthId(authId) }
        // With no offer assigned, the screen finishes at once, and its toast joins the error title
        // and the error message with one space.
        assertTrue(screen.isFinishing)
        assertEquals(app.getString(com.lorlemex.shared.R.string.error_title) + " " + app.getString(com.lorlemex.shared.R.string.error_message),
            ShadowToast.getTextOfLatestToast())
    }

    /**
     * Holds auth id, country code and flags-file property in that order, which are the indexes
     * putBack reads. It stays null in tests that never call openWithOffer.
     */
    private var saved: List<String?>? = null

    @After
    fun putBack() {
        // Returns early when openWithOffer never ran, so nothing it would have changed is touched.
        val saved = saved ?: return
        LocalRest.stopHttp()
        MintSharedPreferences.setAuthId(saved[0])
        MintSharedPreferences.setCountryCode(saved[1])
        // A null property has to be cleared, because System.setProperty rejects a null value.
        if (saved[2] == null) System.clearProperty(LDClient.FLAGS_FILE_SETTING) else System.setProperty(LDClient.FLAGS_FILE_SETTING, saved[2])
        // Clears the experiment service, the live-help singleton and the two stored live-help
        // preferences, so the next test starts without an offer, state or appointment.
        IXPService.getInstance(RuntimeEnvironment.getApplication()).clear()
        MintLive.instance.clear()
        listOf("mint.live.state", "mint.live.appointment").forEach { MintUserPreference.getInstance(RuntimeEnvironment.getApplication()).remove(it) }
    }

    /**
     * Idles the main looper, checks the condition and sleeps 50 ms of real time, up to 100 times
     * (about 5 seconds). It returns without failing, so callers assert afterwards.
     */
    private fun idle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
    }

    /** The experiment service (on this machine, through the custom environment) assigns the user MLEXP with these [screens]; the live-help link opens. */
    private fun openWithOffer(features: String, screens: JSONArray): MintLiveActivity {
        val app = RuntimeEnvironment.getApplication()
        // The three values are captured before any of them is changed below.
        saved = listOf(MintSharedPreferences.getAuthId(), MintSharedPreferences.getCountryCode(), System.getProperty(LDClient.FLAGS_FILE_SETTING))
        // The flag file holds a single flag whose value is the comma-separated feature list, for
        // example "Placement" or "Placement,Scheduling".
        val flags = File.createTempFile("flags", ".json").apply { writeText("""{"flagValues":{"expert-advice-android":"$features"}}""") }
        System.setProperty(LDClient.FLAGS_FILE_SETTING, flags.path)
        MintSharedPreferences.setAuthId("123456789")
        MintSharedPreferences.setCountryCode("US")
        // The offer payload is serialized as a string into the assignment's payload field. Its
        // treatment name R1 matches the recipe.
        val offer = JSONObject().put("MLEXP", JSONObject().put("recipe", "R1").put("type", "Placement")
            .put("additionalProperties", JSONObject().put("screens", screens)))
        // the user's experiments (MLEXP: evaluated by the service) and the service's assignment of its offer
        LocalRest.serveHttp(mapOf(
            "/v3/cache/" to """{"activeExperiments":[{"id":4711,"name":"MLEXP","hashingConstant":"c","application":"Mint_Android",
                "businessUnit":"CG","country":"US","startTime":0,"endTime":4102444800000,"version":1,"trafficManager":{"id":1,"experimentId":4711},
                "experimentStatus":"RUNNING","experimentType":"UNKNOWN","experimentFlags":2,"assignmentId":"AUTH_ID"}]}""",
            "/api/v4/assignments/businessUnits/CG/users" to JSONArray().put(JSONObject().put("id", 2).put("experimentId", 4711)
                .put("treatmentName", "R1").put("payload", offer.toString())).toString()))
        // the app after its environment changed: its experiment client starts again, and the user's assignments are fetched
        val identity = MintSharedPreferences.getIdentityEnvironment()
        MintSharedPreferences.setIdentityEnvironment("E2E") // the custom environment's identity environment (CustomEnvDialog)
        // Waits up to 60 seconds for the restart callback, and the assertion fails on timeout.
        val started = CountDownLatch(1)
        IXPService.getInstance(app).resetIxpService { started.countDown() }
        assertTrue(started.await(60, TimeUnit.SECONDS))
        MintSharedPreferences.setIdentityEnvironment(identity) // the other services stay in the sign-in's environment
        val fetched = CountDownLatch(1)
        // Only success counts the latch down. A failure leaves the latch open until the 60-second
        // wait runs out and the assertion fails.
        IXP(app).getByAuthId(true, object : ServiceCaller<Any> {
            override fun success(payload: Any?) = fetched.countDown()
            override fun failure(e: Exception?) {}
        })
        assertTrue(fetched.await(60, TimeUnit.SECONDS))

        // The link is opened a second time, now with the assignments fetched, and the intent it
        // yields is built.
        val screen = Robolectric.buildActivity(MintLiveActivity::class.java, openLink()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen still open after idling is the opposite of the no-offer case, showing that
        // the offer was found.
        assertFalse(screen.isFinishing)
        return screen
    }

    /**
     * The first screen's content: title, subtitle, button label and one bullet. The offer test
     * checks three of these texts.
     */
    private val offers = JSONObject().put("offers", JSONObject().put("title", "Talk to a live expert")
        .put("subTitle", "A plan for your money").put("buttonLabel", "Schedule now").put("bulletPoints", JSONArray().put("A free call")))

    @Test
    fun withAnOfferTheLiveHelpScreenShowsIt() {
        // Only the Placement feature is on, so just the offer screen is needed.
        val screen = openWithOffer("Placement", JSONArray().put(offers))
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), "Talk to a live expert" in shown && "A free call" in shown && "Schedule now" in shown)
    }

    @Test
    fun aCallIsScheduledFromTheOffer() {
        // The Scheduling feature adds three more screens. Categories has a single option with an
        // empty icon name, and the thank-you texts carry %s placeholders for the call time.
        val screen = openWithOffer("Placement,Scheduling", JSONArray().put(offers)
            .put(JSONObject().put("categories", JSONObject().put("title", "What do you need help with?").put("subTitle", "Pick one")
                .put("caption", "Experts").put("randomize", "false").put("options", JSONArray().put(JSONObject().put("title", "Budgeting").put("icon", "")))))
            .put(JSONObject().put("customerInfo", JSONObject().put("title", "Your details").put("buttonLabel", "Confirm")
                .put("consent", JSONObject().put("label", "I agree to be called").put("title", "Terms").put("terms", "The terms"))
                .put("scheduling", JSONObject().put("title", "Your call").put("linkLabel", "Change time"))))
            .put(JSONObject().put("thankyou", JSONObject().put("buttonLabel", "Back to %s").put("subTitle", "We will call you")
                .put("scheduling", JSONObject().put("title", "You are all set").put("subTitle", "Your call is on %s").put("linkLabel", "Save to calendar")))))
        // the appointment and case services
        LocalRest.serve(mapOf(
            "/v1/appointment-slots" to """{"count":1,"slots":[{"appointmentSlotID":"slot-1","startDate":"2030-01-07T17:00:00Z","capacity":1}]}""",
            "/authorization/delegation" to "{}",
            "/v2/cases/" to """{"id":"case-1","caseNumber":"0042","contact":{"firstName":"Ann","lastName":"Lee","phone":"4155550100"}}""",
            "/v1/appointments" to "{}"))
        val root = screen.window.decorView

        // Each step waits on something the next step needs: the category list, then the slot, then
        // the confirmation text.
        find(root, "Schedule now")!!.performClick()
        idle { find(root, "Budgeting") != null }
        val other = find(root, "Something else")!!.parent.parent as View // the tile the screen adds for any other topic
        assertTrue(other.findViewById<ImageView>(R.id.iconView).drawable != null) // its icon's name read as the string's own name: no icon
        (find(root, "Budgeting")!!.parent.parent as View).performClick() // the category's tile
        // Continuing from the chosen category asks the appointment service for slots. The single
        // served slot fills selectedSlot.
        screen.findViewById<View>(R.id.continue_button)!!.performClick()
        idle { screen.findViewById<TextView>(R.id.selectedSlot)?.text?.isNotEmpty() == true }
        // The slot request must carry a targetName query parameter.
        assertTrue(LocalRest.requested.toString(), LocalRest.requested.any { "/v1/appointment-slots?targetName=" in it })

        // The details form is filled directly, without typing events.
        screen.findViewById<TextView>(R.id.firstName)!!.text = "Ann"
        screen.findViewById<TextView>(R.id.lastName)!!.text = "Lee"
        screen.findViewById<TextView>(R.id.emailAddress)!!.text = "ann@mail.example"
        screen.findViewById<TextView>(R.id.phone)!!.text = "4155550100"
        screen.findViewById<View>(R.id.confirm)!!.performClick()
        // The thank-you subtitle's %s is replaced by the call time, so only its fixed prefix is
        // matched.
        idle { texts(root).any { it.startsWith("Your call is on ") } }
        assertTrue(texts(root).toString(), texts(root).any { it.startsWith("Your call is on ") })
        // The booking must be a POST carrying both the served slot id and the case number from the
        // case response.
        assertTrue(LocalRest.requested.toString(), LocalRest.requested.any { it.startsWith("POST") && "/v1/appointments" in it && "slot-1" in it && "0042" in it })
        assertTrue(LocalRest.requested.any { "/v1/appointments" in it && "ann@mail.example" in it }) // the address the user typed
        val back = screen.findViewById<TextView>(R.id.goto_overview)!!
        // Waits until layout gives the back button a height.
        idle { back.height > 0 }
        assertTrue(back.height > 0) // the thank-you page has room for its text and buttons (a bare View took it all)
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the given text exactly, or null
     * if there is none. Callers go up two parents to reach the tile around it.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}

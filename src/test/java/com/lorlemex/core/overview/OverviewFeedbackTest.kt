/*
 * Walks from the overview's rating card to the feedback form post. The test enables flags, serves
 * /formResponse locally, installs an accounts-only config, asks RateMyAppManager to show the card
 * and sets a country code. It then launches the router and the overview, clicks no, builds
 * FeedbackActivity from the started intent, fills it in and sends it. Finally it polls
 * LocalRest.requested for the POST. putBack clears the flags, the config, the rmaShown and
 * coolOfPeriod keys and the country code, so later tests see no leftover card state.
 */
package com.lorlemex.core.overview

import android.os.Looper
import android.widget.TextView
import com.google.gson.Gson
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.service.LocalRest
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.app.MintTestRunner
import com.lorlemex.core.R
import com.lorlemex.core.overview.mercury.FeedbackActivity
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity
import com.lorlemex.core.overview.mercury.RateMyAppFragment
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.service.configuration.model.ApplicationConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.data.util.RateMyAppManager
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.shared.cache.MintUserPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * B, give feedback: a user who answers no to the overview's "do you like Mint" card gets the feedback screen; the
 * rating and comment sent go to the overview's feedback form (on this machine, through the app's custom environment).
 */
@RunWith(MintTestRunner::class)
class OverviewFeedbackTest {

    @After
    fun putBack() {
        LocalRest.stopHttp()
        FeatureByPass.clear()
        ApplicationConfigModel.clear()
        MintUserPreference.getInstance(RuntimeEnvironment.getApplication()).remove("rmaShown")
        StickyPreferences.getInstance(RuntimeEnvironment.getApplication()).remove("coolOfPeriod")
        MintSharedPreferences.setCountryCode(null)
    }

    @Test
    fun noToTheRatingCardLeadsToFeedbackThatIsPostedToTheForm() {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(88) // the rating card
        FeatureByPass.enable(100001)
        // The local server answers /formResponse with an empty body.
        LocalRest.serveHttp(mapOf("/formResponse" to ""))
        LocalGraphQL.serve(null)
        val model = ApplicationConfigModel()
        model.setConfigForTest(Gson().fromJson("""{"subscribedIntents":[{}],"features":[{"id":"AccountsPlugin","isUserEnabled":true,
            "properties":{"mobilePosition":{"value":"1"}}}]}""", ApplicationConfig::class.java))
        ApplicationConfigModel.setInstanceForTest(model)
        // The card is requested before the overview is built.
        RateMyAppManager.getInstance().show("transactions")
        MintSharedPreferences.setCountryCode("CA") // as the user profile stores it

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val router = Robolectric.buildActivity(RouterActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(PhoneOverviewActivity::class.java, shadowOf(router).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The !! and first() throw if the overview tab or the rating card's fragment is missing,
        // which fails the test at that point.
        val rating = screen.get().supportFragmentManager.findFragmentByTag(app.getString(R.string.mint_tab_overview))!!
            .childFragmentManager.fragments.first { it is RateMyAppFragment }.requireView()
        rating.findViewById<TextView>(R.id.noButton)!!.performClick()
        val opened = shadowOf(screen.get()).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, opened.component!!.className)

        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, opened).setup().get()
        // This choice shows up in the post as the value 7.
        feedback.findViewById<TextView>(R.id.feedback_seven)!!.performClick()
        feedback.findViewById<TextView>(R.id.comments_text)!!.text = "More charts"
        feedback.findViewById<TextView>(R.id.sendFeedbackButton)!!.performClick()
        val form = { LocalRest.requested.filter { it.startsWith("POST /forms/") } } // the phone app also asks for its config
        // Up to 50 rounds of idling plus 100 ms sleeps, about 5 s in all. repeat cannot break, so
        // once the post is found the remaining rounds do nothing.
        repeat(50) { if (form().isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }

        // single() fails if no form POST or more than one was made.
        val posted = form().single()
        // The request itself is passed as the message, so a failure prints what was actually sent.
        assertTrue(posted, posted.startsWith("POST /forms/d/e/1FAIpQLSf6cMShtCCmDkLuBRiJtWTV0GVy83Mbkan01q0BuJprEf12Og/formResponse "))
        // The comment's space appears form-encoded as "+".
        assertTrue(posted, "entry.2114198836=7" in posted && "entry.645500987=More+charts" in posted && "entry.828971789=CA" in posted)
        assertTrue(feedback.isFinishing)
        screen.pause().stop().destroy()
    }
}

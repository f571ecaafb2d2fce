/*
 * Checks the refer-a-friend card end to end. After enabling flags and serving a canned
 * /v1/interview reply, the test launches the router and the overview and polls until the card's
 * button label appears. It checks that the overview posted to the interview topic and shows the
 * card's title. It then clicks the button and checks that the chooser wraps the reply's share
 * text. find searches the view tree by text, idle polls the looper, and putBack clears the local
 * server, the flags and the config.
 */
package com.lorlemex.core.overview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.service.LocalRest
import com.lorlemex.app.MintTestRunner
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.service.configuration.model.ApplicationConfig
import com.lorlemex.feature.FeatureByPass
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * B, refer a friend: the overview's refer-a-friend card asks the interview service (on this machine, through the
 * app's custom environment) for its topic and shows it; its invite button opens the share sheet with the topic's text.
 */
@RunWith(MintTestRunner::class)
class ReferFriendTest {

    @After
    fun putBack() {
        LocalRest.stopHttp()
        FeatureByPass.clear()
        ApplicationConfigModel.clear()
    }

    /**
     * Depth-first, in child order: returns the first TextView whose whole text equals the given
     * text, or null when none matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Up to 100 rounds, each advancing the looper's clock by 100 ms and then checking the
     * condition, so at least one round always runs. It returns on the first true result; otherwise
     * it falls through silently after about 10 s of looper time.
     */
    private fun idle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theOverviewShowsTheReferAFriendCardAndItsInviteShares() {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(100001)
        FeatureByPass.enable(100009) // refer a friend
        // The navigation starts at card_view, which refers to the refer_a_friend view. Its title,
        // its action label and data.share's text are the three strings the test checks later.
        LocalRest.serveHttp(mapOf("/v1/interview" to """{"id":"share-card-view","topic":"refer_a_friend",
            "data":{"share":{"text":"Try Mint","subject":"Mint"}},
            "views":[{"id":"refer_a_friend","type":"actionableResourcesCard","imageTitleSubtitleView":{"asset":{"id":"its",
            "type":"imageTitleSubtitle","title":{"asset":{"id":"t","type":"dynamicLabelAsset","value":"Spread the word!",
            "metaData":{"fontColor":{"lightMode":"#393A3D"}}}}}},
            "actions":[{"asset":{"id":"action","type":"action","value":"Next","label":{"asset":{"id":"l","type":"text","value":"Invite friends"}},
            "metaData":{"beacon":{"card_name":"refer_a_friend","ui_object_detail":"Invite friends"},"role":"primary"}}}]}],
            "navigation":{"BEGIN":"card_flow","card_flow":{"startState":"card_view","card_view":{"state_type":"VIEW","ref":"refer_a_friend",
            "transitions":{"*":"end"}},"end":{"state_type":"END","outcome":"Next"}}}}"""))
        LocalGraphQL.serve(null)
        val model = ApplicationConfigModel()
        model.setConfigForTest(Gson().fromJson("""{"subscribedIntents":[{}],"features":[{"id":"AccountsPlugin","isUserEnabled":true,
            "properties":{"mobilePosition":{"value":"1"}}}]}""", ApplicationConfig::class.java))
        ApplicationConfigModel.setInstanceForTest(model)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val router = Robolectric.buildActivity(RouterActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(PhoneOverviewActivity::class.java, shadowOf(router).nextStartedActivity).setup()
        val overview = screen.get()
        // The button's label is polled because it appears only once the card has rendered.
        idle { find(overview.window.decorView, "Invite friends") != null }

        // The message lists every request the server saw, which makes a failure easy to read.
        assertTrue(LocalRest.requested.toString(), LocalRest.requested.any { it.startsWith("POST /v1/interview?topic=refer_a_friend") })
        assertTrue(find(overview.window.decorView, "Spread the word!")!!.isShown)
        find(overview.window.decorView, "Invite friends")!!.performClick()
        // peek leaves the intent queued, so the next line can still take it.
        idle { shadowOf(overview).peekNextStartedActivity() != null }
        val share = shadowOf(overview).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser carries the actual send intent under EXTRA_INTENT, and the shared text is
        // read from that inner intent.
        assertEquals("Try Mint", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        screen.pause().stop().destroy()
    }
}

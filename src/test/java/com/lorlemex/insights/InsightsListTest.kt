/*
 * Drives the alerts screen against a stubbed insights endpoint. Each test stores sign-in tokens,
 * serves two insights for the alerts placement, and makes the app refresh until it has requested
 * them. The first item of the alerts list is the insights hero, which shows the first insight, its
 * call to action and the count of insights, and its See all opens the insight list fragment. The
 * first test taps a card in that list and checks the link it opens; the second recreates the
 * screen on the list and checks that the first insight is still not marked read.
 */
package com.lorlemex.insights

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.service.LocalRest
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.core.notifications.NotificationsActivity
import com.lorlemex.data.util.App
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.insights.common.PreferenceUtils
import com.lorlemex.insights.databinding.InsightsHeroViewBinding
import com.lorlemex.insights.ui.fragment.InsightsListFragment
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

/**
 * J, read insights: the alerts screen shows the first unread insight of the server's list with their count; See all lists
 * every insight, and a tapped one opens its view-more link.
 */
@RunWith(MintTestRunner::class)
class InsightsListTest {

    @After
    fun capabilityOff() = FeatureByPass.clear()

    /**
     * Builds one insight whose short heading is read from the android labels and whose only CTA is
     * a viewMore link with a url built from the type, so each opened link tells which insight was
     * tapped.
     */
    private fun insight(id: String, type: String, heading: String) = """{"id":"$id","metaData":{"type":"$type"},"context":{
        "additionalInfo":{"labels":{"android":{"SHORT_INSIGHT_HEADING":"$heading"}}},
        "cta":[{"title":"See why","additionalAttributes":{"type":"viewMore","platform":{"android":{"url":"mint://$type"}}}}]}}"""

    @Test
    fun seeAllListsTheInsightsAndOneOpensItsLink() {
        FeatureByPass.enable(100012) // the capability that turns insights on
        // Stores an access and refresh token pair in the app's default authorization client before
        // any insight is requested.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        LocalRest.serve(mapOf("/v1/mint/insights?placementId=alerts" to
            """{"insights":[${insight("i1", "bills", "Rent is due Friday")},${insight("i2", "spending", "Dining is up 40%")}]}"""))
        // The app fetched the alerts' insights at its start, before this test served them (that fetch fails offline), and
        // its repository runs one fetch at a time: once that one has ended, the app's refresh fetches the served ones.
        LocalGraphQL.idleUntil {
            (RuntimeEnvironment.getApplication() as ApplicationContext).refreshInsights()
            LocalRest.requested.any { "placementId=alerts" in it }
        }
        val alerts = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        // A lambda rather than a value, because the view holder for position 0 exists only once
        // the adapter has bound the served data, and it is looked up afresh on each check.
        val first = { alerts.findViewById<RecyclerView>(com.lorlemex.core.R.id.alerts_list).findViewHolderForAdapterPosition(0)?.itemView }
        LocalGraphQL.idleUntil { first()?.let { "Rent is due Friday" in texts(it) } == true } // the list's first item, by its position in the list
        val hero = first()!!
        // "2" is the count of served insights; the message argument prints the hero's texts when
        // the check fails.
        assertTrue(texts(hero).toString(), texts(hero).containsAll(listOf("Rent is due Friday", "See why", "2")))

        DataBindingUtil.getBinding<InsightsHeroViewBinding>(hero)!!.seeAll.performClick()
        LocalGraphQL.idleUntil { alerts.supportFragmentManager.fragments.any { it is InsightsListFragment } }
        val list = alerts.supportFragmentManager.fragments.filterIsInstance<InsightsListFragment>().single().requireView()
        // Both insights appear in the served order, each heading followed by its See why label,
        // which gives four entries.
        assertEquals(listOf("Rent is due Friday", "See why", "Dining is up 40%", "See why"), texts(list))

        // The second child of the cards container is the spending insight, so the opened link is
        // built from its type with the source parameter appended, and the origin is the expanded
        // list's own rather than any given by the hero.
        list.findViewById<ViewGroup>(R.id.cardsContainer).getChildAt(1).performClick()
        val opened: Intent = shadowOf(alerts).nextStartedActivity
        assertEquals("mint://spending?source=localInsightToNative", opened.dataString)
        assertEquals("mintsights_expanded", opened.getStringExtra("origin"))
    }

    @Test
    fun turningTheScreenOnTheListLeavesTheInsightsUnread() {
        FeatureByPass.enable(100012)
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        LocalRest.serve(mapOf("/v1/mint/insights?placementId=alerts" to
            """{"insights":[${insight("r1", "bills", "Water is due")},${insight("r2", "spending", "Groceries are down")}]}"""))
        LocalGraphQL.idleUntil {
            (RuntimeEnvironment.getApplication() as ApplicationContext).refreshInsights()
            LocalRest.requested.any { "placementId=alerts" in it }
        }
        val alerts = Robolectric.buildActivity(NotificationsActivity::class.java).setup()
        val first = { alerts.get().findViewById<RecyclerView>(com.lorlemex.core.R.id.alerts_list).findViewHolderForAdapterPosition(0)?.itemView }
        LocalGraphQL.idleUntil { first()?.let { "Water is due" in texts(it) } == true }
        DataBindingUtil.getBinding<InsightsHeroViewBinding>(first()!!)!!.seeAll.performClick()
        LocalGraphQL.idleUntil { alerts.get().supportFragmentManager.fragments.any { it is InsightsListFragment } }

        // The controller, not its activity, is kept so recreate can replace the activity;
        // alerts.get() then returns the new one, and that one is checked for the first insight's
        // read flag.
        alerts.recreate()
        assertFalse(PreferenceUtils.isRead(alerts.get(), "r1"))
    }
}

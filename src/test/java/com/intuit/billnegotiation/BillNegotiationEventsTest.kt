/*
 * Signs in by storing tokens, opens the overview activity, turns the feature on and fires a login
 * event, then polls the eventing manager until a parser is registered under the bill negotiation
 * key. The @After method undoes the three pieces of shared state the test changes: the feature
 * override, the registered parser and the stored tokens. That keeps them from reaching later
 * tests.
 */
package com.intuit.billnegotiation

import android.content.Intent
import android.os.Looper
import com.intuit.billnegotiation.analytics.BillNegotiationConfiguration
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity
import com.lorlemex.data.util.App
import com.lorlemex.feature.FeatureByPass
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** G, negotiate a bill: once the overview is open, a login loads the bill negotiation events' configuration (while the feature is on). */
@RunWith(MintTestRunner::class)
class BillNegotiationEventsTest {

    /**
     * The eventing manager is a shared singleton, which is why the parser it gains has to be
     * removed after each run.
     */
    private val events = AndroidEventingManager.getInstance()

    @After
    fun putBack() {
        FeatureByPass.clear()
        events.clearParser(BillNegotiationConfiguration.DYNAMIC_EVENTING_KEY)
        (App.getDelegate().defaultAuthorizationClient as AuthorizationClientInternal).secureData.transactionBlocking { accessToken = null; refreshToken = null }
    }

    @Test
    fun aLoginAfterTheOverviewLoadsTheBillNegotiationEvents() {
        val app = RuntimeEnvironment.getApplication()
        // The stored tokens make the app see a signed-in user before the overview opens; the
        // @After method sets them back to null.
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        val overview = Robolectric.buildActivity(PhoneOverviewActivity::class.java, Intent(app, PhoneOverviewActivity::class.java)).setup()
        // Runs the main-thread work posted during setup before the feature is turned on and the
        // login is signalled.
        shadowOf(Looper.getMainLooper()).idle()
        FeatureByPass.enable(100052) // bill negotiation on
        App.getDelegate().onAppEventLogin() // as UserService tells the app of a login
        // The configuration arrives asynchronously, so the test polls up to 100 times, 50 ms
        // apart, about five seconds in all, before asserting.
        for (wait in 1..100) {
            if (events.androidEventingMap.containsKey(BillNegotiationConfiguration.DYNAMIC_EVENTING_KEY)) break
            Thread.sleep(50)
        }
        assertTrue(events.androidEventingMap.containsKey(BillNegotiationConfiguration.DYNAMIC_EVENTING_KEY))
        // Takes the activity through pause, stop and destroy so it does not stay alive into other
        // tests.
        overview.pause().stop().destroy()
    }
}

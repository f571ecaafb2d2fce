/*
 * Tests sweepstakes loading at two levels. The first test builds SweepstakesViewModel directly
 * over a stub repository. It checks that a recent stored record is used without a network call,
 * that an hour-old one triggers exactly one call, and which state constant each case ends in. The
 * other two tests start the real screen, once through a deep link via the external filter activity
 * and once from a plain intent. In both, a latch holds back the REST answers until the view model
 * knows whether an account is connected, and then the test reads the displayed texts. The @After
 * method clears the feature bypass and the front-activity flag that these tests set.
 */
package com.lorlemex.sweepstakes

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.datalayer.network.LocalRest
import com.intuit.shared.model.SweepstakesConfig
import com.intuit.shared.model.SweepstakesData
import com.intuit.shared.model.SweepstakesEntity
import com.intuit.shared.model.UserLoginDetails
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.data.util.App
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.sweepstakes.data.datalayer.SweepstakesEndpointConfigurationManager
import com.lorlemex.sweepstakes.data.repository.ISweepstakesRepository
import com.lorlemex.sweepstakes.view.SweepstakesActivity
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/**
 * O, enter sweepstakes: the sweepstakes screen shows the stored sweepstakes while they are fresh and
 * asks the server only once they are older than their time-to-live; what it shows follows the
 * sweepstakes' state and the user's eligibility.
 */
@RunWith(MintTestRunner::class)
class SweepstakesTest {

    /**
     * The stub returns the fixed stored entity from the database call and the served entity from
     * the network call, counting each network call. Both amount calls return null.
     */
    private class Repository(val stored: SweepstakesEntity, val served: SweepstakesEntity) : ISweepstakesRepository {
        var serverCalls = 0
        override suspend fun fetchSweepstakesDataFromDB() = stored
        override suspend fun fetchSweepstakesDataFromNetwork(): SweepstakesEntity { serverCalls++; return served }
        override suspend fun fetchSweepstakesAmountFromNetwork(): Int? = null
        override suspend fun fetchSweepstakesAmountFromDB(): Int? = null
    }

    /**
     * Builds an entity with the given id and update time. Only the live flag and the post-screen
     * flag vary; every other field is fixed.
     */
    private fun sweepstakes(id: String, updated: Long, live: Boolean, postScreen: Boolean) = SweepstakesEntity(
        id, updated, SweepstakesData(
            SweepstakesConfig(null, null, 1000, live, 3, null, null, null, null),
            UserLoginDetails(2, 600, postScreen), null))

    @After
    fun clearFlags() {
        FeatureByPass.clear()
        MintExternalFilterActivity.bringActivityToFront = false
    }

    @Test
    fun freshStoredSweepstakesAreShownAndStaleOnesFetchedAgain() {
        FeatureByPass.enable(100021)
        val app = RuntimeEnvironment.getApplication()
        // The served record is neither live nor post-screen, so a model that falls back to it is
        // expected to end in the not-eligible state.
        val served = sweepstakes("served", System.currentTimeMillis(), live = false, postScreen = false)

        val fresh = Repository(sweepstakes("stored", System.currentTimeMillis(), live = false, postScreen = true), served)
        val model = SweepstakesViewModel(app, fresh)
        val states = mutableListOf<Int>()
        model.sweepstakesState.observeForever { states.add(it) }
        model.fetchSweepstakesData()
        // Idling the main looper runs the pending fetch work and LiveData posts before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, fresh.serverCalls)
        assertEquals("stored", model.sweepstakesLiveData.value!!.id)
        assertEquals(SweepstakesViewModel.POST_SWEEPSTAKES_ACTIVE, states.last())

        // This record was updated 3,600,000 ms (one hour) ago, so it counts as stale. The model
        // makes one network call and switches to the served record.
        val stale = Repository(sweepstakes("stored", System.currentTimeMillis() - 3_600_000, live = false, postScreen = true), served)
        val again = SweepstakesViewModel(app, stale)
        // Both models add to the same states list, so states.last() reads the newer model's latest
        // value.
        again.sweepstakesState.observeForever { states.add(it) }
        again.fetchSweepstakesData()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, stale.serverCalls)
        assertEquals("served", again.sweepstakesLiveData.value!!.id)
        assertEquals(SweepstakesViewModel.SWEEPSTAKES_NOT_ELIGIBLE, states.last())
    }

    @Test
    fun theSweepstakesLinkOpensTheLiveSweepstakesWithTheServersNumbers() {
        FeatureByPass.enable(100021)
        val app = RuntimeEnvironment.getApplication()
        // Each REST answer waits on this latch for up to ten seconds. The test counts it down only
        // after the connection status is known, so the page gets the sweepstakes data after it has
        // chosen which page to show.
        val answered = CountDownLatch(1)
        LocalRest.serve(SweepstakesEndpointConfigurationManager.getInstance(app)) { request ->
            answered.await(10, TimeUnit.SECONDS)
            // Paths ending in /amount get the award amount; every other path gets the sweepstakes
            // config together with login details.
            200 to if (request.url.encodedPath.endsWith("/amount")) """{"userAwardAmountDetails":{"userAwardAmount":1250}}"""
            else """{"sweepstakesConfig":{"isLive":true,"daysLeft":3,"startDate":"2026-03-01","endDate":"2026-03-31"},
                "userLoginDetails":{"loggedInDays":5,"userLoginDetailsTTL":600}}"""
        }
        // A separate LocalRest serves a providers list containing one financial provider.
        com.intuit.service.LocalRest.serve(mapOf("/providers" to """{"providers":[{"id":"P1","name":"First Bank","type":"FINANCIAL"}]}"""))
        // signed in, as a link needs (what the sign-in library keeps when a token response arrives)
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false)
        MintExternalFilterActivity.bringActivityToFront = true // the overview is open beneath, as DeepLinksTest
        val filter = Robolectric.buildActivity(MintExternalFilterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mint://sweepstakes"))
            .setClass(app, MintExternalFilterActivity::class.java)).create().get()
        var link: Intent? = null
        // Drains the started activities, leaving link as the last intent the filter activity
        // started.
        while (true) link = shadowOf(filter).nextStartedActivity ?: break
        assertEquals(SweepstakesActivity::class.java.name, link!!.component!!.className)

        val screen = Robolectric.buildActivity(SweepstakesActivity::class.java, link).setup().get()
        // the screen decides between its pages once it knows whether an account is linked
        val model = ViewModelProvider(screen).get(SweepstakesViewModel::class.java)
        // Waits until the view model has posted whether an account is connected; only then is the
        // latch released.
        LocalGraphQL.idleUntil { model.isConnectedToFILiveData().value != null }
        answered.countDown()
        // the eligible amount comes from its own call, which the page makes once shown
        LocalGraphQL.idleUntil { texts(screen.window.decorView).contains("Eligible amount $1,250") }
        val shown = texts(screen.window.decorView)
        // shown.toString() is the failure message, so a failure lists every text on the screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("5", "3 days left", "Active March 1 to March 31", "Eligible amount $1,250")))
        // Comparing as a set checks which two paths were called, ignoring order and repeats.
        assertEquals(setOf("/v1/user/sweepstakes", "/v1/user/sweepstakes/amount"), LocalRest.sent.map { it.path }.toSet())
    }

    @Test
    fun theOverviewIconOpensALiveSweepstakesWithoutLoginDetailsShowingNoNullDays() {
        FeatureByPass.enable(100021)
        val app = RuntimeEnvironment.getApplication()
        val answered = CountDownLatch(1)
        LocalRest.serve(SweepstakesEndpointConfigurationManager.getInstance(app)) { request ->
            answered.await(10, TimeUnit.SECONDS)
            200 to if (request.url.encodedPath.endsWith("/amount")) """{"userAwardAmountDetails":{"userAwardAmount":1250}}"""
            else """{"sweepstakesConfig":{"isLive":true,"daysLeft":3,"startDate":"2026-03-01","endDate":"2026-03-31"}}"""
        }
        com.intuit.service.LocalRest.serve(mapOf("/providers" to """{"providers":[{"id":"P1","name":"First Bank","type":"FINANCIAL"}]}"""))
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false)
        val screen = Robolectric.buildActivity(SweepstakesActivity::class.java,
            Intent("com.lorlemex.sweepstakes").putExtra("source", "overview")).setup().get()
        val model = ViewModelProvider(screen).get(SweepstakesViewModel::class.java)
        LocalGraphQL.idleUntil { model.isConnectedToFILiveData().value != null }
        answered.countDown()
        LocalGraphQL.idleUntil { texts(screen.window.decorView).contains("3 days left") }
        val shown = texts(screen.window.decorView)
        // The state is expected to stay active even without login details.
        assertEquals(SweepstakesViewModel.SWEEPSTAKES_ACTIVE_STATE, model.sweepstakesState.value)
        assertTrue(shown.toString(), shown.contains("Active March 1 to March 31"))
        // This is list membership: it fails only if some text equals "null" exactly, not if a text
        // merely contains that word.
        assertFalse(shown.toString(), shown.contains("null"))
    }
}

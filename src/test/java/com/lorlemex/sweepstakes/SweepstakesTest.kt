package com.lorlemex.sweepstakes

import android.os.Looper
import com.intuit.shared.model.SweepstakesConfig
import com.intuit.shared.model.SweepstakesData
import com.intuit.shared.model.SweepstakesEntity
import com.intuit.shared.model.UserLoginDetails
import com.lorlemex.app.MintTestRunner
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.sweepstakes.data.repository.ISweepstakesRepository
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * O, enter sweepstakes: the sweepstakes screen shows the stored sweepstakes while they are fresh and
 * asks the server only once they are older than their time-to-live; what it shows follows the
 * sweepstakes' state and the user's eligibility.
 */
@RunWith(MintTestRunner::class)
class SweepstakesTest {

    private class Repository(val stored: SweepstakesEntity, val served: SweepstakesEntity) : ISweepstakesRepository {
        var serverCalls = 0
        override suspend fun fetchSweepstakesDataFromDB() = stored
        override suspend fun fetchSweepstakesDataFromNetwork(): SweepstakesEntity { serverCalls++; return served }
        override suspend fun fetchSweepstakesAmountFromNetwork(): Int? = null
        override suspend fun fetchSweepstakesAmountFromDB(): Int? = null
    }

    private fun sweepstakes(id: String, updated: Long, live: Boolean, postScreen: Boolean) = SweepstakesEntity(
        id, updated, SweepstakesData(
            SweepstakesConfig(null, null, 1000, live, 3, null, null, null, null),
            UserLoginDetails(2, 600, postScreen), null))

    @After
    fun clearFlags() = FeatureByPass.clear()

    @Test
    fun freshStoredSweepstakesAreShownAndStaleOnesFetchedAgain() {
        FeatureByPass.enable(100021)
        val app = RuntimeEnvironment.getApplication()
        val served = sweepstakes("served", System.currentTimeMillis(), live = false, postScreen = false)

        val fresh = Repository(sweepstakes("stored", System.currentTimeMillis(), live = false, postScreen = true), served)
        val model = SweepstakesViewModel(app, fresh)
        val states = mutableListOf<Int>()
        model.sweepstakesState.observeForever { states.add(it) }
        model.fetchSweepstakesData()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, fresh.serverCalls)
        assertEquals("stored", model.sweepstakesLiveData.value!!.id)
        assertEquals(SweepstakesViewModel.POST_SWEEPSTAKES_ACTIVE, states.last())

        val stale = Repository(sweepstakes("stored", System.currentTimeMillis() - 3_600_000, live = false, postScreen = true), served)
        val again = SweepstakesViewModel(app, stale)
        again.sweepstakesState.observeForever { states.add(it) }
        again.fetchSweepstakesData()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, stale.serverCalls)
        assertEquals("served", again.sweepstakesLiveData.value!!.id)
        assertEquals(SweepstakesViewModel.SWEEPSTAKES_NOT_ELIGIBLE, states.last())
    }
}

package com.lorlemex.refundMoment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.datalayer.network.LocalRest
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.core.MintEndpointConfigurationManager
import com.lorlemex.core.R
import com.lorlemex.core.overview.RouterActivity
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.refundMoment.views.activities.RefundMomentActivity
import com.robinhood.ticker.TickerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** P, refund moment: at the start, RouterActivity asks Compass and opens the refund moment for the refund it answers;
 *  the refund the sign-in found (RouterActivity's Compass answer) is celebrated with its amount; the skip
 *  and dismiss buttons show once the count-up ends; a tile leads on and closes the screen. */
@RunWith(MintTestRunner::class)
class RefundMomentScreenTest {

    @After
    fun putBack() = MintSharedPreferences.setCountryCode(null)

    @Test
    fun theRefundIsCelebratedAndTheBudgetTileOpensTheBudgets() {
        val app = RuntimeEnvironment.getApplication()
        MintSharedPreferences.setCountryCode("US")
        // as RouterActivity starts it for a refund of 1250.75
        val screen = Robolectric.buildActivity(RefundMomentActivity::class.java,
            Intent(app, RefundMomentActivity::class.java).putExtra("refund_amount", 1250)).setup().get()
        // the loader's wait, a task at a time: the celebration's first frame, before its count-up runs
        while (screen.findViewById<View>(R.id.refund_skip_button) == null) shadowOf(Looper.getMainLooper()).runOneTask()
        val skip = screen.findViewById<View>(R.id.refund_skip_button)!!
        assertEquals(View.INVISIBLE, skip.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the count-up
        assertEquals(View.VISIBLE, skip.visibility)
        assertEquals("$1250", screen.findViewById<TickerView>(R.id.refund_amount)!!.text)
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), app.getString(R.string.refund_moment_bank_tile_title) in shown)

        val tiles = screen.findViewById<ViewGroup>(R.id.refund_tiles)!!
        (0 until tiles.childCount).map { tiles.getChildAt(it) }
            .single { app.getString(R.string.refund_moment_bank_tile_title) in texts(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.lorlemex.budgets.viewBudget", shadowOf(screen).nextStartedActivity.action)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theStartOpensTheRefundMomentAfterARefund() {
        val app = RuntimeEnvironment.getApplication()
        MintSharedPreferences.setCountryCode("US")
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        MintSharedPreferences.setUserId(42L)
        // the interview service's Compass screen after a refund of 1250.75
        LocalRest.serve(MintEndpointConfigurationManager.getInstance()) {
            200 to """{"id":"mint-refund-moment","data":{"refundMomentInfo":{"mintRefundMomentShown":false,"federalRefundAmount":"1250.75"}}}"""
        }
        val router = Robolectric.buildActivity(RouterActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val started = mutableListOf<Intent>()
        LocalGraphQL.idleUntil {
            started += generateSequence { shadowOf(router).nextStartedActivity }
            started.any { it.component?.className == RefundMomentActivity::class.java.name }
        }
        assertEquals(listOf("POST /v1/interview"), LocalRest.sent.map { "${it.method} ${it.path}" })
        assertEquals(1250, started.single { it.component?.className == RefundMomentActivity::class.java.name }.getIntExtra("refund_amount", 0))
    }
}

package com.lorlemex.refundMoment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.core.R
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

/** P, refund moment: the refund the sign-in found (RouterActivity's Compass answer) is celebrated with its amount; the skip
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
}

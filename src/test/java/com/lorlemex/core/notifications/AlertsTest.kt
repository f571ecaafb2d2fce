package com.lorlemex.core.notifications

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.service.LocalRest
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.core.R
import com.lorlemex.data.mm.AbstractDao
import com.lorlemex.data.mm.dao.AlertDao
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * K, see alerts and act on one: the alerts tab lists the user's stored alerts, newest first under "Recent";
 * dismissing one from its sheet sends it to the server's dismiss call and takes it off the list.
 */
@RunWith(MintTestRunner::class)
class AlertsTest {

    @After
    fun putBack() {
        LocalRest.stopHttp()
        AbstractDao.clearDaos()
    }

    @Test
    fun anAlertDismissedFromItsSheetLeavesTheList() {
        LocalRest.serveHttp(mapOf("mobileDismissAlert.xevent" to "{}"))
        LocalRest.serve(mapOf()) // the list's other sources (insights, bills) find nothing
        AbstractDao.clearDaos()
        val now = System.currentTimeMillis() / 1000
        AlertDao.getInstance().replaceDtos(JSONObject("""{alerts:[
            {id:31, alertType:4, details:'You spent $120 at Grocer', viewed:false, date:$now, alertTypeString:'Large purchase', alertCategory:2},
            {id:32, alertType:12, details:'Checking is below $50', viewed:true, date:${now - 3600}, alertTypeString:'Low balance', alertCategory:1}]}"""), true)

        // what the bottom navigation's alerts tab sends
        val alerts = Robolectric.buildActivity(NotificationsActivity::class.java,
            Intent().putExtra("previous_page", "overview").putExtra("bottom_tab_clicked", true)).setup().get()
        val list = alerts.findViewById<RecyclerView>(R.id.alerts_list)!!
        LocalGraphQL.idleUntil { "Low balance" in texts(list) }
        val shown = texts(list)
        assertEquals(listOf("Recent", "Large purchase", "You spent $120 at Grocer"), shown.subList(0, 3))
        assertTrue(shown.toString(), shown.containsAll(listOf("Low balance", "Checking is below $50")))

        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Large purchase" in texts(it) }
        row.findViewById<View>(R.id.more_action).performClick()
        LocalGraphQL.idleUntil { alerts.supportFragmentManager.findFragmentByTag("broken_accounts")?.view != null }
        val sheet = alerts.supportFragmentManager.findFragmentByTag("broken_accounts") as NotificationActionBottomSheetFragment
        sheet.requireView().findViewById<TextView>(R.id.dismiss_alert).performClick()
        LocalGraphQL.idleUntil { LocalRest.requested.any { "mobileDismissAlert" in it } && "Large purchase" !in texts(list) }

        val dismiss = LocalRest.requested.single { "mobileDismissAlert" in it }
        assertTrue(dismiss, dismiss.startsWith("POST") && "alertIds=31" in dismiss)
        assertFalse(texts(list).toString(), "Large purchase" in texts(list))
        assertTrue("Low balance" in texts(list))
    }
}

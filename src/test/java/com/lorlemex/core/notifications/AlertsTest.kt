/*
 * Checks alert and advice lists under Robolectric, with locally served REST and HTTP and data
 * stored in the DAOs. The first test stores two alerts and a due bill, then opens the alerts tab
 * and checks order and layout. It opens an alert's sheet by a real touch and follows its dismiss
 * request off the list. Two tests serve a provider with an error code and read the logged
 * analytics events: a card that is only viewed has no tap event, and Mark inactive does. The last
 * two resolve a link through the external filter activity, open the feed list it names or use the
 * drawer's Advice item, and read the stored rows. putBack resets the flags, servers, DAOs, logging
 * and snooze that these tests change.
 */
package com.lorlemex.core.notifications

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.service.LocalRest
import com.intuit.service.Log
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.tapDrawn
import com.lorlemex.app.texts
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.feed.AdviceListPhoneActivity
import com.lorlemex.core.feed.AlertListPhoneActivity
import com.lorlemex.core.notifications.viewholders.ProviderErrorViewHolder
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.data.mm.AbstractDao
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dao.AdviceDao
import com.lorlemex.data.mm.dao.AlertDao
import com.lorlemex.data.mm.dao.FiLoginDao
import com.lorlemex.feature.FeatureByPass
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
import org.robolectric.shadows.ShadowLog
import java.time.LocalDate

/**
 * K, see alerts and act on one: the alerts tab lists the user's stored alerts, newest first under "Recent";
 * dismissing one from its sheet sends it to the server's dismiss call and takes it off the list. The link
 * mint://alerts and the drawer's Advice item open the phone's feed lists of stored alerts and advice.
 */
@RunWith(MintTestRunner::class)
class AlertsTest {

    /**
     * Runs after every test. It resets the front flag and feature bypasses, stops the HTTP server,
     * empties the DAOs, turns logging off and clears the P1 snooze that the Mark inactive test
     * stores.
     */
    @After
    fun putBack() {
        MintExternalFilterActivity.bringActivityToFront = false
        FeatureByPass.clear()
        LocalRest.stopHttp()
        AbstractDao.clearDaos()
        Log.setLog(false)
        BrokenAccounts.CoolOff.clearSnooze(RuntimeEnvironment.getApplication(), "P1")
    }

    @Test
    fun anAlertDismissedFromItsSheetLeavesTheList() {
        // The dismiss call goes over HTTP, so it is served there and recorded in
        // LocalRest.requested.
        LocalRest.serveHttp(mapOf("mobileDismissAlert.xevent" to "{}"))
        // a bill due in five days (its row heads the list); the list's other sources (insights) find nothing
        LocalRest.serve(mapOf("/payer/bills" to """{"bills":[{"id":"b1","providerRef":{"providerName":"Power Co"},"dueDate":"${LocalDate.now().plusDays(5)}",
            "dueAmount":80.0}]}""", "/payer/billerConfigurations" to "{billerConfigurations:[]}", "/payer/receipts" to "{receipts:[]}", "/providers" to "{providers:[]}"))
        // Clears the DAOs before storing, so the two alerts below are the only stored ones.
        AbstractDao.clearDaos()
        // Alert dates are stored in seconds. The second alert is 3600 seconds older, so the first
        // one heads Recent.
        val now = System.currentTimeMillis() / 1000
        AlertDao.getInstance().replaceDtos(JSONObject("""{alerts:[
            {id:31, alertType:2, details:'You spent $120 at Grocer', viewed:false, date:$now, alertTypeString:'Large purchase', alertCategory:2},
            {id:32, alertType:10, details:'Checking is below $50', viewed:true, date:${now - 3600}, alertTypeString:'Low balance', alertCategory:1}]}"""), true)

        // what the bottom navigation's alerts tab sends
        val alerts = Robolectric.buildActivity(NotificationsActivity::class.java,
            Intent().putExtra("previous_page", "overview").putExtra("bottom_tab_clicked", true)).setup().get()
        val list = alerts.findViewById<RecyclerView>(R.id.alerts_list)!!
        // Waits until both the stored alert and the served bill have been bound into the list.
        LocalGraphQL.idleUntil { "Low balance" in texts(list) && "Power Co" in texts(list) }
        val shown = texts(list)
        // The three texts after Recent are the header, then title and details of alert 31, the
        // newest one.
        assertEquals(listOf("Recent", "Large purchase", "You spent $120 at Grocer"), shown.subList(shown.indexOf("Recent"), shown.indexOf("Recent") + 3))
        assertTrue(shown.toString(), shown.containsAll(listOf("Low balance", "Checking is below $50")))

        // The row is found by its title among the children the RecyclerView has laid out.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Large purchase" in texts(it) }
        // the rows read apart (texts, action button, more button) and the alert's more button opens the sheet by touch
        fun apart(row: View, vararg ids: Int) = ids.map { row.findViewById<View>(it).run { Rect(left, top, right, bottom) } }
            .also { boxes -> assertTrue(boxes.toString(), boxes.all { !it.isEmpty && boxes.none { other -> other !== it && Rect.intersects(it, other) } }) }
        val bill = (0 until list.childCount).map { list.getChildAt(it) }.first { "Power Co" in texts(it) }
        // The apart helper takes each view's box from its left, top, right and bottom. Every box
        // must be non-empty and overlap no other.
        apart(bill, R.id.alert_icon, R.id.upcoming_bills_name_view, R.id.upcoming_bill_status_view, R.id.alert_date,
            R.id.upcoming_bills_pay_bill_view, R.id.more_action)
        // The boxes come back in the order of the ids, so index 4 is the more button.
        val boxes = apart(row, R.id.alert_title, R.id.alert_detail, R.id.alert_date, R.id.alertCtaButton, R.id.more_action)
        // The tap point is the more button's window location plus half its width and height, that
        // is, its centre.
        val at = IntArray(2).also { row.findViewById<View>(R.id.more_action).getLocationInWindow(it) }
        val x = at[0] + boxes[4].width() / 2f
        val y = at[1] + boxes[4].height() / 2f
        // A down and an up at the same point, 50 ms apart, go through the decor view, so the tap
        // is hit-tested like a real touch.
        val down = SystemClock.uptimeMillis()
        alerts.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        alerts.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        // The sheet is looked up by the tag it is shown under, once its view exists.
        LocalGraphQL.idleUntil { alerts.supportFragmentManager.findFragmentByTag("broken_accounts")?.view != null }
        val sheet = alerts.supportFragmentManager.findFragmentByTag("broken_accounts") as NotificationActionBottomSheetFragment
        sheet.requireView().findViewById<TextView>(R.id.dismiss_alert).performClick()
        LocalGraphQL.idleUntil { LocalRest.requested.any { "mobileDismissAlert" in it } && "Large purchase" !in texts(list) }

        // single fails unless exactly one dismiss request was sent. It must be a POST naming alert
        // 31.
        val dismiss = LocalRest.requested.single { "mobileDismissAlert" in it }
        assertTrue(dismiss, dismiss.startsWith("POST") && "alertIds=31" in dismiss)
        assertFalse(texts(list).toString(), "Large purchase" in texts(list))
        // The other alert stays, so only the dismissed one left the list.
        assertTrue("Low balance" in texts(list))
    }

    @Test
    fun aBrokenProvidersCardSendsNoEngagedEventUntilTapped() {
        LocalRest.serveHttp(mapOf())
        // One provider with an error code and no bills or receipts, so the error card is the only
        // one built from the served data.
        LocalRest.serve(mapOf("/providers" to "{providers:[{id:'P1', name:'First Bank', type:'FINANCIAL', errorActions:{code:103}}]}",
            "/payer/bills" to "{bills:[]}", "/payer/billerConfigurations" to "{billerConfigurations:[]}", "/payer/receipts" to "{receipts:[]}"))
        Log.setLog(true) // Segment logs each track event it builds (flag 86 keeps them from being sent)
        val alerts = Robolectric.buildActivity(NotificationsActivity::class.java, Intent().putExtra("previous_page", "overview")).setup().get()
        val list = alerts.findViewById<RecyclerView>(R.id.alerts_list)!!
        // Waits until a provider-error card has been bound, which is when its view event gets
        // logged.
        LocalGraphQL.idleUntil { (0 until list.childCount).any { list.getChildViewHolder(list.getChildAt(it)) is ProviderErrorViewHolder } }
        val events = ShadowLog.getLogsForTag("Segment").map { it.msg }
        assertTrue(events.toString(), events.any { "ui_object=tile" in it && "broken_account|stage1|First Bank|103" in it }) // the card was viewed
        assertFalse(events.toString(), events.any { "ui_object_detail=goto|" in it }) // nothing on it was tapped
    }

    @Test
    fun aBrokenProvidersMarkInactiveSendsItsEngagedEventWhenTapped() {
        LocalRest.serveHttp(mapOf())
        LocalRest.serve(mapOf("/providers" to """{providers:[{id:'P1', name:'First Bank', type:'FINANCIAL', errorActions:{code:103},
            providerAccounts:[{id:'A1', name:'Checking'}], metaData:{link:[{rel:'deactivateUserBrokenFI', href:'/providers/P1/deactivate'}]}}]}""",
            "/payer/bills" to "{bills:[]}", "/payer/billerConfigurations" to "{billerConfigurations:[]}", "/payer/receipts" to "{receipts:[]}"))
        // Remind me later was tapped on this card four days ago: the snooze has run out and the card is back
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).put("ba_P1", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L)
        // Logging is turned on again, so the tap's track event can be read back from the log.
        Log.setLog(true)
        val alerts = Robolectric.buildActivity(NotificationsActivity::class.java, Intent().putExtra("previous_page", "overview")).setup().get()
        val list = alerts.findViewById<RecyclerView>(R.id.alerts_list)!!
        LocalGraphQL.idleUntil { (0 until list.childCount).any { list.getChildViewHolder(list.getChildAt(it)) is ProviderErrorViewHolder } }
        // The card is found by its view-holder type rather than by text.
        val card = (0 until list.childCount).map { list.getChildAt(it) }.first { list.getChildViewHolder(it) is ProviderErrorViewHolder }
        assertTrue(texts(card).toString(), texts(card).containsAll(listOf("First Bank", "Remind me later")))
        tapDrawn(alerts, card.findViewById(R.id.secondaryAction)) // Remind me later again: the card offers Mark inactive and Delete
        // After the second Remind me later, the alternate actions must both be shown before Mark
        // inactive is tapped.
        val markInactive = card.findViewById<Button>(R.id.primaryAlternateAction)
        assertTrue(texts(card).toString(), markInactive.isShown && card.findViewById<View>(R.id.secondaryAlternateAction).isShown)
        tapDrawn(alerts, markInactive)
        val events = ShadowLog.getLogsForTag("Segment").map { it.msg }
        // The tap's event names the Mark inactive action and carries the same provider detail as
        // the view event.
        assertTrue(events.toString(), events.any { "ui_object_detail=goto|Mark inactive" in it && "broken_account|stage1|First Bank|103" in it })
    }

    /** What a link does: the filter activity names the screen to start (the overview is open beneath). */
    private fun linkTarget(link: String): Intent {
        // Only the filter activity's create step runs. The first intent it started is returned,
        // which may be null if none was started. putBack resets the front flag.
        MintExternalFilterActivity.bringActivityToFront = true
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity::class.java)
        return shadowOf(Robolectric.buildActivity(MintExternalFilterActivity::class.java, intent).create().get()).nextStartedActivity
    }

    @Test
    fun theAlertsLinkListsTheStoredAlerts() {
        // An empty HTTP map is still served, for the signed-in state the link needs.
        LocalRest.serveHttp(mapOf()) // signed in
        AbstractDao.clearDaos()
        // One low-balance alert is stored, and the list built from the link must show its details
        // text.
        AlertDao.getInstance().replaceDtos(JSONObject("""{alerts:[{id:41, alertType:10, details:'Savings is below $25', viewed:true,
            date:${System.currentTimeMillis() / 1000}, alertTypeString:'Low balance', alertCategory:1}]}"""), true)
        val next = linkTarget("mint://alerts")
        assertEquals(AlertListPhoneActivity::class.java.name, next.component!!.className)
        // The alert list is a plain ListView under the platform's list id.
        val list = Robolectric.buildActivity(AlertListPhoneActivity::class.java, next).setup().get().findViewById<ListView>(android.R.id.list)!!
        assertTrue(texts(list).toString(), "Savings is below $25" in texts(list))
    }

    @Test
    fun theDrawersAdviceItemListsTheStoredAdvice() {
        FeatureByPass.disable(100001) // the drawer is the app's without the phone's bottom navigation
        LocalRest.serveHttp(mapOf()) // signed in
        AbstractDao.clearDaos()
        // The account's fiLoginId of 10 ties it to the stored login, which gives the drawer the
        // account it needs.
        FiLoginDao.getInstance().replaceDtos(JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true)
        AccountDao.getInstance().replaceDtos(JSONObject("""{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',
            accountType:1, balance:120.5, accountStatus:1}]}"""), true) // the drawer's items need an account
        // The advice body is HTML. The list shows its text without tags, which the assertion below
        // matches.
        AdviceDao.getInstance().replaceDtos(JSONObject("""{advices:[{userAdviceId:51, adviceVersionedId:7, name:'Savings',
            viewed:false, headline:'Open a high-yield savings account', callToAction:'Learn more', body:'<p>Earn more on savings</p>',
            offerId:3, creationTime:${System.currentTimeMillis()}, priority:1}]}"""), true)
        val trendsIntent = linkTarget("mint://trends") // the trends screen has the drawer
        // The trends link's target class is built by reflection, the same way the credit-score
        // test does.
        val trends = Robolectric.buildActivity(Class.forName(trendsIntent.component!!.className).asSubclass(Activity::class.java), trendsIntent).setup().get()
        // performIdentifierAction returns true only when the Advice item was handled. The intent
        // it started must open the advice list.
        assertTrue(trends.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.mint_nav_advice, 0))
        val next = shadowOf(trends).nextStartedActivity
        assertEquals(AdviceListPhoneActivity::class.java.name, next.component!!.className)
        val list = Robolectric.buildActivity(AdviceListPhoneActivity::class.java, next).setup().get().findViewById<ListView>(android.R.id.list)!!
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Open a high-yield savings account", "Earn more on savings")))
    }
}

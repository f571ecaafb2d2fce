/*
 * Decides whether to post a credit-utilization notification and builds it. onHandleIntent checks a
 * user-preference flag and a feature check, then fetches bills asynchronously. On success,
 * getTopUtilizedCreditCards picks up to three cards above 15% utilization, and createNotification
 * renders one row per card. It then adds three actions that lead to the receivers and
 * MoreInfoActivity, posts the notification and reports an event. NotUsefulBroadcastReceiver writes
 * the same preference key this service reads, which is what stops later runs.
 */
package com.intuit.bpFlow.creditScore

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.widget.RemoteViews

import com.intuit.bpFlow.R
import com.intuit.bpFlow.bills.BillsActivity
import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.billDetails.CreditCardDetailsViewModel
import com.intuit.service.ApplicationContext
import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.reports.MixpanelEvent
import com.lorlemex.reports.Reporter
import com.nordeLio.infra.reports.ClientLog

class CreditUtilizationNotificationService : IntentService("CreditUtilizationNotificationService") {

    public override fun onHandleIntent(intent: Intent?) {
        val context = applicationContext
        // NotUsefulBroadcastReceiver sets this key to true; once it is set, no bills are fetched
        // on later runs.
        val isNotificationAlreadySeen = UserPreferences.getInstance(this).getBoolean("CREDIT_UTILIZATION_NOTIFICATION_NOT_USEFUL")
        // The cast runs only when the flag is unset, because && short-circuits; it throws
        // ClassCastException if the application object is not an ApplicationContext.
        if (!isNotificationAlreadySeen && (context as ApplicationContext).supports(20012))
            // The result comes back through the callback, so the notification is built inside
            // success rather than on this line.
            BillsViewModelService.getInstance(applicationContext).get(true, object : ServiceCaller<BillsViewModel> {
                override fun success(billViewModels: BillsViewModel) {
                    val csNotificationList = getTopUtilizedCreditCards(billViewModels)
                    // An empty list means no card is above 15%, so nothing is posted;
                    // createNotification reads index 0 and needs a non-empty list.
                    if (csNotificationList.isNotEmpty()) {
                        createNotification(csNotificationList)
                    }
                }

                // A failure is only logged: no notification is posted and nothing retries.
                override fun failure(e: Exception) {
                    ClientLog.e(LOG_TAG, e)
                }
            })
    }

    /**
     * for greater than 15% utilization return up to three cards in descending order of utilization
     */
    fun getTopUtilizedCreditCards(billsViewModel: BillsViewModel): List<BillViewModel> {
        val ccBillsViewModel  = billsViewModel
                .filter {it.creditUtilization != null && it.creditUtilization!! > 15 }
                .sortedWith(Comparator { o1, o2 -> -(o1.creditUtilization!!.compareTo(o2.creditUtilization!!)) })
        return if (ccBillsViewModel.size >= 3) { ccBillsViewModel.subList(0, 3) } else { ccBillsViewModel }
    }

    private fun createNotification(csNotificationList: List<BillViewModel>) {
        // The collapsed layout is used as it is, with no per-card data set on it.
        val remoteView = RemoteViews(packageName, R.layout.cs_notification_layout)
        val expandedView = RemoteViews(packageName, R.layout.cs_notification_expand_layout)

        // Each helper returns null when the list is too short, so with two cards containers one
        // and two are filled and container three stays empty.
        var cardView = getFirstCardView(csNotificationList)
        if (cardView != null) {
            expandedView.addView(R.id.view_container_one, cardView)
        }
        cardView = getSecondCardView(csNotificationList)
        if (cardView != null) {
            expandedView.addView(R.id.view_container_two, cardView)
        }
        cardView = getThirdCardView(csNotificationList)
        if (cardView != null) {
            expandedView.addView(R.id.view_container_three, cardView)
        }

        // Useful and Not Useful send broadcasts to their receivers; More Info opens
        // MoreInfoActivity.
        val usefulAction = Notification.Action.Builder(Icon.createWithResource("", R.drawable.thumb_up), "Useful",
                usefulPendingIntent).build()
        val notUsefulAction = Notification.Action.Builder(Icon.createWithResource("", R.drawable.thumb_down), "Not Useful",
                notUsefulPendingIntent).build()
        val moreInfoAction = Notification.Action.Builder(Icon.createWithResource("", R.drawable.gray_question_mark), "More Info",
                moreInfoIntent).build()
        // Custom content views and DecoratedCustomViewStyle are Notification.Builder APIs from
        // Android API level 24 onward.
        val builder = Notification.Builder(this)
                .setSmallIcon(R.drawable.mint_leaf_outline_white)
                .setCustomContentView(remoteView)
                .setCustomBigContentView(expandedView)
                .setStyle(Notification.DecoratedCustomViewStyle())
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .addAction(usefulAction)
                .addAction(notUsefulAction)
                .addAction(moreInfoAction)
        val notifyMgr = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed ID means a new post replaces any earlier one still showing.
        notifyMgr.notify(CS_NOTIF_ID, builder.build())
        // Only the top card, the most utilized one, is described in the sent event.
        val first = csNotificationList[0]
        val event = MixpanelEvent("cardutilization/sent").addProp("card_name", first.name).addProp("card_last_4", first.last4).addProp("utilization", first.creditUtilization)
        Reporter.getInstance(this).reportEvent(event)
    }

    /**
     * Each access builds the PendingIntent again; tapping the body opens BillsActivity and
     * auto-cancel then dismisses the notification.
     */
    private val contentIntent: PendingIntent
        get() {
            val intent = BillsActivity.getCreationIntent(this, "cardutilization")
            return PendingIntent.getActivity(this, 0, intent, 0)
        }

    /**
     * Both broadcast intents use request code 0 but name different receiver classes, so the system
     * keeps them as distinct PendingIntents.
     */
    private val usefulPendingIntent: PendingIntent
        get() = PendingIntent.getBroadcast(this, 0, Intent(this, UsefulBroadcastReceiver::class.java), 0)


    private val notUsefulPendingIntent: PendingIntent
        get() = PendingIntent.getBroadcast(this, 0, Intent(this, NotUsefulBroadcastReceiver::class.java), 0)

    private val moreInfoIntent: PendingIntent
        get() {
            val notificationIntent = Intent(this, MoreInfoActivity::class.java)
            return PendingIntent.getActivity(this, 0, notificationIntent, 0)
        }

    private fun getFirstCardView(csNotificationList: List<BillViewModel>): RemoteViews? {
        return if (csNotificationList.size > 0) {
            getCardView(csNotificationList[0])
        } else null
    }

    private fun getSecondCardView(csNotificationList: List<BillViewModel>): RemoteViews? {
        return if (csNotificationList.size > 1) {
            getCardView(csNotificationList[1])
        } else null
    }

    private fun getThirdCardView(csNotificationList: List<BillViewModel>): RemoteViews? {
        return if (csNotificationList.size > 2) {
            getCardView(csNotificationList[2])
        } else null
    }

    /**
     * Relies on creditUtilization being non-null, which the filter in getTopUtilizedCreditCards
     * ensures.
     */
    private fun getCardView(billViewModel: BillViewModel): RemoteViews {
        val cardView = RemoteViews(packageName, R.layout.cs_notification_row)
        cardView.setTextViewText(R.id.cs_notification_cc_num, billViewModel.last4)
        cardView.setTextViewText(R.id.cs_notification_title, getTitle(billViewModel))
        // The container is cleared before the colored bar layout is added, so exactly one bar is
        // present.
        cardView.removeAllViews(R.id.cs_notification_utilization_bar_container)
        cardView.addView(R.id.cs_notification_utilization_bar_container, RemoteViews(packageName, getColor(billViewModel.creditUtilization!!)))
        val max = 50
        // toInt truncates and the result is capped at max: 72.6 gives a full bar of 50, and 27.9
        // gives 27 of 50.
        var utilization = Math.min(max, billViewModel.creditUtilization!!.toInt())
        cardView.setProgressBar(R.id.cs_notification_utilization_bar, max, utilization, false)
        return cardView
    }

    /**
     * Uses the same thresholds as getTitle, so bar color and message agree: 22.0 is green, 22.5
     * orange and 30.1 watermelon.
     */
    private fun getColor(creditUtilization: Double): Int {
        return when {
            creditUtilization <= 22 -> R.layout.cs_notification_utilization_bar_green
            creditUtilization <= 30 -> R.layout.cs_notification_utilization_bar_orange
            else -> R.layout.cs_notification_utilization_bar_watermelon
        }
    }

    fun getTitle(billViewModel: BillViewModel): String {
        return when {
            billViewModel.creditUtilization!! <= 22 -> "Keep using this card."
            // The middle band shows how much more can be spent before reaching 30%.
            billViewModel.creditUtilization!! <= 30 -> {
                val creditToUtilize = getCreditToUtilize(billViewModel)
                "You can spend " + BillRenderUtils.formatAmount(creditToUtilize, "$") + " more on this card."
            }
            else -> "Using this card is hurting your credit score."
        }
    }

    /**
     * Only the first bill detail is read, and the as cast throws if it is not a
     * CreditCardDetailsViewModel.
     */
    fun getCreditToUtilize(billViewModel: BillViewModel): Double {
        val ccDetails = if (billViewModel.billDetails != null && 
                billViewModel.billDetails!!.isNotEmpty()) 
            billViewModel.billDetails!!.get(0) as CreditCardDetailsViewModel
        else null
        val creditLimit: Double? = ccDetails?.creditCardBillDetails?.creditLimit
        val availableCredit: Double? = ccDetails?.creditCardBillDetails?.availableCredit
        var creditToUtilize = 0.0
        if (creditLimit != null && availableCredit != null && availableCredit > 0)
            // The target is 30% of the limit minus the amount used: with a limit of 1000 and 740
            // available, 300 − 260 gives 40. The method returns 0.0 when either value is missing
            // or available credit is not positive.
            creditToUtilize = 0.3 * creditLimit - (creditLimit - availableCredit)
        return creditToUtilize
    }


    companion object {
        /**
         * This single ID is shared by every post from this service.
         */
        private var CS_NOTIF_ID = 250

        val LOG_TAG = CreditUtilizationNotificationService::class.simpleName
    }
}

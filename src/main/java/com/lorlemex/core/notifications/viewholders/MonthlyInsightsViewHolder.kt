/*
 * Renders a notification-list row that promotes the monthly insights story and handles taps on it.
 * bind fills the title, the subtitle (a label template with the month name inserted) and the
 * call-to-action from text labels. It also tints unread rows and sends view analytics when the
 * view model has segment info. A tap on the call-to-action or anywhere else on the row records
 * engagement and opens the monthly insights screen. The dismiss icon opens an action bottom sheet,
 * and that sheet calls back into onDismiss, which reports the dismissal, marks the hook dismissed
 * on the view model and then notifies the outer listener.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemMintNotificationMonthlyInsightsBinding
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.stories.domain.beans.MonthlyInsightsAlert
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
import com.lorlemex.stories.presentation.view.util.TextUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonthlyInsightsViewHolder(
    val activity: Activity,
    val viewBinding: ItemMintNotificationMonthlyInsightsBinding,
    val onAlertActionItemListener: AlertActionItemListener,
    var monthlyInsightViewModel: MonthlyStoryViewModel?
) : RecyclerView.ViewHolder(viewBinding.root),
    View.OnClickListener, AlertActionItemListener {
    /**
     * Beyond attaching click listeners, this does nothing unless storyConfig and monthInfo are
     * both set and month is non-null. In those cases a reused view keeps whatever text and
     * background it already holds.
     */
    fun bind(monthlyInsightsAlert: MonthlyInsightsAlert) {
        // The listeners are registered before the config check, so even an unpopulated row still
        // routes taps to onClick.
        InstrumentationCallbacks.setOnClickListenerCalled(itemView, this)
        InstrumentationCallbacks.setOnClickListenerCalled(itemView.findViewById<AppCompatImageView>(R.id.dismissIcon), this)
        if (monthlyInsightsAlert.storyConfig != null) {
            monthlyInsightsAlert.monthInfo?.apply {
                val month = this.month?.toInt() ?: return
                // Locale.US gives English month names whatever the device locale is.
                val monthFormat = SimpleDateFormat("MMMM", Locale.US)
                val calendar = Calendar.getInstance()
                // Calendar.MONTH is zero-based, so month "3" is stored as 2, which formats as
                // "March". The day is set to 1 first so that a short month cannot roll over.
                calendar[Calendar.DAY_OF_MONTH] = 1
                calendar[Calendar.MONTH] = month - 1
                viewBinding.moveMintTitle.text = TextUtil.getText(
                    TextUtil.getTextLabels("MONTHLY_MINTSIGHTS", "alertsTitle"), "html"
                )
                // The alertsSubtitle label acts as a format template with the month name as its
                // only argument. If the label is null, let yields null, and getText receives null
                // instead of a formatted string.
                viewBinding.description.text = TextUtil.getText(
                    TextUtil.getTextLabels("MONTHLY_MINTSIGHTS", "alertsSubtitle")?.let {
                        String.format(
                            it,
                            monthFormat.format(calendar.time)
                        )
                    }, "html"
                )
                viewBinding.primaryAction.text = TextUtil.getText(
                    TextUtil.getTextLabels("MONTHLY_MINTSIGHTS", "alertsCta"), "html"
                )

                InstrumentationCallbacks.setOnClickListenerCalled(viewBinding.primaryAction, this@MonthlyInsightsViewHolder)
                InstrumentationCallbacks.setOnClickListenerCalled(viewBinding.root, this@MonthlyInsightsViewHolder)

                // Read state is keyed by the month number as a string, so month 3 checks the key
                // "3". Read rows are set to transparent explicitly because a recycled row would
                // otherwise keep an earlier green tint.
                if (!PreferenceUtils.isRead(month.toString())) {
                    viewBinding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.mercury_green_06
                        )
                    )
                } else {
                    viewBinding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.transparent
                        )
                    )
                }

                // Applies the pending binding changes now, not on the next frame, so the row is
                // drawn with the values just set.
                viewBinding.executePendingBindings()

                // This runs on every bind, so a row scrolled back into view reports the view
                // events again.
                if(monthlyInsightViewModel?.segmentsInfo != null) {
                    sendSegmentEvent()
                    Reporter.getInstance(activity).reportEvent(Event("moveMintNotificationHookShown"))
                }
            }
        }
    }

    /**
     * Missing segment keys become empty strings, except hookDetails, which stays null when absent.
     */
    fun sendSegmentEvent() {
        val notificationUiObjViewed = monthlyInsightViewModel?.segmentsInfo?.get("notificationUiObjectViewed") ?: ""
        val notificationCardDetails = monthlyInsightViewModel?.segmentsInfo?.get("notificationCardsUiObjDetails")?: ""
        val hooks = monthlyInsightViewModel?.segmentsInfo?.get("notificationCardsUiObjDetails")?: ""
        val hookDetails = monthlyInsightViewModel?.segmentsInfo?.get("overviewSegmentHooksCardName")
        SegmentInOnePlace.trackContentViewedV2(
            activity,
            "notifications",
            "notifications",
            "notifications",
            notificationUiObjViewed,
            notificationCardDetails,
            null,
            hooks,
            hookDetails
        )
    }

    /**
     * Dispatches by view id. Clicks on the root or item view reach the else branch.
     */
    override fun onClick(v: View) {
        val args = Bundle()
        when (v.id) {
            viewBinding.primaryAction.id -> {
                // The call-to-action string is "go_forward|" followed by the label, so a label of
                // "View" gives "go_forward|View".
                callMonthlySight(v,"go_forward|" +"${viewBinding.primaryAction.text}")
            }

            viewBinding.dismissIcon.id -> {
                // The sheet receives type 10 and the subtitle text. sm_entity_id is added only
                // when the segment info has a MONTH entry.
                args.putInt("type", 10)
                args.putString("detail", viewBinding.description.text.toString())
                monthlyInsightViewModel?.segmentsInfo?.let {
                    if (it["MONTH"] != null) {
                        args.putString(
                            "sm_entity_id",
                            it["MONTH"]
                        )
                    }
                }

                // Only if the factory returns a NotificationActionBottomSheetFragment does its
                // dismissal come back to this holder's onDismiss.
                val bottomSheetDialogFragmentAction =
                    BottomSheetDialogFragmentFactory.getSheet(2)
                (bottomSheetDialogFragmentAction as? NotificationActionBottomSheetFragment)?.setBottomSheetDismissListener(
                    this
                )
                bottomSheetDialogFragmentAction.setArguments(args)
                // The host activity must be an AppCompatActivity, or this cast throws.
                bottomSheetDialogFragmentAction.show((activity as AppCompatActivity).supportFragmentManager, "broken_accounts")
            }

            else -> {
                callMonthlySight(v,"go_forward|" +"${viewBinding.description.text}") }
        }
    }

    /**
     * Engagement tracking and the click report happen only when segment info exists, but the
     * monthly insights screen opens in every case.
     */
    private fun callMonthlySight(view: View,callToAction: String) {
        monthlyInsightViewModel?.segmentsInfo?.let {
            val hooks = it["overviewSegmentHooksCardName"]
            SegmentInOnePlace.trackContentEngagedV2(
                view.context,
                "notifications",
                "notifications",
                it["notificationUiObjectViewed"],
                it["notificationCardSegmentUiObjectDetailsEngaged"],
                it["notificationCardScreenObjState"],
                null,
                hooks,
                null
            )
            Reporter.getInstance(activity).reportEvent(Event("moveMintNotificationHookClicked"))
        }
        // An implicit intent that the system resolves by its action string, with the notifications
        // screen recorded as the previous page.
        activity.startActivity(Intent("com.lorlemex.stories.monthlyInsights").apply {
            putExtra("previous_page", "notifications")
        })
    }

    /**
     * Reports with an empty month when MONTH is absent, then marks the hook dismissed before the
     * outer listener updates the list.
     */
    override fun onDismiss() {
        monthlyInsightViewModel?.segmentsInfo?.let {
            val insightMonth = it["MONTH"]?:""
            Reporter.getInstance(activity).reportEvent(Event("moveMintNotificationHookDismissed")
                .addProp("month", insightMonth))
        }

        monthlyInsightViewModel?.setNotificationHookDismissed()
        onAlertActionItemListener.onDismiss()
    }
}

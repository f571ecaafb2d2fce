/*
 * Shows a bottom sheet for one notification, filled from its fragment arguments. Its dismiss link
 * records analytics and runs dismissal work chosen by the alert type. initialise reads the
 * arguments, sets the icon and texts, and wires the dismiss click. The click path tracks an event
 * unless told to skip it, branches on type, notifies the optional listener and closes the sheet.
 * Types 2, 7, 8, 10, 14 and 15 only update local state or report, while every other type,
 * including a missing one, deletes the alert through AlertService.
 */
package com.lorlemex.core.notifications

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.notifications.models.MintNotification
import com.lorlemex.core.notifications.viewholders.AlertActionItemListener
import com.lorlemex.data.service.AlertService
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.cache.MintUserPreference

class NotificationActionBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Holds one optional listener, replaced by each setBottomSheetDismissListener call.
     */
    private var bottomSheetDismissListener: AlertActionItemListener? = null

    /**
     * These are keys for the arguments bundle. Callers must store category and type as Int, the
     * skip flag as Boolean and the rest as String, or initialise reads defaults.
     */
    companion object {
        const val BUNDLE_TITLE: String = "title"
        const val BUNDLE_DETAIL: String = "detail"
        const val BUNDLE_ID: String = "id"
        const val BUNDLE_CATEGORY: String = "category"
        const val BUNDLE_TYPE: String = "type"
        const val BUNDLE_SM_ENTITY_ID: String = "sm_entity_id"
        const val BUNDLE_SHOULD_SKIP_TRACK_EVENT: String = "shouldSkipTrackEvent"
    }

    override fun getLayoutId(): Int = R.layout.fragment_more_option_bottom_sheet

    override fun initialise() {
        // An absent Int key reads as 0 and an absent Boolean as false; a null arguments bundle
        // makes every value null.
        val alertCategoryType = arguments?.getInt(BUNDLE_CATEGORY)
        val alertId = arguments?.getString(BUNDLE_ID)
        val alertTitle = arguments?.getString(BUNDLE_TITLE)
        val alertDetail = arguments?.getString(BUNDLE_DETAIL)
        val alertType = arguments?.getInt(BUNDLE_TYPE)
        val smEntityId = arguments?.getString(BUNDLE_SM_ENTITY_ID)
        val shouldSkipTrackEvent = arguments?.getBoolean(BUNDLE_SHOULD_SKIP_TRACK_EVENT)
        setAlertIcon(alertType, alertCategoryType)

        requireView().findViewById<TextView>(R.id.alert_title).apply {
            // The title row is hidden for a null or empty title, while the detail text is always
            // assigned.
            if (alertTitle.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = alertTitle
            }
        }

        requireView().findViewById<TextView>(R.id.alert_detail).text = alertDetail

        requireView().findViewById<TextView>(R.id.dismiss_alert)?.setOnClickListener {
            // Comparing with true means that both false and a missing flag still track the event.
            if(shouldSkipTrackEvent != true) {
                // ui_object_detail carries the dismiss link's current text; for a link reading
                // Dismiss it becomes "dismiss|Dismiss".
                SegmentInOnePlace.trackEvent(
                    App.getInstance(), mutableMapOf(
                        "scope_area" to "notifications",
                        "screen" to "notifications",
                        "action" to "engaged",
                        "object" to "content",
                        "ui_action" to "engaged",
                        "ui_object" to "link",
                        "ui_object_detail" to "dismiss|${requireView().findViewById<TextView>(R.id.dismiss_alert)?.text}",
                        "sm_entity_id" to smEntityId
                    )
                )
            }
            when (alertType) {
                // Type 2 only marks the alert dismissed and read locally by its id; a null id
                // skips both calls.
                2 -> {
                    alertId?.let {
                        PreferenceUtils.setDismissed(it)
                        PreferenceUtils.markAsRead(it)
                    }
                }

                7 -> {
                    // The yearInReviewAlertDismissed flag is stored before the two reports are
                    // sent.
                    UserPreferences.getInstance(activity).put("yearInReviewAlertDismissed", true)
                    Reporter.getInstance(activity).reportEvent(
                        Event("yearInReviewAlertDismissed"))
                    SegmentInOnePlace.trackContentEngagedV2(activity, scopeArea = "notifications", screen = "notifications",
                        uiObject = "card", uiObjectDetail = "dismiss|dismiss", screenObjectState = "year_in_review")

                }

                8 -> {
                    // This runs only while the fragment has a context, and that same context is
                    // used to save the dismissed status.
                    context?.let {
                        SegmentInOnePlace.trackEvent(
                            App.getInstance(),
                            mutableMapOf(
                                "scope_area" to "notifications",
                                "screen" to "notifications",
                                "action" to "engaged",
                                "object" to "content",
                                "ui_action" to "engaged",
                                "ui_object" to "card",
                                "card_name" to "refund_is_here_notif",
                                "ui_object_detail" to "${requireView().findViewById<TextView>(R.id.dismiss_alert)?.text}",
                                "screen_object_state" to "refund_is_here_notif"
                            )
                        )
                        Reporter.getInstance(activity)
                            .reportEvent(
                                Event("RefundMomentNotificationEngaged").addProp(
                                    "ui_object_detail",
                                    "${requireView().findViewById<TextView>(R.id.dismiss_alert)?.text}"
                                )
                            )
                        MintUserPreference.getInstance(it).save("mint.client.refundmoment.notification.status", "dismissed")
                    }
                }
                // Types 10, 14 and 15 only report, differing in event name and screenObjectState;
                // only type 10 passes smEntityId.
                10 -> {
                    Reporter.getInstance(activity).reportEvent(
                        Event("monthlyInsightAlertDismissed"))
                    SegmentInOnePlace.trackContentEngagedV2(activity, scopeArea = "notifications", screen = "notifications",
                        uiObject = "card", uiObjectDetail = "dismiss|dismiss", screenObjectState = "year_in_review_card", smEntityId = smEntityId)
                }
                14 -> {
                    Reporter.getInstance(activity).reportEvent(
                        Event("sweepstakesNotificationAlertDismissed")
                    )
                    SegmentInOnePlace.trackContentEngagedV2(
                        activity, scopeArea = "notifications",
                        screen = "notifications",
                        uiObject = "card", uiObjectDetail = "dismiss|dismiss",
                        screenObjectState = "sweepstakes_card"
                    )
                }
                15 -> {
                    Reporter.getInstance(activity).reportEvent(
                        Event("fiSuggestionsNotificationAlertDismissed")
                    )
                    SegmentInOnePlace.trackContentEngagedV2(
                        activity, scopeArea = "notifications",
                        screen = "notifications",
                        uiObject = "card", uiObjectDetail = "dismiss|dismiss",
                        screenObjectState = "fi_suggestions"
                    )
                }
                else -> {
                    // alertId must parse as a Long here, since toLong throws NumberFormatException
                    // on other text; a null id sends a list holding null.
                    AlertService.deleteAlerts(listOf(alertId?.toLong()))
                }
            }

            // The listener hears of the dismissal before dismiss() closes the sheet.
            bottomSheetDismissListener?.onDismiss()

            dismiss()
        }
    }

    private fun setAlertIcon(alertType: Int?, alertCategoryType: Int?) {
        // requireView throws IllegalStateException if the view does not exist yet; this private
        // method is called only from initialise.
        val alertIcon = requireView().findViewById<ImageView>(R.id.alert_icon)
        // Types 7 and 15 use fixed drawables whatever their category; every other type takes its
        // icon from the category through MintNotification.getIcon.
        when (alertType) {
            7 ->  alertIcon.setImageResource(R.drawable.ic_yearin_review_gift)
            15 -> alertIcon.setImageResource(R.drawable.ic_fi_suggestions_alert)
            else -> alertIcon.setImageResource(MintNotification.getIcon(alertCategoryType))
        }
    }

    fun setBottomSheetDismissListener(bottomSheetListener: AlertActionItemListener) {
        bottomSheetDismissListener = bottomSheetListener
    }

}

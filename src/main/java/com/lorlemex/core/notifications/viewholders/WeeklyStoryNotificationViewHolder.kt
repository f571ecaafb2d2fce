/*
 * Shows the weekly story notification row from a StoriesAlert plus server text labels, opens the
 * weekly story screen on click, and offers a dismiss bottom sheet. bind() sets the texts and
 * listeners, tints the row by read state, flushes bindings and sends a "viewed" analytics event,
 * so that event fires on every bind. onClick() dispatches by view id: the dismiss icon opens the
 * sheet with this holder as its listener, and every other click opens the story. All analytics
 * depend on weeklyStoriesViewModel and its segments map; when either is null, tracking is skipped
 * but navigation and dismissal forwarding still happen.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemMintNotificationYearinreviewBinding
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.stories.domain.beans.StoriesAlert
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel

class WeeklyStoryNotificationViewHolder(
    val activity: Activity,
    val viewBinding: ItemMintNotificationYearinreviewBinding,
    val onAlertActionItemListener: AlertActionItemListener,
    val weeklyStoriesViewModel: WeeklyStoriesViewModel?
) : RecyclerView.ViewHolder(viewBinding.root), View.OnClickListener, AlertActionItemListener {

    /**
     * Listeners are set again on each bind; setting the same listener repeatedly just replaces the
     * previous one.
     */
    fun bind(storyAlert: StoriesAlert) {
        itemView.setOnClickListener(this)
        itemView.findViewById<AppCompatImageView>(R.id.dismissIcon).setOnClickListener(this)
        // Title and button text come from the "WEEKLY_MOVEMINTS" label group and are rendered as
        // HTML.
        viewBinding.title.text = TextUtil.getText(TextUtil.getTextLabels("WEEKLY_MOVEMINTS", "alertsTitle"), "html")
        viewBinding.primaryAction.text = TextUtil.getText(TextUtil.getTextLabels("WEEKLY_MOVEMINTS", "alertsCta"), "html")
        // The subtitle label is a format template filled with storyAlert.subtitle, e.g. "Your
        // week: %s" with "3 stories" gives "Your week: 3 stories"; if the label is null, the
        // description is left as it was.
        TextUtil.getTextLabels("WEEKLY_MOVEMINTS", "alertsSubtitle")?.let { subtitle ->
            viewBinding.description.text =
                TextUtil.getText(String.format(subtitle, storyAlert.subtitle), "html")
        }
        viewBinding.primaryAction.setOnClickListener(this)
        viewBinding.root.setOnClickListener(this)

        // 7 is the weekly story notification type
        if (!PreferenceUtils.isRead(7.toString())) {
            viewBinding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.mercury_green_06))
        } else {
            viewBinding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.transparent))
        }
        // Applies pending binding changes now instead of on the next frame.
        viewBinding.executePendingBindings()
        // Because this runs inside bind(), the viewed event is sent again whenever the row is
        // rebound, such as after scrolling back.
        sendSegmentEvent()
    }

    override fun onClick(view: View) {
        val bundle = Bundle()
        // root is the view handed to the ViewHolder, so itemView and root clicks both fall to the
        // else branch, which behaves like the primary action.
        when (view.id) {
            viewBinding.primaryAction.id -> {
                startWir(view)
            }

            viewBinding.dismissIcon.id -> {
                bundle.putInt("type", 7)
                bundle.putString("detail", viewBinding.description.text.toString())
                // The "MONTH" segment value is added only when the view model, its segments map
                // and that key are all present.
                weeklyStoriesViewModel?.getSegmentsInfo()?.get("MONTH")?.apply {
                    bundle.putString("sm_entity_id", this)
                }
                // 2 selects the notification action bottom sheet
                BottomSheetDialogFragmentFactory.getSheet(2).apply {
                    (this as? NotificationActionBottomSheetFragment)?.setBottomSheetDismissListener(this@WeeklyStoryNotificationViewHolder)
                    setArguments(bundle)
                    // Requires an AppCompatActivity; the sheet is tagged "notification".
                    show((this@WeeklyStoryNotificationViewHolder.activity as AppCompatActivity).supportFragmentManager, "notification")
                }
            }

            else -> {
                startWir(view)
            }
        }
    }

    private fun startWir(view: View) {
        // Tracking and the event report need a non-null segments map; navigation below runs either
        // way.
        weeklyStoriesViewModel?.getSegmentsInfo()?.let {
            val notificationHooksCardName = it["overviewSegmentHooksCardName"]

            SegmentInOnePlace.trackContentEngagedV2(
                view.context,
                "notifications",
                "notifications",
                it["notificationUiObjectViewed"],
                it["notificationCardSegmentUiObjectDetailsEngaged"],
                it["notificationCardScreenObjState"],
                null,
                notificationHooksCardName,
                null
            )

            Reporter.getInstance(activity).reportEvent(
                Event(
                    "yirNotificationHookDismissed"
                )
            )
        }
        val bundle = Bundle().apply {
            putString("previous_page", "notifications")
        }
        // The weekly story screen is opened with previous_page set to "notifications".
        Navigator.startWeeklyStory(activity, bundle)
    }

    override fun onDismiss() {
        // Called by the bottom sheet through setBottomSheetDismissListener; tracking uses the
        // activity as context because no clicked view is available here.
        weeklyStoriesViewModel?.getSegmentsInfo()?.let {
            SegmentInOnePlace.trackContentEngagedV2(
                activity,
                "notifications",
                "notifications",
                "link",
                it["notificationCloseSegmentUiObjectDetailsEngaged"],
                it["notificationCardScreenObjState"],
                null,
                null,
                null
            )

            Reporter.getInstance(activity).reportEvent(
                Event(
                    "yirNotificationHookDismissed"
                )
            )
        }

        // The view model is told about the dismissal before the outer listener is notified.
        weeklyStoriesViewModel?.setNotificationHookDismissed()
        onAlertActionItemListener.onDismiss()
    }

    fun sendSegmentEvent() {
        // Missing segment values become empty strings, except the hooks card name below, which may
        // stay null; the viewed and engaged details read the same key, so they always match.
        val notificationObjViewedDetails = weeklyStoriesViewModel?.getSegmentsInfo()?.get(
            "notificationUiObjectViewed"
        ) ?: ""
        val notificationUiObjectDetailViewed = weeklyStoriesViewModel?.getSegmentsInfo()?.get(
            "notificationCardsUiObjDetails"
        ) ?: ""
        val notificationUiObjectDetailEngaged = weeklyStoriesViewModel?.getSegmentsInfo()?.get(
            "notificationCardsUiObjDetails"
        ) ?: ""

        val notificationHooksCardName =
            weeklyStoriesViewModel?.getSegmentsInfo()?.get("overviewSegmentHooksCardName")

        SegmentInOnePlace.trackContentViewedV2(
            activity,
            "notifications",
            "notifications",
            "notifications",
            notificationObjViewedDetails,
            notificationUiObjectDetailViewed,
            null,
            notificationUiObjectDetailEngaged,
            notificationHooksCardName
        )
    }
}

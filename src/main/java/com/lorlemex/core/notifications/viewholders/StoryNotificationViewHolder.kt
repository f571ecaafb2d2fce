/*
 * Shows a year-in-review story card in the notifications list and routes its taps either to the
 * story screen or to a dismiss sheet. bind sets the texts from story text labels and tints the
 * card while the preference for type 7 is unread. It also sends a viewed analytics event on every
 * bind. Taps on the action button or the card start the story activity through an implicit intent,
 * and engagement is tracked only when the optional view model has segment info. The holder is its
 * own AlertActionItemListener for the dismiss sheet: onDismiss reports, marks the hook dismissed
 * on the view model, then forwards to the outer listener.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.storieslib.model.StoryConfig
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemMintNotificationYearinreviewBinding
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel

/**
 * When yearInReviewViewModel is null, clicks still open the story screen and dismiss still reaches
 * the outer listener, but no click tracking or view-model update happens.
 */
class StoryNotificationViewHolder(val activity: Activity, val viewBinding: ItemMintNotificationYearinreviewBinding, val onAlertActionItemListener: AlertActionItemListener, val yearInReviewViewModel: YearInReviewViewModel?) :
    RecyclerView.ViewHolder(viewBinding.root), View.OnClickListener, AlertActionItemListener {

    fun bind(storyConfig: StoryConfig) {

        itemView.setOnClickListener(this)
        // The dismiss icon gets this holder as its listener so that onClick can route it to the
        // dismiss sheet.
        itemView.findViewById<AppCompatImageView>(R.id.dismissIcon).setOnClickListener(this)
        // Each text is looked up under YEAR_IN_REVIEW_2021 with its own label key and rendered in
        // html mode.
        viewBinding.title.text = TextUtil.getText(TextUtil.getTextLabels("YEAR_IN_REVIEW_2021","alertsTitle"),"html")
        viewBinding.primaryAction.text = TextUtil.getText(TextUtil.getTextLabels("YEAR_IN_REVIEW_2021","alertsCta"),"html")
        viewBinding.description.text = TextUtil.getText(TextUtil.getTextLabels("YEAR_IN_REVIEW_2021","alertsSubtitle"),"html")

        viewBinding.primaryAction.setOnClickListener(this)
        viewBinding.root.setOnClickListener(this)
        // 7 is the year in review notification type
        if (!PreferenceUtils.isRead(7.toString())) {
            viewBinding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.mercury_green_06))
        } else viewBinding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.transparent))
        // Applies pending data-binding changes now, so the card shows the new texts and background
        // at once.
        viewBinding.executePendingBindings()

        // This runs on each bind, so a rebound holder reports a view again.
        sendSegmentEvent()
    }

    override fun onClick(view: View) {
        val bundle = Bundle()
        when (view.id) {
            viewBinding.primaryAction.id -> {
                startYir(view)
            }
            // The sheet gets type 7 and the description text, and sm_entity_id is added only when
            // segment info has a MONTH entry.
            viewBinding.dismissIcon.id -> {
                bundle.putInt("type", 7)
                bundle.putString("detail", viewBinding.description.text.toString())
                yearInReviewViewModel?.segmentsInfo?.get("MONTH")?.let {
                    bundle.putString("sm_entity_id", it)
                }
                val locked = BottomSheetDialogFragmentFactory.getSheet(2)
                (locked as? NotificationActionBottomSheetFragment)?.setBottomSheetDismissListener(this)
                locked.arguments = bundle
                locked.show((activity as AppCompatActivity).supportFragmentManager, "notification")
            }
            else -> {
                // Root and itemView taps land here and open the story as well.
                startYir(view)
            }
        }
    }

    private fun startYir(view: View) {
        // Tracking needs segment info; without it the story screen still opens.
        yearInReviewViewModel?.segmentsInfo?.let {
            val notificationHookCardName : String? = it["overviewSegmentHooksCardName"]
            SegmentInOnePlace.trackContentEngagedV2(view.context, "notifications", "notifications", it["notificationUiObjectViewed"], it["notificationCardSegmentUiObjectDetailsEngaged"],
                it["notificationCardScreenObjState"], null, notificationHookCardName, null)
            Reporter.getInstance(activity as Context).reportEvent(Event("yirNotificationHookDismissed"))
        }
        // Opens the story screen by intent action; startActivity throws ActivityNotFoundException
        // if no activity handles that action.
        activity.startActivity(Intent("com.lorlemex.stories.yir"))
    }

    override fun onDismiss() {
        yearInReviewViewModel?.segmentsInfo?.let {
            SegmentInOnePlace.trackContentEngagedV2(
                activity as Context,
                "notifications",
                "notifications",
                "link",
                it["notificationCloseSegmentUiObjectDetailsEngaged"],
                it["overviewSegmentUiObjectDetails"],
                null, null, null
            )
            Reporter.getInstance(activity as Context).reportEvent(Event("yirNotificationHookDismissed"))
        }

        // Runs after reporting and whether or not segment info exists, and the outer listener is
        // told last.
        yearInReviewViewModel?.setNotificationHookDismissed()
        onAlertActionItemListener.onDismiss()
    }

    /**
     * Missing segment entries become empty strings, except the last argument, which stays
     * nullable.
     */
    fun sendSegmentEvent() {
        SegmentInOnePlace.trackContentViewedV2(
            activity as Context,
            "notifications",
            "notifications",
            null, yearInReviewViewModel?.segmentsInfo?.get("notificationUiObjectViewed") ?: "",
            yearInReviewViewModel?.segmentsInfo?.get("notificationCardsUiObjDetails") ?: "",
            null, yearInReviewViewModel?.segmentsInfo?.get("notificationCardsUiObjDetails") ?: "",
            yearInReviewViewModel?.segmentsInfo?.get("overviewSegmentHooksCardName")
        )
    }
}

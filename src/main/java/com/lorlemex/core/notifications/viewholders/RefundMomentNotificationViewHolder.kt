/*
 * Shows one refund alert card in a notifications list and turns its taps into analytics,
 * navigation and dismissal. Creating the holder reports a viewed event to two analytics sinks, and
 * bind then fills the card from an AlertDto and stores that DTO in the item view's tag. onClick
 * reads the DTO back from the tag, so bind must run before any click is handled. The dismiss icon
 * opens an action bottom sheet wired to the shared AlertActionItemListener. The button, or the
 * card body when no button is shown, records engagement, opens the refund screen, saves a status
 * preference and asks that listener to dismiss.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemRefundMomentNotificationBinding
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory
import com.lorlemex.data.mm.dto.AlertDto
import com.lorlemex.data.util.App
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.cache.MintUserPreference

/**
 * The activity must be an AppCompatActivity whenever the dismiss icon is tapped, because onClick
 * casts it to reach the fragment manager.
 */
class RefundMomentNotificationViewHolder(val activity: Activity, private val itemViewBinding: ItemRefundMomentNotificationBinding,  private val alertActionListener: AlertActionItemListener) : RecyclerView.ViewHolder(itemViewBinding.root), View.OnClickListener {

    /**
     * These viewed events fire once per holder creation, not per bind, so a recycled holder that
     * shows another alert reports nothing new.
     */
    init {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            mutableMapOf(
                "scope_area" to "notifications",
                "screen" to "notifications",
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to "card",
                "card_name" to "refund_is_here_notif",
                "ui_object_detail" to "refund_is_here_notif"
            )
        )

        val event = Event("RefundMomentNotificationViewed")
            .addProp("screen", "notifications")
            .addProp("card_name", "refund_is_here_notif")
            .addProp("isMercury", true)
        Reporter.getInstance(App.getInstance()).reportEvent(event)
    }

    /**
     * Title and icon are fixed resources rather than values from the DTO; only isNew and the alert
     * type change how the card looks, and the detail line is always hidden.
     */
    fun bind(alertDto: AlertDto) {

        itemViewBinding.alertTitle.text =
            activity.resources.getString(R.string.notification_refund_moment_title)
        itemViewBinding.alertDetail.visibility = View.GONE

        // The tag is how onClick later recovers the DTO, so a holder rebound to another alert acts
        // on the new one.
        itemView.tag = alertDto
        itemViewBinding.refundMomentNotificationDismiss.setOnClickListener(this@RefundMomentNotificationViewHolder)
        itemViewBinding.alertIcon.setImageResource(R.drawable.ic_alert_refund_moment_icon)
        // Both branches set a color because recycled views keep their old background; unread
        // alerts are tinted and read ones are transparent.
        if (alertDto.isNew)
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.mercury_green_06
                )
            )
        else
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.transparent
                )
            )
        // Text is non-null only for type 1002, and then only the button takes clicks; otherwise
        // the whole card does.
        val primaryActionText: String? = getPrimaryAction(alertDto)

        if (primaryActionText != null) {
            itemViewBinding.refundMomentNotificationButton.text = primaryActionText
            itemViewBinding.refundMomentNotificationButton.visibility = View.VISIBLE
            itemViewBinding.refundMomentNotificationButton.setOnClickListener(
                this@RefundMomentNotificationViewHolder
            )
        } else {
            // With no action text the button is hidden and the root view becomes the click target,
            // which onClick handles the same way as the button.
            itemViewBinding.refundMomentNotificationButton.visibility = View.GONE
            itemViewBinding.root.setOnClickListener(this@RefundMomentNotificationViewHolder)
        }
    }

    override fun onClick(v: View) {
        val bundle = Bundle()
        // The as? cast gives null when the tag is missing or not an AlertDto; the dismiss sheet
        // then opens with an empty bundle and the engage branch does nothing.
        val notificationAlertDto: AlertDto? = itemView.tag as? AlertDto?

        val alertCategory: Int? = notificationAlertDto?.intAlertType
        // Branches match on view id, and the button and root share one branch.
        when (v.id) {
            itemViewBinding.refundMomentNotificationDismiss.id -> {
                notificationAlertDto?.let { alertDto ->
                    bundle.putString("id", alertDto.id.toString())
                    // notification type passed to the action sheet
                    bundle.putInt("type", 8)
                    // category comes from alertCategory, while the engage branch tests
                    // intAlertType; the two fields are read separately.
                    bundle.putInt("category", alertDto.alertCategory)
                    bundle.putString("title", itemViewBinding.alertTitle.text.toString())
                    bundle.putString(
                        "detail",
                        itemViewBinding.alertDetail.text.toString()
                    )
                }
                // Only when the sheet the factory returns is a
                // NotificationActionBottomSheetFragment does the list's listener receive its
                // dismiss callback.
                val locked = BottomSheetDialogFragmentFactory.getSheet(2)
                (locked as? NotificationActionBottomSheetFragment)?.setBottomSheetDismissListener(alertActionListener)
                locked.arguments = bundle
                // If the activity is not an AppCompatActivity, this cast throws
                // ClassCastException.
                locked.show((activity as AppCompatActivity).supportFragmentManager, "notification")
            }
            itemViewBinding.refundMomentNotificationButton.id, itemViewBinding.root.id -> {
                if (alertCategory != null) {
                    // 1002 is the refund moment alert type
                    if (alertCategory == 1002 && notificationAlertDto != null) {
                        // Marking the DTO as not new makes a later bind draw it transparent,
                        // matching the background set on the next line.
                        notificationAlertDto.setNewAlert(false)
                        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.transparent))

                        // ui_object_detail is the button text from getPrimaryAction, which for
                        // type 1002 is the go-to-refund string.
                        SegmentInOnePlace.trackEvent(
                            App.getInstance(),
                            mutableMapOf(
                            "scope_area" to "notifications",
                            "screen" to "notifications",
                            "action" to "engaged",
                            "object" to "content",
                            "ui_action" to "engaged",
                            "ui_object" to "button",
                            "ui_object_detail" to getPrimaryAction(notificationAlertDto),
                            "card_name" to "refund_is_here_notif",
                            "screen_object_state" to "refund_is_here_notif"
                        ))

                        val event = Event("RefundMomentNotificationEngaged")
                            .addProp("ui_object_detail", getPrimaryAction(notificationAlertDto))
                            .addProp("card_name", "refund_is_here_notif")
                            .addProp("isMercury", true)
                        // This report uses the activity as context, whereas init uses the App
                        // instance.
                        Reporter.getInstance(activity).reportEvent(event)

                        // Order here: open the refund screen, save that the notification was
                        // viewed, then tell the list listener to dismiss.
                        Navigator.startRefundMoment(activity, null)
                        MintUserPreference.getInstance(activity).save(
                            "mint.client.refundmoment.notification.status", "viewed"
                        )
                        alertActionListener.onDismiss()
                    }
                }
            }
        }
    }

    /**
     * Maps alert type to button text: 1002 gives the go-to-refund string and any other type gives
     * null, which bind treats as no button.
     */
    private fun getPrimaryAction(alertDto: AlertDto): String? {
        var primaryActionText: String? = null
        when (alertDto.intAlertType) {
            1002 -> primaryActionText =
                itemView.context.getString(R.string.alert_go_to_refund_btn)
        }
        return primaryActionText
    }

}

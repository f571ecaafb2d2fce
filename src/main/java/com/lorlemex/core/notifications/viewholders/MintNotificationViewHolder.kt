/*
 * Binds one alert to a notification list row and handles taps on it. bind fills the row's text,
 * date, icon and background, stores the alert in the item view's tag, and chooses whether the
 * call-to-action button or the whole row takes taps. onClick reads the alert back from that tag.
 * It opens a bottom sheet for the overflow control or hands other taps to FeedUtils.onClickAlert,
 * then logs an analytics event.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemMintNotificationBinding
import com.lorlemex.core.feed.FeedUtils
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.notifications.models.MintNotification
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory
import com.lorlemex.data.mm.dto.AlertDto
import com.lorlemex.data.util.App
import com.lorlemex.reports.SegmentInOnePlace

import java.text.SimpleDateFormat

/**
 * activity must be an AppCompatActivity, because the overflow tap casts it to reach its support
 * fragment manager.
 */
class MintNotificationViewHolder(
    val activity: Activity,
    private val itemViewBinding: ItemMintNotificationBinding,
    private val alertActionListener: AlertActionItemListener
) :
    RecyclerView.ViewHolder(itemViewBinding.root), View.OnClickListener {
    fun bind(alertDto: AlertDto) {
        itemViewBinding.alertTitle.text = alertDto.getAlertTitle(itemView.context)
        itemViewBinding.alertDetail.text = alertDto.details
        // The tag carries the currently bound alert to onClick, so a recycled holder always acts
        // on its latest row rather than an earlier one.
        itemView.tag = alertDto
        // The formatter uses the device's default locale, so a date in March shows as something
        // like "Mar 05" in English.
        itemViewBinding.alertDate.text =
            SimpleDateFormat("MMM dd").format(alertDto.date)

        itemViewBinding.moreAction.setOnClickListener(this)
        itemViewBinding.alertIcon.setImageResource(
            MintNotification.getIcon(
                alertDto.alertCategory
            )
        )

        // Both branches set a colour so that a recycled row never keeps the highlight from a
        // previously bound new alert.
        if (alertDto.isNew) {
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.mercury_green_06
                )
            )
        } else {
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.transparent
                )
            )
        }

        // For example, intAlertType 5 shows the button with the mark-as-paid label and detaches
        // the row listener, so only the button reacts. A type such as 7 yields null, which hides
        // the button and lets the row itself take the tap.
        getPrimaryAction(alertDto)?.also {
            itemViewBinding.alertCtaButton.text = it
            itemViewBinding.alertCtaButton.visibility = View.VISIBLE
            itemViewBinding.alertCtaButton.setOnClickListener(this)
            itemViewBinding.root.setOnClickListener(null)
            // Clearing the listener does not reset clickability, so this line stops the row from
            // still showing touch feedback.
            itemViewBinding.root.isClickable = false
        } ?: kotlin.run {
            itemViewBinding.alertCtaButton.visibility = View.GONE
            itemViewBinding.root.setOnClickListener(this)
        }

        itemViewBinding.moreAction.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val bundle = Bundle()
        // The value is null if the tag holds no AlertDto. The sheet then gets an empty bundle, and
        // the other branches pass null to onClickAlert.
        var dto: AlertDto? = itemView.tag as? AlertDto
        when (view.id) {
            itemViewBinding.moreAction.id -> {
                dto?.also { alertDto ->
                    bundle.putString("id", alertDto.id.toString() + "")
                    bundle.putInt("type", 0)
                    bundle.putInt("category", alertDto.alertCategory)
                    bundle.putString(
                        "title",
                        alertDto.getAlertTitle(itemView.context)
                    )
                    bundle.putString("detail", alertDto.details)
                }
                val sheet =
                    BottomSheetDialogFragmentFactory.getSheet(2)
                // The dismiss listener is attached only to this concrete sheet type; any other
                // sheet is still given the arguments and shown.
                if (sheet is NotificationActionBottomSheetFragment) {
                    sheet.setBottomSheetDismissListener(alertActionListener)
                }
                sheet.arguments = bundle
                sheet.show((activity as AppCompatActivity).supportFragmentManager, "broken_accounts")
            }
            itemViewBinding.alertCtaButton.id -> {
                FeedUtils.onClickAlert(view.context, dto, view)
            }
            // This branch is only reached for alerts without a call-to-action, because bind
            // removes the row listener in that case.
            itemViewBinding.root.id -> {
                FeedUtils.onClickAlert(view.context, dto, view)
            }
        }

        // The event is logged after every branch, overflow taps included, with a null category
        // when no alert was bound.
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            mutableMapOf(
                "scope_area" to "notifications",
                "screen" to "notifications",
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to "icon",
                "screen_object_state" to MintNotification.getNotificationType(
                    dto?.alertCategory
                )

            )
        )

    }

    // Maps the alert type to the label of its call-to-action button, or null when it has none.
    private fun getPrimaryAction(alertDto: AlertDto): String? {
        // The choice depends on intAlertType rather than alertCategory, which drives the icon. Any
        // type not listed has no button.
        return when (alertDto.intAlertType) {
            1, 3, 10, 19, 23, 22, 21, 20, 2, 8 ->
                itemView.context.getString(R.string.review_now)
            4, 6 ->
                itemView.context.getString(R.string.review)
            5 ->
                itemView.context.getString(R.string.mark_as_paid)
            9 ->
                itemView.context.getString(R.string.review_budget)
            18, 47, 46 ->
                itemView.context.getString(R.string.view_now)
            15 ->
                itemView.context.getString(R.string.set_goal)
            else -> null

        }
    }
}

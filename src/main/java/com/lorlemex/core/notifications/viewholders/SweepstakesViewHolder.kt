/*
 * A RecyclerView row for the sweepstakes notification: init attaches click handlers once to the
 * data binding on itemView, bind() only tints the row by read state, and the dismiss icon opens a
 * bottom sheet. The holder also acts as that sheet's dismiss listener, so onDismiss() records the
 * dismissal in preferences and then passes the event on to onAlertActionItemListener.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemMintNotificationSweepstakesBinding
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory

/**
 * Implements AlertActionItemListener itself so the bottom sheet can call back into this holder,
 * which adds its own bookkeeping before forwarding to onAlertActionItemListener.
 */
class SweepstakesViewHolder(
    val activity: Activity,
    view: View,
    val onAlertActionItemListener: AlertActionItemListener
) : RecyclerView.ViewHolder(view), AlertActionItemListener {

    init {
        // If itemView has no data binding attached, getBinding returns null and no click handlers
        // are set at all; they live here rather than in bind() because they read no per-row data.
        DataBindingUtil.getBinding<ItemMintNotificationSweepstakesBinding>(itemView)?.apply {
            primaryAction.setOnClickListener { startSweepstakes() }
            dismissIcon.setOnClickListener {
                // 14 is the sweepstakes notification type
                val bundle = Bundle().apply {
                    putInt("type", 14)
                    // The description is read at click time, so the sheet receives whatever text
                    // the row shows at that moment.
                    putString("detail", description.text.toString())
                }
                // 2 selects the notification action bottom sheet
                BottomSheetDialogFragmentFactory.getSheet(2).apply {
                    (this as? NotificationActionBottomSheetFragment)?.setBottomSheetDismissListener(this@SweepstakesViewHolder)
                    setArguments(bundle)
                    // The activity must be an AppCompatActivity or this cast throws; the sheet is
                    // tagged "14" in the fragment manager.
                    show((this@SweepstakesViewHolder.activity as AppCompatActivity).supportFragmentManager, 14.toString())
                }
            }

            root.setOnClickListener {
                startSweepstakes()
            }
        }
    }

    fun bind() {
        DataBindingUtil.getBinding<ItemMintNotificationSweepstakesBinding>(itemView)?.apply {
            // Read state is looked up under the key "14"; unread rows get the mercury_green_06
            // tint, read rows are transparent.
            if (PreferenceUtils.isRead(14.toString())) {
                root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.transparent))
            } else {
                root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.mercury_green_06))
            }
        }
    }

    private fun startSweepstakes() {
        // The target screen is found by action string alone, with "source" set to "notifications".
        val sweepstakesIntent = Intent("com.lorlemex.sweepstakes")
        sweepstakesIntent.putExtra("source", "notifications")
        itemView.context.startActivity(sweepstakesIntent)
    }

    override fun onDismiss() {
        // Runs when the bottom sheet reports a dismissal: type 14 is marked dismissed before the
        // outer listener is told.
        PreferenceUtils.setDismissed(14.toString())
        onAlertActionItemListener.onDismiss()
    }
}

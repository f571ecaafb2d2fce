/*
 * Shows one notification tile that invites the user to the suggestions screen, reporting a view
 * when the holder is created and a click when the user taps through. bind stores the AlertDto in
 * itemView.tag and tints the row from the read flag PreferenceUtils keeps under key 15. onClick
 * reads that tag back, so bind must run before any click is handled. The dismiss icon opens a
 * bottom sheet with this holder as its dismiss listener, and onDismiss then records key 15 as
 * dismissed and passes the event to the adapter's AlertActionItemListener.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemFiSuggestionsNotificationBinding
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory
import com.lorlemex.data.mm.dto.AlertDto
import com.lorlemex.data.util.App
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

class FiSuggestionsNotificationViewHolder(
    val activity: Activity,
    private val itemViewBinding: ItemFiSuggestionsNotificationBinding,
    private val alertActionListener: AlertActionItemListener,
    fiSuggestionsViewModel: FiSuggestionsViewModel?
) : RecyclerView.ViewHolder(itemViewBinding.root), View.OnClickListener, AlertActionItemListener {
    /**
     * Runs once when the holder is created, not on each bind, and the title text is read from the
     * binding at that moment.
     */
    init {
        SegmentInOnePlace.trackContentViewedV2(
            activity, "notifications", "notifications", null, "tile",
            "check_net_worth|${itemViewBinding.alertTitle.text}", null, null, null
        )
        Reporter.getInstance(App.getInstance())
            .reportEvent(
                Event("fiSuggestionsNotificationViewed")
                    .addProp("screen", "notifications")
                    .addProp("invoker", "fiSuggestionsNotification")
            )
    }

    fun bind(alertDto: AlertDto) {
        itemView.tag = alertDto
        // Both branches set a colour, so a recycled row never keeps the previous item's
        // background: unread gets the highlight and read goes transparent.
        if (!PreferenceUtils.isRead(15.toString())) {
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
        InstrumentationCallbacks.setOnClickListenerCalled(itemViewBinding.gotoFiSuggestionsButton, this)
        InstrumentationCallbacks.setOnClickListenerCalled(itemViewBinding.dismissIcon, this)
    }

    override fun onClick(v: View) {
        val bundle = Bundle()
        // The as? cast gives null when the tag is missing or is not an AlertDto, and then neither
        // branch does anything.
        val alert = itemView.tag as? AlertDto
        if (v.id == itemViewBinding.dismissIcon.id) {
            alert?.let {
                bundle.putInt("type", 15)
                bundle.putString("title", itemViewBinding.alertTitle.text.toString())
                bundle.putString("detail", itemViewBinding.alertSubtitle.text.toString())
                // The listener is attached only when the factory returns a
                // NotificationActionBottomSheetFragment; any other sheet opens without calling
                // back onDismiss.
                val sheet: BaseBottomSheetDialogFragment =
                    BottomSheetDialogFragmentFactory.getSheet(2)
                (sheet as? NotificationActionBottomSheetFragment)?.setBottomSheetDismissListener(
                    this
                )
                sheet.arguments = bundle
                // Requires the hosting activity to be an AppCompatActivity, because otherwise the
                // cast throws.
                sheet.show((activity as AppCompatActivity).supportFragmentManager, 15.toString())
            }
        } else if (v.id == itemViewBinding.gotoFiSuggestionsButton.id
            || v.id == itemViewBinding.root.id
        ) {
            alert?.let {
                // Only alerts whose intAlertType is 1004 navigate, and any other type ignores the
                // tap.
                if (it.intAlertType == 1004) {
                    SegmentInOnePlace.trackContentEngagedV3(
                        activity,
                        "notifications",
                        "notifications",
                        "button",
                        "goto|check_net_worth"
                    )
                    Reporter.getInstance(activity)
                        .reportEvent(
                            Event("fiSuggestionsNotificationClicked")
                                .addProp("invoker", "fiSuggestionsNotification")
                        )
                    // Clears the highlight at once on tap, but this changes only the view and
                    // writes nothing to PreferenceUtils.
                    itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.transparent
                        )
                    )
                    bundle.putString("previous_page", "notifications")
                    bundle.putString("invoker", "fiSuggestionsNotification")
                    Navigator.startFiSuggestions(
                        activity,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Records the dismissal first and then forwards the event to the outer listener.
     */
    override fun onDismiss() {
        PreferenceUtils.setDismissed(15.toString())
        alertActionListener.onDismiss()
    }
}

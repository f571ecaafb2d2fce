/*
 * Renders a premium-feature promotion row in the notification list, and most of its behavior
 * applies only to the noAds feature. bind sends a one-time view beacon and fills the title,
 * subtitle, icon and call-to-action from the feature's notification. It also tints the row by the
 * noAds read state. The call-to-action marks that notification read and opens the upsell screen.
 * The more-action button opens a bottom sheet whose dismissal returns to onDismiss, which beacons,
 * starts a cool-off, clears the read flag and tells the outer listener.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.noAds.views.viewutils.NoAdsLayoutUtils
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.beaconing.PremiumConfiguration
import com.lorlemex.beaconing.models.PremiumLookupObject
import com.lorlemex.config.models.PremiumFeature
import com.lorlemex.config.models.PremiumFeatureID
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemPremiumNotificationGeneralBinding
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.core.notifications.PremiumNotificationCoolOffManager
import com.lorlemex.core.notifications.PremiumNotificationManager
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory
import com.lorlemex.data.util.App
import com.lorlemex.util.ui.UiUtils

class PremiumNotificationViewHolder(
    val activity: Activity,
    val viewBinding: ItemPremiumNotificationGeneralBinding,
    val onAlertActionItemListener: AlertActionItemListener
) : RecyclerView.ViewHolder(viewBinding.root),
    View.OnClickListener, AlertActionItemListener {

    /**
     * This flag belongs to the holder instance, so a recycled holder bound to a different feature
     * does not beacon again.
     */
    var tracked = false
    /**
     * Holds the last bound feature, which onClick and onDismiss use to decide whether the noAds
     * handling applies.
     */
    var data: PremiumFeature? = null

    fun bind(data: PremiumFeature) {
        if (!tracked) {
            if (data.id == PremiumFeatureID.noAds.name) {
                PremiumConfiguration.getInstance(activity)
                    .beaconEvent("AdFreeNotification.View")
            }
            tracked = true
        }

        this.data = data

        // With a null notification nothing is set and no listeners are attached, so the reused
        // view keeps its earlier content.
        data.notification?.let {
            viewBinding.alertTitle.text = it.title
            viewBinding.alertDetail.text = it.subtitle

            it.icon?.let { iconUrl ->
                UiUtils.loadImage(activity, iconUrl, viewBinding.alertIcon)
            }

            it.cta?.let { cta ->
                viewBinding.alertCtaButton.text = cta
                // The call-to-action listener is attached only when a label exists.
                InstrumentationCallbacks.setOnClickListenerCalled(viewBinding.alertCtaButton, this)
            }

            InstrumentationCallbacks.setOnClickListenerCalled(viewBinding.moreAction, this)
            // The read state is always looked up under the noAds key, whichever feature is bound.
            if (!PreferenceUtils.isRead(PremiumNotificationManager.getPreferenceKey(PremiumFeatureID.noAds))) {
                viewBinding.root.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.mercury_green_06)
                )
            } else {
                viewBinding.root.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.transparent)
                )
            }

            viewBinding.executePendingBindings()
        }
    }

    /**
     * A null view, or an id matching neither button, falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            this.viewBinding.alertCtaButton.id -> {
                if (data?.id == PremiumFeatureID.noAds.name) {
                    PremiumConfiguration.getInstance(activity)
                            .beaconEvent("AdFreeNotification.Click",
                                mutableMapOf(),
                                PremiumLookupObject(viewBinding.alertCtaButton.text.toString()))

                    // Storing true makes the next bind draw this row with a transparent
                    // background.
                    UserPreferences.getInstance(App.getInstance()).put(
                        PreferenceUtils.getReadPreferenceKey(PremiumNotificationManager.getPreferenceKey(PremiumFeatureID.noAds)),
                        true)

                    // Passes null when the host is not a FragmentActivity.
                    NoAdsLayoutUtils.launchUpsellScreen(activity as? FragmentActivity, data)
                }
            }
            this.viewBinding.moreAction.id -> {
                val args = Bundle()
                args.putString("detail", viewBinding.alertDetail.text.toString())
                args.putString("title", viewBinding.alertTitle.text.toString())
                args.putBoolean("shouldSkipTrackEvent", true)
                args.putInt("type", 16)

                val bottomSheetDialogFragmentAction =
                    BottomSheetDialogFragmentFactory.getSheet(2)
                (bottomSheetDialogFragmentAction as? NotificationActionBottomSheetFragment)
                    ?.setBottomSheetDismissListener(this)
                bottomSheetDialogFragmentAction.setArguments(args)
                (activity as AppCompatActivity).supportFragmentManager?.let {
                    bottomSheetDialogFragmentAction.show(it, "notification")
                }
            }
        }
    }

    /**
     * Only noAds dismissals do anything here. For other features the outer listener is not
     * notified.
     */
    override fun onDismiss() {
        if (data?.id == PremiumFeatureID.noAds.name) {
            PremiumConfiguration.getInstance(activity).beaconEvent("AdFreeNotification.Dismiss")
            PremiumNotificationCoolOffManager(PremiumFeatureID.noAds.name).setCoolOffPeriod(activity)
            // Writing false resets the read flag, so the row shows the unread tint again if it is
            // shown later.
            UserPreferences.getInstance(App.getInstance()).put(
                PreferenceUtils.getReadPreferenceKey(PremiumNotificationManager.getPreferenceKey(PremiumFeatureID.noAds)),
                false)

            onAlertActionItemListener.onDismiss()
        }
    }
}

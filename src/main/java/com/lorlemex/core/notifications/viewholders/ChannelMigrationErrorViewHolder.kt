/*
 * Shows a channel migration error tile in the notifications list, built on
 * ChannelMigrationViewHolder. setLogo makes the provider, last-updated and logo views visible,
 * highlights the tile while its provider is unread, and sends a "viewed" event.
 * getLastUpdatedString builds the remaining-days text from one of two sources, chosen by
 * supportCrossProvider. sendContentEngagedEvent reports taps on the tile. Both events use the same
 * state string built by getScreenObjectState.
 */
package com.lorlemex.core.notifications.viewholders

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder.ChannelMigrationViewHolder
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.data.util.App
import com.lorlemex.reports.SegmentInOnePlace

class ChannelMigrationErrorViewHolder(
    itemView: View,
    override val supportCrossProvider: Boolean
) : ChannelMigrationViewHolder(itemView, supportCrossProvider) {

    /**
     * Each call sends a new "viewed" event, so the event fires once per call of this method.
     */
    override fun setLogo(brokenAccountModel: BrokenAccountModel) {
        lastUpdated?.isVisible = true
        provider?.isVisible = true
        logo?.isVisible = true
        provider?.text = brokenAccountModel.providerName

        // Read state is keyed by providerId: unread tiles get the green highlight and read tiles
        // get a transparent background.
        if (!PreferenceUtils.isRead(brokenAccountModel.providerId)) {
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

        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            mutableMapOf(
                Pair("scope_area", "notifications"),
                Pair("screen", "notifications"),
                Pair("action", "viewed"),
                Pair("object", "content"),
                Pair("ui_action", "viewed"),
                Pair("ui_object", "tile"),
                Pair(
                    "screen_object_state",
                    getScreenObjectState(
                        brokenAccountModel.providerName,
                        brokenAccountModel.providerErrorCode?.toString() ?: ""
                    )
                )
            )
        )
    }

    override fun getLastUpdatedString(brokenAccountModel: BrokenAccountModel): String {
        lastUpdated?.isVisible = true
        // With supportCrossProvider the count comes from the model itself. Otherwise it comes from
        // providerViewModel, and a missing providerViewModel gives 0.
        val migrationRemainingDays =
            if (supportCrossProvider) {
                brokenAccountModel.migrationRemainingDays
            } else {
                brokenAccountModel.providerViewModel?.migrationRemainingDays ?: 0
            }
        // Only exactly 1 uses the singular resource; 0 and any other count use the plural one,
        // e.g. 3 is formatted into the plural text.
        val stringResource =
            if (migrationRemainingDays == 1) R.string.cm_notification_grace_day_left else R.string.cm_notification_grace_days_left

        return String.format(
            itemView.resources.getString(stringResource),
            migrationRemainingDays
        )
    }

    fun sendContentEngagedEvent(
        buttonText: String,
        fiName: String,
        errorCode: String,
        uiObject: String
    ) {
        // The detail is "goto|" followed by the button text, so a "Reconnect" button gives
        // "goto|Reconnect".
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            mutableMapOf(
                Pair("scope_area", "notifications"),
                Pair("screen", "notifications"),
                Pair("action", "engaged"),
                Pair("object", "content"),
                Pair("ui_action", "engaged"),
                Pair("ui_object", uiObject),
                Pair("ui_object_detail", "goto|$buttonText"),
                Pair(
                    "screen_object_state",
                    getScreenObjectState(fiName, errorCode)
                )
            )
        )
    }

    /**
     * For fiName "Bank" and errorCode "105" this returns "channel_migration|Bank|105".
     */
    private fun getScreenObjectState(fiName: String, errorCode: String): String {
        return String.format(
            "channel_migration|%s|%s",
            fiName,
            errorCode
        )
    }
}

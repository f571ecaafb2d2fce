/*
 * Renders a notification-list tile for an account whose provider connection is in error, by
 * overriding hooks of ProviderViewHolder. setLogo fills the tile, tints it by read state and logs
 * a "viewed" analytics event, while sendContentEngagedEvent logs taps. Both events build their
 * state string with getScreenObjectState, which reads the fix stage from the bound
 * brokenAccountModel. showSuccessDialog confirms a deletion, and the factory overrides return the
 * Mercury notification variants of the bill delete, FDP delete and inactive helpers.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.lorlemex.appServices.models.Provider
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.helper.BrokenAccountsBillDeleteHelper
import com.lorlemex.core.brokenAccounts.helper.BrokenAccountsFDPDeleteHelper
import com.lorlemex.core.brokenAccounts.helper.InactiveHelper
import com.lorlemex.core.brokenAccounts.helper.MercuryInactiveHelper
import com.lorlemex.core.brokenAccounts.helper.MercuryNotificationBillDeleteHelper
import com.lorlemex.core.brokenAccounts.helper.MercuryNotificationFDPDeleteHelper
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder.ProviderViewHolder
import com.lorlemex.core.brokenAccounts.ui.dialog.MercuryFullScreenStatusDialog
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.data.util.App
import com.lorlemex.reports.SegmentInOnePlace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * appCompatActivity may be null; then showSuccessDialog shows no dialog but still logs its
 * analytics event.
 */
class ProviderErrorViewHolder(itemView: View, val appCompatActivity: AppCompatActivity?) :
    ProviderViewHolder(itemView, appCompatActivity) {
    override fun setLogo(brokenAccountModel: BrokenAccountModel) {
        provider?.isVisible = true
        logo?.isVisible = true
        logo?.setImageResource(R.drawable.ic_mercury_error)
        lastUpdated?.isVisible = false
        provider?.text = brokenAccountModel.providerViewModel?.provider?.name

        // Read state is looked up by providerId. Both branches set a color, so the background
        // always matches the current read state, whatever it held before.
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

        // This runs on every setLogo call, so a tile bound repeatedly logs repeated views. A null
        // error code is sent as an empty string.
        SegmentInOnePlace.trackEvent(
            App.getInstance() as Context, mutableMapOf(
                "scope_area" to "notifications",
                "screen" to "notifications",
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to "tile",
                "screen_object_state" to getScreenObjectState(
                    brokenAccountModel.providerName,
                    brokenAccountModel.providerErrorCode?.toString() ?: ""
                )
            )
        )
    }

    /**
     * The detail is built from buttonText, so "Fix" becomes "goto|Fix". errorCode and fiName feed
     * the same state string as the viewed event.
     */
    fun sendContentEngagedEvent(buttonText: String, fiName: String, errorCode: String, uiObject: String) {
        SegmentInOnePlace.trackEvent(
            App.getInstance() as Context, mutableMapOf(
                "scope_area" to "notifications",
                "screen" to "notifications",
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to uiObject,
                "ui_object_detail" to "goto|%s".format(buttonText),
                "screen_object_state" to getScreenObjectState(fiName, errorCode)
            )
        )
    }

    override fun showSuccessDialog() {
        if (context != null) {
            // The dialog is built inside the activity's lifecycle scope on the main dispatcher, so
            // it is cancelled rather than shown if that lifecycle is destroyed first.
            appCompatActivity?.lifecycleScope?.launch(Dispatchers.Main) {
                val dialog = MercuryFullScreenStatusDialog(context).apply {
                    setLogo(R.drawable.ic_success_tick_mercury)
                    setTitle(context.getString(R.string.account_deleted))
                    setSubTitle(context.getString(R.string.delete_success_subtitle).format(
                        brokenAccountModel?.providerName
                    ))
                    setPositiveButton(R.string.done, View.OnClickListener { dismiss() })

                }
                dialog.show()
            }
        }

        // This is logged outside the null checks, so it fires even when no dialog could be shown.
        SegmentInOnePlace.trackEvent(
            App.getInstance() as Context, mutableMapOf(
                "scope_area" to "accounts",
                "screen" to "account_delete",
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to "screen",
                "previous_page" to "notifications",
                "task_name" to "account_delete",
                "task_status" to "completed",
                "screen_object_state" to "page_state:completed|notifications"
            )
        )
    }

    // Stage numbers are 1-based; a missing fix stage counts as the first stage.
    private fun getScreenObjectState(fiName: String?, errorCode: String): String {
        // A missing model or fix stage gives ordinal 0, hence "stage1". For example, fixStage
        // ordinal 2 with fiName "Bank" and errorCode "106" gives "broken_account|stage3|Bank|106".
        return "broken_account|stage%d|%s|%s".format(
            (brokenAccountModel?.providerViewModel?.fixStage?.ordinal
                ?: 0) + 1, fiName, errorCode
        )

    }

    override fun getBillDeleteHelper(provider: Provider): BrokenAccountsBillDeleteHelper {
        // This uses the holder's own activity property, whereas getFDPDeleteHelper receives its
        // Activity from the caller.
        return MercuryNotificationBillDeleteHelper(activity as Activity, provider)
    }

    override fun getFDPDeleteHelper(
        activity: Activity,
        provider: Provider
    ): BrokenAccountsFDPDeleteHelper {
        return MercuryNotificationFDPDeleteHelper(activity, provider)
    }

    override fun getInactiveHelper(): InactiveHelper {
        // Each call returns a new helper instance, so no state is carried between calls.
        return MercuryInactiveHelper()
    }
}

/*
 * Renders a card that asks the user to upgrade a broken account connection, and wires its two
 * actions. The supportCrossProvider flag picks the data source in bind, setLogo,
 * getLastUpdatedString and the primary click. When it is set, the code reads the model's
 * migrationOauthModel; otherwise it reads its providerViewModel. Listeners are set once in init
 * and read brokenAccountModel only when clicked, so they act on the model current at that moment.
 * Each click sends analytics events before it navigates.
 */
package com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.core.notifications.viewholders.ChannelMigrationErrorViewHolder
import com.lorlemex.core.util.MintConstants
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.VolleySingleton

open class ChannelMigrationViewHolder(
    itemView: View,
    open val supportCrossProvider: Boolean
) : BaseViewHolder(itemView) {

    init {
        primaryAction?.setOnClickListener {
            val providerViewModel = brokenAccountModel?.providerViewModel
            val provider = providerViewModel?.provider
            val brokenAccount = brokenAccountModel
            // All three values must be present. If any is null, nothing is tracked or launched,
            // but the subclass event further down still fires.
            if (brokenAccount != null && providerViewModel != null && provider != null) {
                SegmentInOnePlace.trackEvent(
                    itemView.context, "overview", "account_sync_alert_expanded", "engaged",
                    "channel_migration_card", null, "clicked", "button", (it as Button).text.toString(),
                    null, "connection", brokenAccount.providerName, brokenAccount.providerErrorCode?.toString(), null
                )

                Reporter.getInstance(itemView.context).reportEvent(Event("BrokenAccountsChannelMigrationTriggered"))
                if (supportCrossProvider) {
                    val migrationOauthModel = brokenAccount.migrationOauthModel
                    // With cross-provider support but no migration OAuth model, the analytics
                    // events above are still sent, but no widget opens.
                    migrationOauthModel?.let { oathModel ->
                        IDXWidgetRouter.launchOauthMigrationIdxWidget(
                            itemView.context,
                            provider,
                            oathModel,
                            "overview",
                            "account_sync_alert_expanded",
                            it.text.toString(),
                            ""
                        )
                    }
                } else {
                    // Without cross-provider support, the migration widget gets only the current
                    // provider and no OAuth model.
                    IDXWidgetRouter.launchOauthMigrationIdxWidget(
                        itemView.context,
                        provider,
                        "overview",
                        "account_sync_alert_expanded",
                        it.text.toString(),
                        ""
                    )
                }
            }
            // Only the ChannelMigrationErrorViewHolder subclass sends this extra engagement event.
            // Any missing text, name or code is sent as an empty string.
            if (this is ChannelMigrationErrorViewHolder) {
                sendContentEngagedEvent(
                    primaryAction?.text?.toString().orEmpty(),
                    brokenAccountModel?.providerName.orEmpty(),
                    brokenAccountModel?.providerErrorCode?.toString().orEmpty(),
                    "button"
                )
            }
        }

        secondaryAction?.setOnClickListener {
            SegmentInOnePlace.trackEvent(
                itemView.context, "overview", "account_sync_alert_expanded", "engaged",
                "channel_migration_card", null, "clicked", "link", (it as TextView).text.toString(),
                null, "connection", brokenAccountModel?.providerName, brokenAccountModel?.providerErrorCode?.toString(), null
            )
            Reporter.getInstance(itemView.context).reportEvent(Event("BrokenAccountsLearnMoreTriggered"))
            // setClassName makes the intent explicit, so the learn-more URL opens in the web
            // activity named by MintConstants.ACTIVITY_WEB with the title extra, not through a
            // chooser.
            val learnMoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(itemView.context.resources.getString(R.string.learn_more_url)))
            learnMoreIntent.putExtra("title", itemView.context.resources.getString(R.string.learnMore))
            learnMoreIntent.setClassName(itemView.context, MintConstants.ACTIVITY_WEB)
            itemView.context.startActivity(learnMoreIntent)

            if (this is ChannelMigrationErrorViewHolder) {
                sendContentEngagedEvent(
                    secondaryAction?.text?.toString().orEmpty(),
                    brokenAccountModel?.providerName.orEmpty(),
                    brokenAccountModel?.providerErrorCode?.toString().orEmpty(),
                    "link"
                )
            }
        }
    }

    override fun bind(brokenAccountModel: BrokenAccountModel) {
        super.bind(brokenAccountModel)
        setLogo(brokenAccountModel)
        // The provider name in the description comes from the static provider reference of the
        // migration model when cross-provider is on, and from the current provider otherwise.
        if (supportCrossProvider) {
            description?.text =
                java.lang.String.format(
                    itemView.resources.getString(
                        R.string.cm_grace_description,
                        brokenAccountModel.migrationOauthModel?.staticProviderRef?.name
                    )
                )
        } else {
            description?.text =
                java.lang.String.format(
                    itemView.resources.getString(
                        R.string.cm_grace_description,
                        brokenAccountModel.providerViewModel?.provider?.name
                    )
                )
        }

        // Button labels are fixed here on every bind. The click listeners send these label texts
        // to analytics.
        primaryAction?.text = itemView.context.getString(R.string.upgrade)
        secondaryAction?.text = itemView.context.getString(R.string.learnMore)
    }

    protected override fun setLogo(brokenAccountModel: BrokenAccountModel) {
        if (supportCrossProvider) {
            val migrationOauthModel = brokenAccountModel.migrationOauthModel
            // The logo URL is looked up through the provider view model, keyed by the migration
            // model's static provider reference. If the view model is missing, the URL is null.
            val logoUrl: String? = brokenAccountModel.providerViewModel?.getLogo(LogoDimension.FORMAT_G, migrationOauthModel?.staticProviderRef)
            if (logoUrl != null) {
                logo?.setImageUrl(logoUrl, VolleySingleton.getInstance(logo?.context).imageLoader)
                logo?.isVisible = true
                provider?.isVisible = false
            } else {
                logo?.isVisible = false
                provider?.isVisible = true
                provider?.text =  migrationOauthModel?.staticProviderRef?.name
            }
        } else {
            super.setLogo(brokenAccountModel)
        }
    }

    override fun getLastUpdatedString(brokenAccountModel: BrokenAccountModel): String {
        var remainingDays = 0
        if(supportCrossProvider) {
            remainingDays = brokenAccountModel.migrationRemainingDays
        } else {
            // A missing provider view model counts as zero remaining days.
            remainingDays = brokenAccountModel.providerViewModel?.migrationRemainingDays ?: 0
        }
        // Only exactly 1 takes the singular string. For example, 0 or 5 take cm_grace_days_left
        // and 1 takes cm_grace_day_left, and the count is then formatted into the chosen text.
        val description = if (remainingDays != 1) R.string.cm_grace_days_left else R.string.cm_grace_day_left
        return java.lang.String.format(itemView.resources.getString(description), remainingDays)
    }
}

/*
 * Drives the action buttons on a broken-account card: bind fills the labels and restores the card
 * state, and listeners wired once in init report analytics, then run the primary fix action,
 * snooze, mark inactive or delete the provider. Every listener reads the model through the getters
 * below, so it acts on whichever BrokenAccountModel was bound last, not the one present at
 * construction. The card has a default state (primary action plus remind-later) and an alternate
 * state (mark inactive plus delete), and CoolOff keeps the chosen state per provider for the
 * session. The open factory methods let subclasses swap in their own helpers.
 */
package com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.MetaDataUtils
import com.lorlemex.appServices.models.Provider
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.brokenAccounts.BrokenAccounts.CoolOff
import com.lorlemex.core.brokenAccounts.helper.BrokenAccountDataHelper
import com.lorlemex.core.brokenAccounts.helper.BrokenAccountsBillDeleteHelper
import com.lorlemex.core.brokenAccounts.helper.BrokenAccountsFDPDeleteHelper
import com.lorlemex.core.brokenAccounts.helper.InactiveHelper
import com.lorlemex.core.brokenAccounts.ui.dialog.FullScreenStatusDialog
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.fdp.FDPDeleteAccountHelper
import com.lorlemex.core.notifications.NotificationListViewModel
import com.lorlemex.core.notifications.viewholders.ProviderErrorViewHolder
import com.lorlemex.core.provider.AggregationErrorHelper
import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

open class ProviderViewHolder(itemView: View, open val activity: AppCompatActivity?) : BaseViewHolder(itemView) {
    /**
     * Obtained from the application object used as the ViewModelStoreOwner, so all holders built
     * this way share one NotificationListViewModel; it is null when no activity is passed, and the
     * snooze branch then skips refreshing the list.
     */
    private val notificationListViewModel = activity?.application?.let {
        ViewModelProvider(it as ViewModelStoreOwner, ViewModelProvider.AndroidViewModelFactory.getInstance(it)).get(NotificationListViewModel::class.java)
    }
    /**
     * Carries the same screen and page names as the tracking calls here; bind hands it the
     * provider view model, and the primary click delegates to it.
     */
    private val aggregationErrorHelper = AggregationErrorHelper(activity, "overview", "account_sync_alert_expanded")
    /**
     * Item view context, used for analytics, event reports and the success dialog.
     */
    protected var context = itemView.context

    init {
        // Primary button: the cast to Button assumes primaryAction is a Button view.
        primaryAction?.setOnClickListener { view ->
            val textView = view as Button
            SegmentInOnePlace.trackEvent(context, "overview", "account_sync_alert_expanded", "engaged", "broken_account_card",
                fiText, "clicked", "button", textView.text.toString(), null, fiConnectionType, providerName, errorCode?.toString(), cardState)
            // Send specific event back to backend
            Reporter.getInstance(context).reportEvent(Event("BrokenAccountsPrimaryButtonTriggered").addProp("action", textView.text.toString()))
            // The real fix action runs only after both events are sent, and acts on whatever
            // provider bind last gave the helper.
            aggregationErrorHelper.onClick(view)
            // Only ProviderErrorViewHolder subclasses send the extra content-engaged event; the
            // same check closes every listener below.
            if (this is ProviderErrorViewHolder) {
                this.sendContentEngagedEvent(textView.text?.toString() ?: "",
                    brokenAccountModel?.providerName ?: "",
                    brokenAccountModel?.providerErrorCode?.toString() ?: "",
                    "button"
                )
            }
        }

        secondaryAction?.setOnClickListener { view ->
            val providerId = providerId
            providerId?.let {
                SegmentInOnePlace.trackEvent(context, "overview", "account_sync_alert_expanded", "engaged", "broken_account_card",
                    fiText, "clicked", "link", (view as TextView).text.toString(), null, fiConnectionType, providerName,
                    errorCode?.toString(), "default")
                // A provider that was already snoozed is not snoozed again; a second remind-later
                // tap flips the card to alternate, and storing it in CoolOff keeps that state when
                // bind runs again.
                if (BrokenAccountDataHelper.isPreviouslySnoozed(context, it)) {
                    setState(CARD_STATE_ALTERNATE)
                    CoolOff.setSessionCardState(it, CARD_STATE_ALTERNATE)
                    SegmentInOnePlace.trackEvent(context, "overview", "account_sync_alert_expanded", "viewed", "broken_account_card",
                        fiText, "viewed", "card", null, null, fiConnectionType, providerName, errorCode?.toString(), "inactive")
                } else {
                    // First remind-later tap: record the snooze, then rebuild the notification map
                    // from the sorted broken accounts and refresh it so the list shows the new
                    // order.
                    BrokenAccountDataHelper.setSnoozed(context, it)
                    notificationListViewModel?.setBrokenAccountsToNotificationMap(BrokenAccountDataHelper.getSortedBrokenAccounts())
                    notificationListViewModel?.updateData()
                }
                // Reported only when a provider id exists; the subclass event below fires even
                // without one.
                Reporter.getInstance(context).reportEvent(Event("BrokenAccountsRemindMeLater"))
            }
            if (this is ProviderErrorViewHolder) {
                this.sendContentEngagedEvent(secondaryAction?.text?.toString() ?: "",
                    brokenAccountModel?.providerName ?: "",
                    brokenAccountModel?.providerErrorCode?.toString() ?: "",
                    "button"
                )
            }
        }

        // Delete link, visible only in the alternate state; the cast assumes the activity is
        // non-null.
        secondaryAlternateAction?.setOnClickListener { view ->
            // reset cool off if set
            CoolOff.clearSnooze(activity as Context, providerId)

            // With no provider or no metadata nothing is deleted, but the tracking calls below
            // still run.
            brokenAccountModel?.providerViewModel?.provider?.let { provider ->
                provider.metaData?.let { metaData ->
                    if ("FDP" == MetaDataUtils.getRelSourceType(metaData, "deleteProvider")) {
                        deleteProviderByFDP(provider)
                        Reporter.getInstance(context).reportEvent(Event("BrokenAccountsDeleteTriggered").addProp("flowName", "fdpDelete"))
                    } else {
                        deleteProvider(provider)
                        Reporter.getInstance(context).reportEvent(Event("BrokenAccountsDeleteTriggered").addProp("flowName", "mintDelete"))
                    }
                }
            }

            // Sent with card state "inactive" because this link only shows in the alternate state.
            SegmentInOnePlace.trackEvent(context, "overview", "account_sync_alert_expanded", "engaged", "broken_account_card",
                fiText, "clicked", "link", (view as TextView).text.toString(), null, fiConnectionType, providerName,
                errorCode?.toString(), "inactive")

            // These confirmation-screen events are logged on click, before the user answers the
            // confirmation.
            SegmentInOnePlace.trackPageEvent(activity, "account_sync_alert_expanded", "delete_confirmation", "overview")

            SegmentInOnePlace.trackEvent(context, "overview", "delete_confirmation", "confirmation", "delete",
                fiText, "viewed", "screen", null, null, fiConnectionType, providerName, errorCode?.toString(), null)

            if (this is ProviderErrorViewHolder) {
                this.sendContentEngagedEvent(secondaryAlternateAction?.text?.toString() ?: "",
                    brokenAccountModel?.providerName ?: "",
                    brokenAccountModel?.providerErrorCode?.toString() ?: "",
                    "button"
                )
            }
        }

        // Mark-inactive button, also only visible in the alternate state; the snooze is cleared
        // first, as for delete.
        primaryAlternateAction?.setOnClickListener { view ->
            // reset cool off if set
            CoolOff.clearSnooze(activity as Context, providerId)
            val textView = view as Button
            SegmentInOnePlace.trackEvent(context, "overview", "account_sync_alert_expanded", "engaged", "broken_account_card",
                fiText, "clicked", "button", textView.text.toString(), null, fiConnectionType, providerName,
                errorCode?.toString(), "inactive")

            Reporter.getInstance(context).reportEvent(Event("BrokenAccountsInactivateTriggered"))

            // Skipped when the model has no provider view model; the events above are still sent.
            brokenAccountModel?.providerViewModel?.let { viewModel ->
                getInactiveHelper().inactivate(activity as Activity, viewModel, "overview", "account_sync_alert_expanded")
            }

            if (this is ProviderErrorViewHolder) {
                this.sendContentEngagedEvent(primaryAlternateAction?.text?.toString() ?: "",
                    brokenAccountModel?.providerName ?: "",
                    brokenAccountModel?.providerErrorCode?.toString() ?: "",
                    "button"
                )
            }
        }
    }

    /**
     * Open so a subclass can supply a different InactiveHelper.
     */
    open fun getInactiveHelper(): InactiveHelper {
        return InactiveHelper()
    }

    override fun bind(brokenAccountModel: BrokenAccountModel) {
        super.bind(brokenAccountModel)
        // Non-actionable cards only get their description; the buttons are not touched, so they
        // keep the text and visibility set by an earlier bind.
        if (brokenAccountModel.userActionable == true) {
            // The first action supplies the primary label and is stored as the button tag; with no
            // actions the label becomes null.
            val stringViewModel = brokenAccountModel.actions?.firstOrNull()
            primaryAction?.tag = stringViewModel
            primaryAction?.text = stringViewModel?.label
            secondaryAction?.text = itemView.context.getString(R.string.mint_remind_me_later)
            secondaryAlternateAction?.text = itemView.context.getString(R.string.delete)
            primaryAlternateAction?.text = itemView.context.getString(R.string.mark_inactive)
            aggregationErrorHelper.setProvider(brokenAccountModel.providerViewModel)
            // Restores the state chosen earlier this session, e.g. 2 after a second remind-later
            // tap.
            providerId?.let {
                setState(CoolOff.getSessionCardState(it))
            }
        }
        description?.text = brokenAccountModel.providerErrorSubText
    }

    /**
     * Only CARD_STATE_DEFAULT counts as default; any other value shows the alternate set. Example:
     * state 2 with inactive support hides the primary and remind-later buttons and shows mark
     * inactive and delete. Without inactive support the primary button stays and mark inactive is
     * hidden in both states.
     */
    private fun setState(state: Int) {
        val isDefaultState = state == CARD_STATE_DEFAULT
        if (brokenAccountModel?.supportsInactive() == true) {
            primaryAction?.isVisible = isDefaultState
            primaryAlternateAction?.isVisible = !isDefaultState
        } else {
            primaryAction?.isVisible = true
            primaryAlternateAction?.isVisible = false
        }
        secondaryAction?.isVisible = isDefaultState
        secondaryAlternateAction?.isVisible = !isDefaultState
    }

    /**
     * Only a STATUS_COMPLETED string shows the dialog, sends events and broadcasts; STATUS_TIMEOUT
     * just logs the timeout toast text and event; any other result does nothing.
     */
    private fun deleteProviderByFDP(provider: Provider) {
        getFDPDeleteHelper(activity as Activity, provider).showDeleteConfirmation(object : ServiceCaller<Any> {
            override fun success(result: Any) {
                if (result is String && result == FDPDeleteAccountHelper.STATUS_COMPLETED) {
                    showSuccessDialog()

                    SegmentInOnePlace.trackPageEvent(activity, "delete_confirmation", "delete_successful", "overview")

                    SegmentInOnePlace.trackEvent(context, "overview", "account_sync_alert_expanded", "completed", "delete",
                        fiText, "viewed", "screen", null, null, fiConnectionType, providerName,
                        errorCode?.toString(), null)

                    Reporter.getInstance(context).reportEvent(Event("BrokenAccountsDeleteSuccess").addProp("flowName", "fdpDelete"))

                    // Local broadcast carrying cpProviderId as credentialSetId, so in-app
                    // receivers can react to the removed account.
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(Intent("accountFixed")
                                    .putExtra("credentialSetId", brokenAccountModel?.providerViewModel?.provider?.cpProviderId))
                } else if (result is String && result == FDPDeleteAccountHelper.STATUS_TIMEOUT) {
                    val toastText = activity?.getString(R.string.fdp_delete_timeout_toast)

                    SegmentInOnePlace.trackEvent(context, "overview", "account_sync_alert_expanded", "displayed", "toast",
                        fiText, "viewed", "screen", toastText, null, fiConnectionType, providerName, errorCode?.toString(), null)

                    Reporter.getInstance(context).reportEvent(Event("BrokenAccountsDeleteTimeout").addProp("flowName", "fdpDelete"))
                }
            }

            override fun failure(e: Exception) {
            }
        })
    }

    /**
     * Open so a subclass can supply its own FDP delete helper.
     */
    open fun getFDPDeleteHelper(activity: Activity, provider: Provider): BrokenAccountsFDPDeleteHelper {
        return BrokenAccountsFDPDeleteHelper(activity, provider)
    }

    /**
     * Unlike the FDP flow, any success result counts as a completed delete.
     */
    private fun deleteProvider(provider: Provider) {
        getBillDeleteHelper(provider).showDeleteConfirmation(object : ServiceCaller<Any> {
            override fun success(result: Any) {
                // Data refresh starts before the success dialog is shown.
                MintUtils.initiateRefresh()
                showSuccessDialog()

                SegmentInOnePlace.trackPageEvent(activity, "delete_confirmation", "delete_successful", "overview")

                SegmentInOnePlace.trackEvent(context, "overview", "account_sync_alert_expanded", "completed", "delete",
                        fiText, "viewed", "screen", null, null, fiConnectionType, providerName,
                        errorCode?.toString(), null)

                Reporter.getInstance(context).reportEvent(Event("BrokenAccountsDeleteSuccess").addProp("flowName", "mintDelete"))

                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("accountFixed")
                        .putExtra("credentialSetId", brokenAccountModel?.providerViewModel?.provider?.cpProviderId))
            }

            override fun failure(exception: Exception) {

            }
        })
    }

    /**
     * Open factory; the cast assumes a non-null activity.
     */
    open fun getBillDeleteHelper(provider: Provider): BrokenAccountsBillDeleteHelper {
        return BrokenAccountsBillDeleteHelper(activity as Activity, provider)
    }

    /**
     * False when no model or provider view model is bound, which also fixes the FI text and
     * connection type sent with events.
     */
    private val isFI: Boolean
        get() {
            val viewModel = brokenAccountModel?.providerViewModel
            return viewModel?.isFI ?: false
        }

    private val providerName: String?
        get() = brokenAccountModel?.providerName

    private val providerId: String?
        get() = brokenAccountModel?.providerId

    private val fiConnectionType: String?
        get() = BrokenAccounts.getFIConnectionType(isFI)

    private val fiText: String
        get() = BrokenAccounts.getFIText(isFI)

    private val errorCode: Int?
        get() = brokenAccountModel?.providerErrorCode

    /**
     * Looked up by provider id each time and sent only with the primary button event.
     */
    private val cardState: String?
        get() = BrokenAccounts.getCardState(brokenAccountModel?.providerId)

    /**
     * Run through ConcurrencyUtil.runOnUiThread because the delete success callbacks call it and
     * the dialog builds views.
     */
    open fun showSuccessDialog() = ConcurrencyUtil.runOnUiThread {
        FullScreenStatusDialog(context).apply {
            setLogo(R.drawable.ic_delete_success)
            setTitle(context.getString(R.string.account_success_label))
            // A null provider name is formatted as the text "null".
            setSubTitle(String.format(context.getString(R.string.delete_success_subtitle), providerName))
            setPositiveButton(R.string.done) {
                dismiss()
            }
            show()
        }
    }

    companion object {
        const val ACCOUNT_DELETE = "account_delete"
        /**
         * Alternate is 2 and default is 1; setState only tests for the default value.
         */
        const val CARD_STATE_ALTERNATE = 2
        const val CARD_STATE_DEFAULT = 1
    }
}

/*
 * Drives a bottom error drawer for post-auth first-time-use screens, based on the user's linked
 * providers. While the fragment is resumed, an observer gets provider updates. Each `Providers`
 * update rebuilds the list of providers that need attention and picks the drawer state; an
 * `Exception` update shows the sync-failed state. The drawer and the expanded modal call back into
 * this fragment to refresh or edit a connection, skip, or open and close the modal. Refresh and
 * edit each start an activity and raise `retryCounter`, which decides between the failure drawer
 * and the skip drawer.
 */
package com.lorlemex.core.ftu.post.ui

import android.content.Intent
import com.intuit.service.Log
import com.lorlemex.appServices.models.Providers
import com.lorlemex.core.R
import com.lorlemex.core.fdp.FDPEditProviderActivity
import com.lorlemex.core.fdp.FDPRefreshConnectionActivity
import com.lorlemex.core.ftu.FTUBaseFragment
import com.lorlemex.core.ftu.post.ui.helper.ErrorStateBottomExpanderFragment
import com.lorlemex.core.ftu.post.ui.helper.ErrorStateBottomMinimizerLayout
import com.lorlemex.core.ftu.post.ui.helper.IErrorActionListener
import com.lorlemex.core.util.FTU
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.shared.cache.MintUserPreference
import java.io.Serializable
import java.util.Observer

/**
 * This fragment is the base Fragment class for Post Auth Activities that will additionally
 * contain the UI for the FDP PFM Error State syncing/ saving/ failed scenarios. It observes
 * the provider/ account info of the user's profile.
 */
abstract class ConnectAccountsBaseFragment : FTUBaseFragment(), IErrorActionListener {
    /**
     * Non-null only while a modal opened by `openModal` is held. While set, refresh and edit
     * report the screen as "sync_details", and provider updates push the new list into it.
     */
    var expandedModal: ErrorStateBottomExpanderFragment? = null
    /**
     * While this is null, `syncUI` and the `Exception` branch of the observer draw nothing.
     */
    var selectedProviderName: String? = null
    /**
     * Counts refresh and edit launches; nothing in this class resets it.
     */
    var retryCounter = 0
    /**
     * Once `retryCounter` reaches this value (for example 2 >= 2 after two launches), a failing
     * update draws the skip UI instead of the failure UI.
     */
    val maxRetryCounter = 2
    /**
     * One shared list, cleared and refilled on every `Providers` update. The same list object is
     * handed to the drawer and to each new modal.
     */
    val providerViewModels = ArrayList<ProviderViewModel>()

    override fun dataBinding() {
        // Passes this fragment to the drawer in both arguments. `view!!` throws if the fragment
        // has no view yet.
        view!!.findViewById<ErrorStateBottomMinimizerLayout>(R.id.drawer).setRequireActivity(this, this)
    }

    /**
     * Draws the syncing UI for the selected provider, if one is set.
     */
    fun syncUI() {
        selectedProviderName?.let {
            view!!.findViewById<ErrorStateBottomMinimizerLayout>(R.id.drawer).drawSyncUI(it)
        }
    }

    /**
     * Update the Error State Provider info Modal as we land in this Fragment.
     */
    override fun onResume() {
        super.onResume()
        // Registers the observer on resume. The matching `unregister` in `onPause` keeps updates
        // from reaching the view while the fragment is paused.
        ProviderModelFactory.getInstance().get(providerDataObserver)
    }

    override fun onPause() {
        super.onPause()
        ProviderModelFactory.getInstance().unregister(providerDataObserver)
    }

    /**
     * Callback interaction when the user clicks on the Refresh Connection button, opening
     * the FDPRefreshConnectionActivity.
     * @param model
     */
    override fun onRefreshConnection(model: ProviderViewModel) {
        // The screen name defaults to the fragment's Segment name, but becomes "sync_details" when
        // the action came while the modal was held.
        var trackingName = getTrackingName(Reporter.Type.SEGMENT)
        if (expandedModal != null) {
            trackingName = "sync_details"
        }
        // The modal is dismissed and dropped before launching, so a later update does not push
        // into a dismissed modal.
        expandedModal?.dismiss()
        expandedModal = null

        // Falls back to the "try again" string when the provider has no current actionable.
        val label = model.currentActionable?.label ?: getString(R.string.try_again)
        val intent = Intent(context, FDPRefreshConnectionActivity::class.java)
        val credentialSetId = model.provider.cpProviderId
        val providerId = model.provider.staticProviderRef.id
        val providerName = model.provider.staticProviderRef.name
        val metaData = model.provider.metaData
        intent.putExtra("credentialSetId", credentialSetId)
        intent.putExtra("providerId", providerId)
        intent.putExtra("providerName", providerName)
        // The cast selects the `Serializable` overload of `putExtra`, and lets a null `metaData`
        // through.
        intent.putExtra("metaData", metaData as Serializable?)
        intent.putExtra("successFlow", true)
        intent.putExtra("failureFlow", true)
        Reporter.getInstance(context).
            reportEvent(Event("FDPFixConnectionTriggered").
                addProp("providerId", providerId).
                addProp("providerName", providerName)
                .addProp("flowName", "fixConnection")
                .addProp("credentialSetId", credentialSetId))
        // Uses the same request code, 1002, as `onEditConnection`.
        startActivityForResult(intent, 1002)
        sendFixStartedSegmentEvent(trackingName, providerName, label)
        // Incremented after launching, so the second fix attempt makes later failing updates draw
        // the skip UI.
        retryCounter++
    }

    /**
     * Reports the fix start both to Segment and to Reporter. `activity!!` throws if the fragment
     * is detached.
     */
    private fun sendFixStartedSegmentEvent(screen: String, fiName: String, actionButton: String) {
        Segment.getInstance().sendTrackEvent(activity, "account_resync",
            mapOf("scope_area" to "ftu",
                "screen" to screen,
                "object_detail" to fiName,
                "ui_object_detail" to actionButton
            ))
        Reporter.getInstance(activity).reportEvent(Event("FTU")
            .addProp("flowName", screen)
            .addProp("state", MintUserPreference.getInstance(activity!!).
                getString("post.auth.ftu.state"))
            .addProp("Experiment_Receipe", FTU.getInstance(activity!!).recipe)
            .addProp("providerName", fiName)
            .addProp("action", actionButton))
    }

    /**
     * Callback interaction when the user clicks on the Edit Account button, opening
     * the FDPEditProviderActivity.
     * @param model
     */
    override fun onEditConnection(model: ProviderViewModel) {
        var trackingName = getTrackingName(Reporter.Type.SEGMENT)
        if (expandedModal != null) {
            trackingName = "sync_details"
        }
        expandedModal?.dismiss()
        expandedModal = null

        val label = model.currentActionable?.label ?: getString(R.string.try_again)
        // The connection type comes from the durable-data flag and is sent both as an intent extra
        // and in the analytics events.
        val fiConnectionType = MintUtils.getConnectionType(model.provider.isDurableDataEnabled)
        val credentialSetId = model.provider.cpProviderId
        val providerId = model.provider.staticProviderRef.id
        val providerName = model.provider.staticProviderRef.name
        val metaData = model.provider.metaData
        val intent = Intent()
        intent.setClass(context, FDPEditProviderActivity::class.java)
        intent.putExtra("credentialSetId", credentialSetId)
        intent.putExtra("providerId", providerId)
        intent.putExtra("providerName", providerName)
        intent.putExtra("metaData", metaData as Serializable?)
        intent.putExtra("fi_connection_type", fiConnectionType)
        intent.putExtra("successFlow", true)
        intent.putExtra("failureFlow", true)
        Reporter.getInstance(context).reportEvent(Event("FDPEditConnectionTriggered")
            .addProp("providerId", providerId)
            .addProp("providerName", providerName)
            .addProp("flowName", "editConnection")
            .addProp("credentialSetId", credentialSetId))
        startActivityForResult(intent, 1002)
        sendEditStartedSegmentEvent(trackingName, providerName, label, fiConnectionType)
        retryCounter++
    }

    private fun sendEditStartedSegmentEvent(screen: String, fiName: String, buttonName: String,
                                            fiConnectionType: String) {
        Segment.getInstance().sendTrackEvent(activity, "account_resync",
            mapOf("scope_area" to "ftu",
                "screen" to screen,
                "object_detail" to fiName,
                "ui_object_detail" to buttonName
            ));
        // Unlike "account_resync", this event always uses the fragment's own Segment name, even
        // when `screen` was set to "sync_details".
        Segment.getInstance().sendTrackEvent(activity, "edit_started",
            mapOf("object_detail" to fiName,
                "screen" to getTrackingName(Reporter.Type.SEGMENT),
                "ui_object_detail" to buttonName,
                "dfp_provider_name" to fiName,
                "add_fi_experience" to "fdp",
                "fi_connection_type" to fiConnectionType
            ));
        Reporter.getInstance(activity).reportEvent(Event("FTU")
            .addProp("flowName", screen)
            .addProp("state", MintUserPreference.getInstance(activity!!).
                getString("post.auth.ftu.state"))
            .addProp("Experiment_Receipe", FTU.getInstance(activity!!).recipe)
            .addProp("providerName", fiName)
            .addProp("action", buttonName))
    }

    /**
     * Callback interaction when the user clicks on the Skip button. Marks the flow as completed
     * and reports the skip.
     * @param label
     */
    override fun onSkip(label: String) {
        // Marks the flow as completed before either analytics event is sent.
        markFlowAsCompleted()
        Segment.getInstance().sendTrackEvent(activity, "account_skip",
            mapOf("scope_area" to "ftu",
                "screen" to getTrackingName(Reporter.Type.SEGMENT),
                "ui_object" to "link",
                "ui_object_detail" to label
            ))
        // Reporter gets the SPLUNK tracking name, while Segment above gets the SEGMENT name.
        Reporter.getInstance(activity).reportEvent(Event("FTU")
            .addProp("flowName", getTrackingName(Reporter.Type.SPLUNK))
            .addProp("action", label)
            .addProp("state", MintUserPreference.getInstance(activity!!).
                getString("post.auth.ftu.state"))
            .addProp("Experiment_Receipe", FTU.getInstance(activity!!).recipe))
    }

    /**
     * Dismiss the Expanded Modal, if open. Proceed to open the Error State Provider Modal.
     */
    override fun openModal() {
        expandedModal?.dismiss()
        // Builds a fresh modal each time, with the shared list and this fragment as its listener.
        expandedModal = ErrorStateBottomExpanderFragment(providerViewModels, this)
        // `fragmentManager!!` throws if the fragment is not attached.
        expandedModal?.show(fragmentManager!!, ErrorStateBottomExpanderFragment::class.java.canonicalName)
        Segment.getInstance().sendPageEvent(activity, "sync_details",
            getTrackingName(Reporter.Type.SEGMENT))
    }

    /**
     * Dismiss the Error State Provider Modal and drop the reference to it.
     */
    override fun closeModal() {
        expandedModal?.dismiss()
        expandedModal = null
    }

    /**
     * Called with each `Providers` update before `providerViewModels` is rebuilt.
     */
    open fun onProviderUpdated(data: Providers) {
        // Hook for subclasses; does nothing by default.
    }

    /**
     * Observer of the provider data updates. It collects the providers that have error actions
     * or no accounts and updates the drawer UI accordingly: failure or skip state, removal of
     * the sync UI, or the sync failed state when an error is delivered.
     */
    internal var providerDataObserver: Observer = Observer { _, data ->
        data?.let {
            // Null data, and data that is neither `Providers` nor `Exception`, is ignored.
            if (data is Providers) {

                onProviderUpdated(data)
                // Clearing first keeps providers that have recovered from staying in the list.
                providerViewModels.clear()

                val providersSize = data.providers.size
                // This local counter shadows the observer property and counts providers that have
                // error actions.
                var providerDataObserver = 0
                var zeroAccountProviders = 0
                for (providerViewModel in data.providers) {
                    // Error actions are checked first, so a provider with error actions and no
                    // accounts is counted once, as an error.
                    if (providerViewModel.errorActions != null) {
                        providerViewModels.add(ProviderViewModel(providerViewModel))
                        providerDataObserver += 1
                    } else if (providerViewModel.providerAccounts != null && providerViewModel.providerAccounts.isEmpty()) {
                        providerViewModels.add(ProviderViewModel(providerViewModel))
                        zeroAccountProviders += 1
                    }
                }

                Log.d(FTU.TAG, "providersSize=" + providersSize + ", providerDataObserver=" + providerDataObserver + ", zeroAccountProviders=" + zeroAccountProviders + ", retryCounter=" + retryCounter)

                // Example: three providers, one with error actions, one with an empty account list
                // and one healthy, give counts 1 and 1 and a list of 2. With `retryCounter` at 0,
                // the failure UI is drawn; at 2, the skip UI is drawn.
                if (providerDataObserver > 0 || zeroAccountProviders > 0) {
                    if (retryCounter >= maxRetryCounter) {
                        view!!.findViewById<ErrorStateBottomMinimizerLayout>(R.id.drawer).drawSkipUI()
                    } else {
                        view!!.findViewById<ErrorStateBottomMinimizerLayout>(R.id.drawer).
                            drawFailureUI(providerViewModels, providerDataObserver, zeroAccountProviders)
                    }
                    // Keeps an open modal in step with the rebuilt list.
                    if (expandedModal != null) {
                        expandedModal?.update(providerViewModels)
                    }
                } else {
                    // With no providers at all, the drawer is left as it is. When all providers
                    // are healthy, the sync UI is removed.
                    if (providersSize > 0) {
                        view!!.findViewById<ErrorStateBottomMinimizerLayout>(R.id.drawer).destroySyncUI()
                    }
                }
            } else if (data is Exception) {
                // An update error only shows the failed state when a provider name has been
                // selected.
                selectedProviderName?.let {
                    view!!.findViewById<ErrorStateBottomMinimizerLayout>(R.id.drawer).drawSyncFailedUI(it)
                }
            }
        }
    }
}

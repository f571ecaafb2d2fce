/*
 * Runs the OAuth migration flow for one provider inside an IDX widget screen and reports how it
 * ends. A caller uses one of the two start overloads, which check a feature gate and the
 * provider's migration state, pack provider and analytics details into intent extras, launch this
 * activity and record a started event. The widget then calls handleEvent with named events: a
 * correlation id is stored, failures and successes are reported from the same launch extras, and a
 * success broadcasts the fixed credential set and shows a dialog whose dismissal opens the
 * add-provider screen. OAuth redirects arrive through onNewIntent and are passed on to the widget.
 * The companion's origin is set by start and read by the started, closed, failure and success
 * reports.
 */
package com.lorlemex.core.idx.presentation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.intuit.fdxnativelib.AndroidOauth
import com.intuit.service.Log
import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.core.R
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.fdp.FDPMigrationSuccessDialog
import com.lorlemex.core.fdp.FDPWidgetConfiguration
import com.lorlemex.core.idx.utils.getMapFromJsonString
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.FDP
import com.nordeLio.base.NordeLioBaseActivity

import java.io.Serializable

/**
 * Screen that hosts the migration widget; it relies on the extras written by start, and
 * handleEvent, onNewIntent and getProperties read them back through intent.
 */
class IDXOauthMigrationActivity : IDXBaseActivity() {

    /**
     * Events are handled only when options is non-null and its widgetId is idx-connections-widget;
     * other widgets and unknown event names are ignored with no effect beyond the log.
     */
    override fun handleEvent(event: String, eventPayload: Map<String?, Any?>?, options: Map<String?, Any?>?) {
        if (options == null) return
        // options must map widgetId to a String; a missing or null value makes this cast throw
        // instead of falling through to the widget check.
        val widgetId = options["widgetId"] as String
        Log.d("FDPFlow", "OauthMigration event=$event, widgetId=$widgetId")
        eventPayload?.let { Log.d("FDPFlow", "OauthMigration map keys=" + eventPayload.keys + " and value=" + eventPayload.values) }
        if (TextUtils.equals(widgetId, "idx-connections-widget")) {
            when (event) {
                "cancel" -> {
                    Log.d("FDPFlow", "OauthMigration FDPOauthMigrationClosed")
                    // A cancel from the widget is reported with the event name itself as category,
                    // then the screen closes with no result set.
                    Reporter.getInstance(this).reportEvent(
                            Event("FDPOauthMigrationClosed")
                                    .addProp("flowName", flowName)
                                    .addProp("category", event)
                                    .addProp("origin", origin))
                    finish()
                }

                "onCorrelationIdReceived" -> {
                    // The id is kept in the correlationId property so the later success reports
                    // can carry it; as? yields null when the payload lacks it or holds a
                    // non-String, and onDestroy clears it again.
                    FDP.getInstance().provisionPFMTicket(this)
                    correlationId = eventPayload?.get("correlationId") as? String
                }

                "onConnectionFail" -> {
                    // All four values come from the failure payload and stay null when the payload
                    // is null or lacks a key; they are added to reports as they are, without
                    // string conversion.
                    val category: Any? = eventPayload?.get("category")
                    val code: Any? = eventPayload?.get("code")
                    // This local shadows the stored correlationId property, so both failure
                    // reports carry the id sent with the failure and not the one kept from
                    // onCorrelationIdReceived.
                    val correlationId: Any? = eventPayload?.get("correlationId")
                    val intuitTid: Any? = eventPayload?.get("intuit_tid")
                    // These extras were written by start; with the cross-provider start,
                    // credentialSetId holds the same value as sourceCredentialSetId.
                    val providerName = intent.getStringExtra("providerName")
                    val providerId = intent.getStringExtra("providerId")
                    val credentialSetId = intent.getStringExtra("credentialSetId")
                    val migrationId = intent.getStringExtra("migrationId")
                    val sourceCredentialSetId = intent.getStringExtra("sourceCredentialSetId")
                    Reporter.getInstance(this).reportEvent(
                            Event("FDPOauthMigrationFail")
                                    .addProp("providerId", intent.getStringExtra("providerId"))
                                    .addProp("providerName", intent.getStringExtra("providerName"))
                                    .addProp("flowName", flowName)
                                    .addProp("credentialSetId", intent.getStringExtra("credentialSetId"))
                                    .addProp("migrationId", intent.getStringExtra("migrationId"))
                                    .addProp("sourceCredentialSetId", intent.getStringExtra("sourceCredentialSetId"))
                                    .addProp("category", category)
                                    .addProp("code", code)
                                    .addProp("correlationId", correlationId)
                                    .addProp("intuit_tid", intuitTid)
                                    .addProp("origin", origin))
                    // scope_area falls back to an empty string when absent, and the payload code
                    // is passed as text, or null when the payload has none.
                    SegmentInOnePlace.trackEvent(this,
                            intent.getStringExtra("scope_area") ?: "",
                            "fi_connect_dc",
                            "failed",
                            "fi_connect_edit",
                            intent.getStringExtra("fi_text"),
                            "viewed",
                            "screen",
                            code?.toString(),
                            null,
                            intent.getStringExtra("fi_connection_type"),
                            intent.getStringExtra("providerName"),
                            intent.getStringExtra("error_code"),
                            null
                    )
                    // The lifetime report pairs the failure details with the end time and elapsed
                    // time that FDP holds for the current flow, tagged with status failure.
                    Reporter.getInstance(this).reportEvent(
                            Event(getIDXPrefixedEventName("FDPOauthMigrationLifeTime"))
                                    .addProp("providerId", providerId)
                                    .addProp("providerName", providerName)
                                    .addProp("category", category)
                                    .addProp("code", code)
                                    .addProp("correlationId", correlationId)
                                    .addProp("migrationId", migrationId)
                                    .addProp("credentialSetId", credentialSetId)
                                    .addProp("sourceCredentialSetId", sourceCredentialSetId)
                                    .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                    .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                    .addProp("status", "failure")
                                    .addProp("origin", origin)
                    )
                }

                "onConnectSuccess" -> {
                    // Payload for a finished connection; only its connectionStatus is used to
                    // decide whether the migration counts as done.
                    val connectionStatus: Any? = eventPayload?.get("connectionStatus")
                    Log.d("FDPFlow", "OauthMigration FDPOauthMigrationSuccess connectionStatus=$connectionStatus");
                    val providerId = intent.getStringExtra("providerId")
                    val providerName = intent.getStringExtra("providerName")
                    val credentialSetId = intent.getStringExtra("credentialSetId")
                    val migrationId = intent.getStringExtra("migrationId")
                    // fiName and fiId read the same extras as providerName and providerId; fiName
                    // also fills the success dialog text.
                    val fiName = intent.getStringExtra("providerName")
                    val fiId = intent.getStringExtra("providerId")
                    val sourceCredentialSetId = intent.getStringExtra("sourceCredentialSetId")
                    // TextUtils.equals is null-safe and case-sensitive, so only the exact text
                    // SUCCESS goes on; a null status or any other value, such as success in lower
                    // case, does nothing beyond the log above.
                    if (TextUtils.equals(connectionStatus?.toString(), "SUCCESS")) {
                        // correlationId here is the stored property, so it is null when
                        // onCorrelationIdReceived never arrived or gave a non-String id.
                        Reporter.getInstance(this).reportEvent(
                                Event("FDPOauthMigrationSuccess")
                                        .addProp("providerId", providerId)
                                        .addProp("providerName", providerName)
                                        .addProp("flowName", flowName)
                                        .addProp("credentialSetId", credentialSetId)
                                        .addProp("correlationId", correlationId)
                                        .addProp("connectionStatus", connectionStatus)
                                        .addProp("migrationId", intent.getStringExtra("migrationId"))
                                        .addProp("sourceCredentialSetId", intent.getStringExtra("sourceCredentialSetId"))
                                        .addProp("origin", origin))
                        SegmentInOnePlace.trackEvent(this,
                                intent.getStringExtra("scope_area") ?: "",
                                "fi_connect_dc",
                                "completed",
                                "fi_connect_edit",
                                intent.getStringExtra("fi_text"),
                                "viewed",
                                "screen",
                                null,
                                null,
                                intent.getStringExtra("fi_connection_type"),
                                intent.getStringExtra("providerName"),
                                intent.getStringExtra("error_code"),
                                null
                        )
                        // Same lifetime event name as the failure path, told apart only by status
                        // success and by having no category or code.
                        Reporter.getInstance(this).reportEvent(
                                Event(getIDXPrefixedEventName("FDPOauthMigrationLifeTime"))
                                        .addProp("providerId", fiId)
                                        .addProp("providerName", fiName)
                                        .addProp("correlationId", correlationId)
                                        .addProp("migrationId", migrationId)
                                        .addProp("credentialSetId", credentialSetId)
                                        .addProp("sourceCredentialSetId", sourceCredentialSetId)
                                        .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                        .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                        .addProp("status", "success")
                                        .addProp("origin", origin)
                        )
                        activity.setResult(Activity.RESULT_FIRST_USER)
                        // Other screens listening locally for accountFixed get the credentialSetId
                        // extra, which is provider.getCpProviderId() from the first start overload
                        // and sourceCredentialSetId from the cross-provider one.
                        LocalBroadcastManager
                                .getInstance(applicationContext)
                                .sendBroadcast(
                                        Intent("accountFixed")
                                                .putExtra("credentialSetId",
                                                        intent.getStringExtra("credentialSetId"))
                                );

                        // The dialog is shown through runOnUiThread. The cast needs this activity
                        // to be a NordeLioBaseActivity, or it throws ClassCastException.
                        runOnUiThread(object : Runnable {
                            // Runs on the UI thread, because the dialog has to be created and
                            // shown there.
                            override fun run() {
                                // The success text is the string resource formatted with the
                                // provider name; a null name is formatted as the text null.
                                val res = String.format(
                                        getString(R.string.mint_provider_migration_success),
                                        fiName
                                )
                                val migrationSuccessDialog = FDPMigrationSuccessDialog(
                                        this@IDXOauthMigrationActivity as NordeLioBaseActivity,
                                        -1,
                                        -1,
                                        res
                                )
                                migrationSuccessDialog.show()
                                // The listener is set right after show(); on dismissal this screen
                                // finishes and the add-provider screen opens with the label add
                                // another.
                                migrationSuccessDialog.listener = object : FDPMigrationSuccessDialog.IDismissListener {
                                    override fun onDismissed() {
                                        finish()
                                        IDXAddProviderActivity.start(
                                                activity,
                                                "add another",
                                                null
                                        )
                                    }
                                }
                            }
                        })
                        // runOnUiThread runs the block at once when called on the UI thread and
                        // posts it otherwise, so this refresh may start before or after the dialog
                        // is shown, depending on the thread handleEvent was called on.
                        MintUtils.initiateRefresh()
                    }
                }

                "done" -> finish()
            }
        }
    }

    /**
     * Fixed flow name added as flowName to the closed, failure, success and token-forwarded
     * reports.
     */
    override val flowName: String get() {
        return "oauthMigration"
    }

    /**
     * The widget configuration is built as a JSON string from the launch extras and then parsed
     * into a map, so the properties reflect what start put on the intent.
     */
    override fun getProperties(): HashMap<String, Any>? {
        val configProps = FDPWidgetConfiguration(this as Activity).getOauthMigrationProps(intent)
        return getMapFromJsonString(configProps)
    }

    /**
     * Only logs that the success screen events finished; no state changes here.
     */
    override fun onSSEventsCompleted() {
        Log.d("FDPFlow", "OauthMigration FDPOauthMigrationSuccessDisplayed")
    }

    /**
     * Inside this method `intent` is the parameter, so providerId and providerName in the event
     * below are read through this.intent, from the extras that start() put on the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        // The superclass call runs first, before the redirect data is read.
        super.onNewIntent(intent)
        Log.d("FDPFlow", "OauthMigration onNewIntent invoked")
        val action = intent.action
        val data = intent.data
        // Only an intent that has both an action and a data URI counts as an OAuth redirect; any
        // other new intent is only logged.
        if (action != null && data != null) {
            // sourceId and response_token are read from the redirect query and are null when the
            // parameter is absent.
            val sourceId = data.getQueryParameter("sourceId")
            val token = data.getQueryParameter("response_token")
            // query parameters carry the response token, so they are left out of the log
            Log.d("FDPFlow", "OauthMigration Oauth url=" + data.buildUpon().clearQuery().build())
            // The full redirect URL, query included, goes to AndroidOauth and the URI itself to
            // the widget, both before the report is sent.
            AndroidOauth.sendEvent("oauthURL", data.toString())
            idxWidget.onOAuthRedirectEventReceived(data)
            // The report never carries the token itself, only empty when it is null or empty and
            // value otherwise.
            Reporter.getInstance(this).reportEvent(
                    Event(getIDXPrefixedEventName("FDPDCTokenForwarded"))
                            .addProp("flowName", flowName)
                            .addProp("providerId", this.intent.getStringExtra("providerId"))
                            .addProp("providerName", this.intent.getStringExtra("providerName"))
                            .addProp("sourceId", sourceId)
                            .addProp("token", if (TextUtils.isEmpty(token)) "empty" else "value")
            )
        }
    }

    /**
     * Any result from an activity started here closes this screen, whatever the request or result
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the id stored by onCorrelationIdReceived once the screen is gone.
        correlationId = null
    }


    companion object {

        /**
         * A single value shared by every instance: each start call overwrites it, so a screen that
         * is still open reports the most recent scopeArea, and it stays null until start has run
         * in the process.
         */
        private var origin: String? = null

        /**
         * Does nothing unless all three checks pass: the MintDelegate feature check, durable data
         * enabled on the provider, and the provider needing OAuth migration; uiAccessPoint is not
         * read.
         */
        fun start(context: Context, provider: Provider, scopeArea: String, screen: String, buttonText: String, uiAccessPoint: String) {
            if (MintDelegate.getInstance().supports(85)
                    && provider.isDurableDataEnabled()
                    && provider.hasToMigrateOauth(context)) {
                origin = scopeArea
                // Provider name, id and migration details all come from the provider's own static
                // reference and OAuth migration record.
                val providerName = provider.getStaticProviderRef().name
                val providerId = provider.getStaticProviderRef().id
                val migrationId = provider.getOauthMigration().migrationId
                val targetChannelId = provider.getOauthMigration().targetChannelId
                val sourceCredentialSetId = provider.getOauthMigration().sourceCredentialSetId
                val fi = ProviderViewModel(provider).isFI()
                val fiText: String? = BrokenAccounts.getFIText(fi)
                val fiConnectionType: String? = BrokenAccounts.getFIConnectionType(fi)
                val errorCode: String? = BrokenAccounts.getErrorCode(provider)

                // Each extra written here is read back by handleEvent, onNewIntent or
                // getProperties, so a renamed key must change on both sides.
                val idxData = Intent().apply {
                    putExtra("credentialSetId", provider.getCpProviderId())
                    putExtra("providerId", providerId)
                    putExtra("providerName", providerName)
                    putExtra("metaData", provider.getMetaData() as Serializable)
                    putExtra("migrationId", migrationId)
                    putExtra("targetChannelId", targetChannelId)
                    putExtra("sourceCredentialSetId", sourceCredentialSetId)
                    // Only this overload writes migrationState, derived by FDP from whether the
                    // provider is in its OAuth migration grace period.
                    putExtra("migrationState", FDP.getInstance().getMigrationState(provider.inOauthMigrationGracePeriod()))
                    putExtra("error_code", errorCode)
                    putExtra("fi_connection_type", fiConnectionType)
                    putExtra("fi_text", fiText)
                    putExtra("scope_area", scopeArea)
                }

                idxData.setClass(context, IDXOauthMigrationActivity::class.java)
                // The activity is launched before the started events are recorded, so both
                // analytics calls happen even though the screen is already starting.
                context.startActivity(idxData)
                // The Segment event uses provider.getName(), while the Reporter event below uses
                // the static reference name.
                SegmentInOnePlace.trackEvent(
                        context,
                        scopeArea,
                        screen,
                        "started",
                        "fi_connect_edit",
                        fiText,
                        "clicked",
                        "button",
                        buttonText,
                        null,
                        fiConnectionType,
                        provider.getName(),
                        errorCode,
                        null
                )

                Reporter.getInstance(context).reportEvent(
                        Event(getIDXPrefixedEventName("FDPOauthMigrationStarted"))
                                .addProp("providerId", providerId)
                                .addProp("providerName", providerName)
                                .addProp("source", screen)
                                .addProp("migrationId", migrationId)
                                .addProp("sourceCredentialSetId", sourceCredentialSetId)
                                .addProp("origin", origin)
                )
            }
        }

        /**
         * Cross-provider variant: the gate still checks provider, but names, ids and the error
         * code come from migrationOauth, and uiAccessPoint is not read.
         */
        fun start(context: Context, provider: Provider, migrationOauth: CrossProviderOauthMigration, scopeArea: String, screen: String, buttonText: String, uiAccessPoint: String) {
            if (MintDelegate.getInstance().supports(85)
                    && provider.isDurableDataEnabled()
                    && provider.hasToMigrateOauth(context)) {
                origin = scopeArea
                // providerName is null when the migration has no static provider reference, and
                // that null then reaches the extras, the dialog text and both reports.
                val providerName = migrationOauth.staticProviderRef?.name
                // providerId is the target provider's id, so every later report in this flow names
                // the target and not the source provider.
                val providerId = migrationOauth.targetProviderId
                val migrationId = migrationOauth.migrationId
                val targetChannelId = migrationOauth.targetChannelId
                val sourceCredentialSetId = migrationOauth.sourceCredentialSetId
                val fi = ProviderViewModel(provider).isFI()
                val fiText: String? = BrokenAccounts.getFIText(fi)
                val fiConnectionType: String? = BrokenAccounts.getFIConnectionType(fi)
                // When errorActions or its code is null, the extra and the Segment event carry
                // null.
                val errorCode: String? = migrationOauth.errorActions?.code?.toString()

                val idxData = Intent().apply {
                    // credentialSetId is set to the source credential set id, which is what the
                    // success broadcast later sends as accountFixed.
                    putExtra("credentialSetId", sourceCredentialSetId)
                    putExtra("providerId", providerId)
                    putExtra("providerName", providerName)
                    putExtra("metaData", provider.getMetaData() as Serializable)
                    putExtra("migrationId", migrationId)
                    putExtra("targetChannelId", targetChannelId)
                    putExtra("sourceCredentialSetId", sourceCredentialSetId)
                    putExtra("error_code", errorCode)
                    putExtra("fi_connection_type", fiConnectionType)
                    putExtra("fi_text", fiText)
                    putExtra("scope_area", scopeArea)
                }

                idxData.setClass(context, IDXOauthMigrationActivity::class.java)
                context.startActivity(idxData)
                // Unlike the first overload, the Segment event here uses the migration's provider
                // name, so it matches the Reporter event below.
                SegmentInOnePlace.trackEvent(
                        context,
                        scopeArea,
                        screen,
                        "started",
                        "fi_connect_edit",
                        fiText,
                        "clicked",
                        "button",
                        buttonText,
                        null,
                        fiConnectionType,
                        providerName,
                        errorCode,
                        null
                )

                Reporter.getInstance(context).reportEvent(
                        Event(getIDXPrefixedEventName("FDPOauthMigrationStarted"))
                                .addProp("providerId", providerId)
                                .addProp("providerName", providerName)
                                .addProp("source", screen)
                                .addProp("migrationId", migrationId)
                                .addProp("sourceCredentialSetId", sourceCredentialSetId)
                                .addProp("origin", origin)
                )
            }

        }
    }

}

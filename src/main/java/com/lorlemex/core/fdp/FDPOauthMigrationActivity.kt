/*
 * Runs the OAuth migration flow inside an embedded widget screen. Either companion start overload
 * checks a feature gate and whether the provider needs migrating, packs provider and migration
 * details into Intent extras, launches this activity and reports a started event. The activity
 * passes those extras to the widget as its initial props. It reacts to events from "fdp-widget":
 * it stores the correlation id, and on a connect success or failure it reports outcome and
 * lifetime events. On success it also sets a result, broadcasts "accountFixed", shows a dialog and
 * starts a refresh. OAuth redirects that arrive through onNewIntent are forwarded to the native
 * library.
 */
package com.lorlemex.core.fdp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate
import com.intuit.fdxnativelib.AndroidOauth
import com.intuit.service.Log
import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.core.R
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.FDP
import java.io.Serializable

/**
 * The widget calls back through IWidgetEventDelegate. correlationId is written when the widget
 * reports it and read later by the success reports, so those reports carry a value only if
 * onCorrelationIdReceived arrived first.
 */
class FDPOauthMigrationActivity : FDPBaseActivity(), IWidgetEventDelegate {
    /**
     * This value is attached as the flowName property to several of the analytics events below.
     */
    override val flowName: String
        get() = "oauthMigration"

    /**
     * Events that come without a context map are ignored. The cast of context["widgetId"] throws
     * if that key is missing or does not hold a String. Events from any other widget id are only
     * logged, and unmatched event names do nothing.
     */
    override fun handleEvent(event: String, payload: Map<String, Any>?, context: Map<String, Any>?) {
        if (context != null) {
            val widgetId = context["widgetId"] as String

            Log.d("FDPFlow", "OauthMigration event=$event, widgetId=$widgetId")
            payload?.let { Log.d("FDPFlow", "OauthMigration map keys=${it.keys} and value=${it.values}") }

            // TextUtils.equals accepts null, so a null widget id simply fails the match.
            if (TextUtils.equals(widgetId, "fdp-widget")) {
                when (event) {
                    "done" -> finish()
                    "cancel" -> {
                        Log.d("FDPFlow", "OauthMigration FDPOauthMigrationClosed")

                        // The closed event records the event name itself, "cancel", as its
                        // category, then the activity finishes.
                        Reporter.getInstance(this).reportEvent(
                            com.lorlemex.reports.Event("FDPOauthMigrationClosed")
                                .addProp("flowName", flowName)
                                .addProp("category", event)
                                .addProp("origin", origin)
                        )

                        finish()
                    }
                    "onCorrelationIdReceived" -> {
                        // The provisioning call runs before the payload is read, so it still
                        // happens even if payload is null. After it, payload!! throws, as does the
                        // String cast when "correlationId" is missing.
                        FDP.getInstance().provisionPFMTicket(this@FDPOauthMigrationActivity)
                        correlationId = payload!!["correlationId"] as String
                    }
                    "onConnectSuccess" -> {
                        // connectionStatus may be absent. Only the exact text "SUCCESS" passes the
                        // check below, so any other status, including null, leads to nothing
                        // beyond this log.
                        val connectionStatus = payload?.get("connectionStatus")

                        Log.d("FDPFlow", "OauthMigration FDPOauthMigrationSuccess connectionStatus=$connectionStatus")

                        val providerId = intent.getStringExtra("providerId")
                        val providerName = intent.getStringExtra("providerName")
                        val credentialSetId = intent.getStringExtra("credentialSetId")
                        val migrationId = intent.getStringExtra("migrationId")
                        // providerNameKey and providerIdKey read the same extras as providerName
                        // and providerId, so the success and lifetime events carry identical
                        // values.
                        val providerNameKey = intent.getStringExtra("providerName")
                        val providerIdKey = intent.getStringExtra("providerId")
                        val sourceCredentialSetId = intent.getStringExtra("sourceCredentialSetId")

                        if (TextUtils.equals(connectionStatus?.toString(), "SUCCESS")) {
                            // migrationId and sourceCredentialSetId are read from the intent again
                            // here. They match the locals above because onNewIntent never replaces
                            // the launch intent.
                            Reporter.getInstance(this).reportEvent(
                                com.lorlemex.reports.Event("FDPOauthMigrationSuccess")
                                    .addProp("providerId", providerId)
                                    .addProp("providerName", providerName)
                                    .addProp("flowName", flowName)
                                    .addProp("credentialSetId", credentialSetId)
                                    .addProp("correlationId", correlationId)
                                    .addProp("connectionStatus", connectionStatus)
                                    .addProp("migrationId", getIntent().getStringExtra("migrationId"))
                                    .addProp("sourceCredentialSetId", getIntent().getStringExtra("sourceCredentialSetId"))
                                    .addProp("origin", origin)
                            )

                            // If the intent has no scope_area extra, the scope area is an empty
                            // string. The ninth argument is null here, while the failure path
                            // passes the status code in that slot.
                            SegmentInOnePlace.trackEvent(
                                this@FDPOauthMigrationActivity, getIntent().getStringExtra("scope_area") ?: "",
                                "fi_connect_dc", "completed",
                                "fi_connect_edit", getIntent().getStringExtra("fi_text"),
                                "viewed", "screen", null,
                                null, getIntent().getStringExtra("fi_connection_type"),
                                getIntent().getStringExtra("providerName"), getIntent().getStringExtra("error_code"), null
                            )

                            // Timings come from FDP.getFlowLifeTime. endTime and elapsedMs are
                            // separate calls, each made while the event is being built.
                            Reporter.getInstance(this).reportEvent(
                                com.lorlemex.reports.Event("FDPOauthMigrationLifeTime")
                                    .addProp("providerId", providerIdKey)
                                    .addProp("providerName", providerNameKey)
                                    .addProp("correlationId", correlationId)
                                    .addProp("migrationId", migrationId)
                                    .addProp("credentialSetId", credentialSetId)
                                    .addProp("sourceCredentialSetId", sourceCredentialSetId)
                                    .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                    .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                    .addProp("status", "success")
                                    .addProp("origin", origin)
                            )

                            // RESULT_FIRST_USER is set through activity. It is a different code
                            // from the standard OK and CANCELED results, so a caller can tell that
                            // the migration finished.
                            activity.setResult(Activity.RESULT_FIRST_USER)

                            // A local broadcast reaches receivers in this process only. It carries
                            // the launch intent's credentialSetId, which for the cross-provider
                            // start overload is the source credential set id.
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                                Intent("accountFixed").putExtra("credentialSetId", getIntent().getStringExtra("credentialSetId"))
                            )

                            // runOnUiThread runs the block at once when already on the UI thread,
                            // and otherwise queues it there.
                            runOnUiThread {
                                // The provider name is inserted into the string resource. If the
                                // extra is absent, String.format inserts the text "null".
                                val message = String.format(getString(R.string.mint_provider_migration_success), providerNameKey)
                                val successDialog = FDPMigrationSuccessDialog(this@FDPOauthMigrationActivity, -1, -1, message)
                                successDialog.show()
                                // The listener is attached after show(). Dismissing the dialog
                                // unloads the widget and opens FDPAddProviderActivity with "add
                                // another"; this activity is not finished here.
                                successDialog.listener = object : FDPMigrationSuccessDialog.IDismissListener {
                                    override fun onDismissed() {
                                        unload()
                                        FDPAddProviderActivity.start(this@FDPOauthMigrationActivity, "add another");
                                    }
                                }
                            }

                            // The refresh starts right away, without waiting for the dialog to be
                            // dismissed.
                            MintUtils.initiateRefresh()
                        }
                    }
                    "onConnectionFail" -> {
                        val failureCode = payload?.get("category")
                        val statusCode = payload?.get("code")
                        // This local correlationId shadows the class property, so both failure
                        // events report the id from the failure payload rather than the stored
                        // one.
                        val correlationId = payload?.get("correlationId")
                        val tid = payload?.get("intuit_tid")
                        val providerName1 = intent.getStringExtra("providerName")
                        val providerId = intent.getStringExtra("providerId")
                        val credentialSetId1 = intent.getStringExtra("credentialSetId")
                        val migrationId1 = intent.getStringExtra("migrationId")
                        val sourceCredentialSetId1 = intent.getStringExtra("sourceCredentialSetId")

                        // These values are read straight from the intent, so they equal the locals
                        // declared above.
                        Reporter.getInstance(this).reportEvent(
                            com.lorlemex.reports.Event("FDPOauthMigrationFail")
                                .addProp("providerId", getIntent().getStringExtra("providerId"))
                                .addProp("providerName", getIntent().getStringExtra("providerName"))
                                .addProp("flowName", flowName)
                                .addProp("credentialSetId", getIntent().getStringExtra("credentialSetId"))
                                .addProp("migrationId", getIntent().getStringExtra("migrationId"))
                                .addProp("sourceCredentialSetId", getIntent().getStringExtra("sourceCredentialSetId"))
                                .addProp("category", failureCode)
                                .addProp("code", statusCode)
                                .addProp("correlationId", correlationId)
                                .addProp("intuit_tid", tid)
                                .addProp("origin", origin)
                        )

                        // The status code is passed as a string, or as null when the payload has
                        // no "code".
                        SegmentInOnePlace.trackEvent(
                            this@FDPOauthMigrationActivity, getIntent().getStringExtra("scope_area") ?: "",
                            "fi_connect_dc", "failed",
                            "fi_connect_edit", getIntent().getStringExtra("fi_text"),
                            "viewed", "screen", statusCode?.toString(),
                            null, getIntent().getStringExtra("fi_connection_type"),
                            getIntent().getStringExtra("providerName"), getIntent().getStringExtra("error_code"), null
                        )

                        // After the failure reports, the activity stays open, because nothing in
                        // this branch calls finish().
                        Reporter.getInstance(this).reportEvent(
                            com.lorlemex.reports.Event("FDPOauthMigrationLifeTime")
                                .addProp("providerId", providerId)
                                .addProp("providerName", providerName1)
                                .addProp("category", failureCode)
                                .addProp("code", statusCode)
                                .addProp("correlationId", correlationId)
                                .addProp("migrationId", migrationId1)
                                .addProp("credentialSetId", credentialSetId1)
                                .addProp("sourceCredentialSetId", sourceCredentialSetId1)
                                .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                .addProp("status", "failure")
                                .addProp("origin", origin)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returning null means no screen name is given for tracking.
     */
    override fun getTrackingScreenName(): String? = null

    override fun getInitialWidgetProps(): String {
        // The widget's starting props are built from the extras that start put on this activity's
        // intent.
        return FDPWidgetConfiguration(this).getOauthMigrationProps(intent)
    }

    /**
     * Standard widget events are only logged and are not forwarded to any reporter.
     */
    override fun track(event: StandardEvent, context: Map<String, Any>?) {
        Log.d("FDPFlow", "event=${event.name}, context=$context")
    }

    /**
     * Only a log line; a success display has no other effect.
     */
    override fun onProviderSuccess() {
        Log.d("FDPFlow", "OauthMigration FDPOauthMigrationSuccessDisplayed")
    }

    /**
     * The new intent is not passed to setIntent. getIntent() below therefore still returns the
     * launch intent with the provider extras, while the redirect data is read from the parameter.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("FDPFlow", "OauthMigration onNewIntent invoked")

        // A redirect is handled only when the intent has both an action and data. Anything else is
        // only logged.
        if (null != intent.action && null != intent.data) {
            val oauthUrl: Uri? = intent.data
            // Both query parameters may be null when the redirect URL lacks them.
            val sourceId = oauthUrl!!.getQueryParameter("sourceId")
            val responseToken = oauthUrl!!.getQueryParameter("response_token")

            Log.d("FDPFlow", "OauthMigration Oauth redirect received, sourceId=$sourceId")

            // Forward the OAuth redirect URL to the FDP library
            AndroidOauth.sendEvent("oauthURL", oauthUrl.toString())

            // The token is recorded only as "empty" or "value", never as its contents. sourceId is
            // sent as it was read, which may be null.
            Reporter.getInstance(this).reportEvent(
                com.lorlemex.reports.Event("FDPDCTokenForwarded")
                    .addProp("flowName", flowName)
                    .addProp("providerId", getIntent().getStringExtra("providerId"))
                    .addProp("providerName", getIntent().getStringExtra("providerName"))
                    .addProp("sourceId", sourceId)
                    .addProp("token", if (TextUtils.isEmpty(responseToken)) "empty" else "value")
            )
        }
    }

    /**
     * Any returned result finishes this activity, whatever its request code, result code or data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        // correlationId is reset to null when the activity is destroyed.
        correlationId = null
    }

    companion object {
        /**
         * This is a single value shared by every instance and read by most events. Each start call
         * that passes its checks overwrites it, including while an earlier flow is still open.
         */
        private var origin: String? = null

        /**
         * If the feature gate, durable data or the migration need fails, the call returns without
         * launching or reporting anything. The credential set id comes from cpProviderId, and the
         * provider details come from staticProviderRef and oauthMigration.
         */
        fun start(
            context: Context, provider: Provider,
            scopeArea: String, screen: String, buttonText: String, uiAccessPoint: String
        ) {
            if (MintDelegate.getInstance().supports(85)
                && provider.isDurableDataEnabled) {

                if (provider.hasToMigrateOauth(context)) {
                    // origin is set before the launch, so every event of the new flow carries this
                    // scope area.
                    origin = scopeArea
                    val providerName1 = provider.staticProviderRef.getName()
                    val providerId1 = provider.staticProviderRef.getId()
                    val migrationId = provider.oauthMigration.getMigrationId()
                    val targetChannelId = provider.oauthMigration.getTargetChannelId()
                    val sourceCredentialSetId = provider.oauthMigration.getSourceCredentialSetId()
                    val isFI = ProviderViewModel(provider).isFI
                    val fiText = BrokenAccounts.getFIText(isFI)
                    val fiConnectionType = BrokenAccounts.getFIConnectionType(isFI)
                    // The error code is derived from the provider by BrokenAccounts. The FI text
                    // and connection type depend only on isFI.
                    val errorCode = BrokenAccounts.getErrorCode(provider)

                    val intent = Intent().apply {
                        putExtra("credentialSetId", provider.cpProviderId)
                        putExtra("providerId", providerId1)
                        putExtra("providerName", providerName1)
                        // The cast throws if metaData is not Serializable, which aborts the call
                        // before any launch.
                        putExtra("metaData", provider.metaData as Serializable)
                        putExtra("migrationId", migrationId)
                        putExtra("targetChannelId", targetChannelId)
                        putExtra("sourceCredentialSetId", sourceCredentialSetId)
                        // Only this overload adds migrationState, which is derived from whether
                        // the provider is in its OAuth migration grace period.
                        putExtra("migrationState", FDP.getInstance().getMigrationState(provider.inOauthMigrationGracePeriod()))
                        putExtra("error_code", errorCode)
                        putExtra("fi_connection_type", fiConnectionType)
                        putExtra("fi_text", fiText)
                        putExtra("scope_area", scopeArea)
                        // An explicit class makes the Intent target this activity directly.
                        setClass(context, FDPOauthMigrationActivity::class.java)
                    }
                    context.startActivity(intent)

                    // The started event uses provider.name, which may differ from the
                    // staticProviderRef name put in the extras.
                    SegmentInOnePlace.trackEvent(context, scopeArea, screen, "started", "fi_connect_edit", fiText, "clicked",
                        "button", buttonText, null, fiConnectionType, provider.name, errorCode, null)

                    Reporter.getInstance(context).reportEvent(
                        com.lorlemex.reports.Event("FDPOauthMigrationStarted")
                            .addProp("providerId", providerId1)
                            .addProp("providerName", providerName1)
                            .addProp("source", screen)
                            .addProp("migrationId", migrationId)
                            .addProp("sourceCredentialSetId", sourceCredentialSetId)
                            .addProp("origin", origin)
                    )
                }
            }
        }

        /**
         * This is the same flow as the other overload, and its checks still run on provider.
         * Provider id, name, migration ids and error code come from migrationOauth, and no
         * migrationState extra is added.
         */
        fun start(
            context: Context, provider: Provider,
            migrationOauth: CrossProviderOauthMigration,
            scopeArea: String, screen: String, buttonText: String, uiAccessPoint: String
        ) {
            if (MintDelegate.getInstance().supports(85)
                && provider.isDurableDataEnabled) {

                if (provider.hasToMigrateOauth(context)) {
                    origin = scopeArea
                    // providerName1 is null when the migration has no staticProviderRef. That null
                    // then reaches the extras, the reports and the success dialog text.
                    val providerName1 = migrationOauth.staticProviderRef?.name
                    val providerId1 = migrationOauth.targetProviderId
                    val migrationId = migrationOauth.migrationId
                    val targetChannelId = migrationOauth.targetChannelId
                    val sourceCredentialSetId = migrationOauth.sourceCredentialSetId
                    val isFI = ProviderViewModel(provider).isFI
                    val fiText = BrokenAccounts.getFIText(isFI)
                    val fiConnectionType = BrokenAccounts.getFIConnectionType(isFI)
                    // Without errorActions or a code, error_code is null.
                    val errorCode = migrationOauth.errorActions?.code?.toString()

                    val intent = Intent().apply {
                        // Here the credentialSetId extra is the source credential set id, not the
                        // provider's cpProviderId.
                        putExtra("credentialSetId", sourceCredentialSetId)
                        putExtra("providerId", providerId1)
                        putExtra("providerName", providerName1)
                        putExtra("metaData", provider.metaData as Serializable)
                        putExtra("migrationId", migrationId)
                        putExtra("targetChannelId", targetChannelId)
                        putExtra("sourceCredentialSetId", sourceCredentialSetId)
                        putExtra("error_code", errorCode)
                        putExtra("fi_connection_type", fiConnectionType)
                        putExtra("fi_text", fiText)
                        putExtra("scope_area", scopeArea)
                        setClass(context, FDPOauthMigrationActivity::class.java)
                    }
                    context.startActivity(intent)

                    // Unlike the other overload, the name passed here is the migration's provider
                    // name, not provider.name.
                    SegmentInOnePlace.trackEvent(context, scopeArea, screen, "started", "fi_connect_edit", fiText, "clicked",
                        "button", buttonText, null, fiConnectionType, providerName1, errorCode, null)

                    Reporter.getInstance(context).reportEvent(
                        com.lorlemex.reports.Event("FDPOauthMigrationStarted")
                            .addProp("providerId", providerId1)
                            .addProp("providerName", providerName1)
                            .addProp("source", screen)
                            .addProp("migrationId", migrationId)
                            .addProp("sourceCredentialSetId", sourceCredentialSetId)
                            .addProp("origin", origin)
                    )
                }
            }
        }
    }
}

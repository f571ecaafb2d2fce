/*
 * Turns FDX events, each a name plus a loosely typed property map, into Segment page and track
 * events and Reporter events. handleAnalyticsEvent is the single entry point and dispatches on the
 * event name. Most branches act only when the map's "flow" equals acquireTransactions, compared
 * after lowercasing. onAuthConnectButtonClicked also handles the oauthMigration, editConnection
 * and refreshConnection flows. Those flows fetch providers asynchronously through
 * ProviderModelFactory and send their events from the callback, for the first provider whose name
 * matches. Every branch reads the scope area from the App delegate, and the provider-based
 * branches use getApplicationContext for FI labels.
 */
package com.lorlemex.data.fdp

import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.Providers
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.FDP
import com.nordeLio.ApplicationContext

/**
 * Holds no instance state; all behaviour lives in the companion, so callers use
 * FDPAnalyticsHandler.handleAnalyticsEvent without creating an object.
 */
class FDPAnalyticsHandler {

    companion object {
        /**
         * Every value in map is read through toString, so numbers, booleans and strings from the
         * bridge are all accepted. A key that is present with a null value reads as the text
         * "null" wherever the code calls toString on the value directly.
         */
        fun handleAnalyticsEvent(eventName: String?, map: Map<String, Any>) {
            // Default scope area unless the delegate provides one
            var scopeArea = "fi_add_account"
            // The delegate getter is read once for the check and again for the value, so a
            // non-null delegate value always replaces the default.
            if (App.getDelegate().segmentScopeArea != null) {
                scopeArea = App.getDelegate().segmentScopeArea
            }
            // A null event name sends nothing. The when has no else branch, so names not listed
            // below are dropped silently.
            eventName?.let {
                when (it) {
                    "FDX|M|onAuthenticationResultEvent" -> {
                        // The flow value is lowercased and compared with the lowercased constant,
                        // so "AcquireTransactions" and "acquiretransactions" both match. Any other
                        // flow sends nothing for this event.
                        if (map.containsKey("flow") && map["flow"].toString()
                            .lowercase() == "acquireTransactions".lowercase()
                        ) {
                            // Only the value "oauth", in any capitalisation, selects the external
                            // screen and direct_connection. A missing authenticationType or any
                            // other value, such as "credentials", falls through to the widget
                            // screen and scrape.
                            val authenticationType = map["authenticationType"]?.toString()?.lowercase()
                            val screen =
                                if (authenticationType == "oauth") "fi_link_account_external" else "fi_link_account_widget"
                            val ui_connection_type =
                                if (authenticationType == "oauth") "direct_connection" else "scrape"
                            // String.toBoolean is true only for "true", ignoring case. "TRUE" or a
                            // Boolean true therefore counts as success, while "yes", "1" or a
                            // missing key all lead to link_failed.
                            val success = map["success"]?.toString()?.toBoolean() ?: false
                            if (success) {
                                Segment.getInstance().sendTrackEvent(
                                    App.getInstance().applicationContext,
                                    "link_completed",
                                    mapOf(
                                        "object_detail" to map["providerName"]?.toString(),
                                        "screen" to screen,
                                        "add_fi_experience" to "fdp",
                                        "fi_connection_type" to ui_connection_type,
                                        "dfp_provider_name" to map["providerName"]?.toString(),
                                        "scope_area" to scopeArea
                                    )
                                )
                            } else {
                                // The same error text fills both ui_object_detail and error_code.
                                // Both are null when the map has no "error" key.
                                val error = map["error"]?.toString()
                                Segment.getInstance().sendTrackEvent(
                                    App.getInstance().applicationContext,
                                    "link_failed",
                                    mapOf(
                                        "object_detail" to map["providerName"]?.toString(),
                                        "ui_object_detail" to error,
                                        "screen" to screen,
                                        "add_fi_experience" to "fdp",
                                        "fi_connection_type" to ui_connection_type,
                                        "dfp_provider_name" to map["providerName"]?.toString(),
                                        "scope_area" to scopeArea,
                                        "error_code" to error
                                    )
                                )
                            }
                        }
                    }
                    "FDX|M|onAuthConnectButtonClicked" -> {
                        // Only providerName and flow are required here. providerId and sourceId
                        // are read unconditionally, so when either key is absent its local value
                        // becomes the text "null".
                        if (map.containsKey("providerName") && map.containsKey("flow")) {
                            val providerName = map["providerName"].toString()
                            val providerId = map["providerId"].toString()
                            val sourceId = map["sourceId"].toString()
                            val flowName = map["flow"].toString().lowercase()
                            // flowName is already lowercased, so each flow constant is lowercased
                            // too before comparing. For example, "OAuthMigration" matches the
                            // first branch.
                            if(flowName == "oauthMigration".lowercase()){
                                // The migration branch also needs providerId, since migrationId
                                // and sourceCredentialSetId are looked up from it. Without the
                                // key, nothing is fetched or sent.
                                if (map.containsKey("providerId")) {
                                    // The provider list arrives through a callback, so every event
                                    // in this branch is sent after handleAnalyticsEvent has
                                    // already returned.
                                    ProviderModelFactory.getInstance().getOauthMigrationData(object : ServiceCaller<List<Provider>> {
                                                override fun success(providers: List<Provider>?) {
                                                    // A null list sends nothing.
                                                    if (providers != null) {
                                                        for (provider in providers) {
                                                            // Names are compared case-insensitively, so a
                                                            // provider named "Bank A" matches providerName "bank
                                                            // a".
                                                            if (provider.name.lowercase() == providerName.lowercase()) {
                                                                // FDPDCTriggered is reported only for providers with
                                                                // durableDataEnabled. The submitted and lifetime
                                                                // events below are sent either way.
                                                                if (provider.durableDataEnabled) {
                                                                    Reporter.getInstance(App.getInstance())
                                                                        .reportEvent(Event("FDPDCTriggered")
                                                                            .addProp("providerId", providerId)
                                                                            .addProp("providerName", providerName)
                                                                            .addProp("flowName", flowName)
                                                                            .addProp("sourceId", sourceId))
                                                                }
                                                                // Both identifiers are resolved by the matched
                                                                // provider for this providerId. They are then
                                                                // attached to the two Reporter events that follow.
                                                                val migrationId = provider.getOauthMigrationId(
                                                                    App.getInstance(),
                                                                    providerId
                                                                )
                                                                val sourceCredentialSetId =
                                                                    provider.getSourceCredentialSetId(
                                                                        App.getInstance(),
                                                                        providerId
                                                                    )
                                                                // The grace-period flag is read from the matched
                                                                // provider and handed to FDP.
                                                                val isInsideTheGracePeriod =
                                                                    provider.inOauthMigrationGracePeriod()
                                                                FDP.getInstance()
                                                                    .getMigrationState(isInsideTheGracePeriod)
                                                                // Here providerId is the raw map value, not the
                                                                // stringified local providerId used in
                                                                // FDPDCTriggered.
                                                                Reporter.getInstance(App.getInstance().getApplicationContext())
                                                                    .reportEvent(
                                                                        Event("FDPOauthMigrationSubmitted")
                                                                            .addProp("providerId",
                                                                                map.get("providerId"))
                                                                            .addProp("providerName", providerName)
                                                                            .addProp("migrationId", migrationId)
                                                                            .addProp("sourceCredentialSetId",
                                                                                sourceCredentialSetId))
                                                                // startTime is read from FDP's flow lifetime
                                                                // tracking at the moment this callback runs.
                                                                Reporter.getInstance(App.getInstance().getApplicationContext())
                                                                    .reportEvent(
                                                                        Event("FDPOauthMigrationLifeTime")
                                                                            .addProp("providerId",
                                                                                map.get("providerId"))
                                                                            .addProp("providerName", providerName)
                                                                            .addProp("migrationId", migrationId)
                                                                            .addProp("sourceCredentialSetId",
                                                                                sourceCredentialSetId)
                                                                            .addProp("startTime",
                                                                                FDP.getInstance()
                                                                                    .getFlowLifeTime(FDP.LifeSpanType.START_TIME)
                                                                            ))
                                                                // Whether the provider counts as an FI decides both
                                                                // the FI text and the connection type passed to
                                                                // SegmentInOnePlace. This line goes through the cast
                                                                // in getApplicationContext.
                                                                val isFI = getApplicationContext().isFI(provider)
                                                                // The migration submit uses screen "fi_connect_dc",
                                                                // while edit and refresh use
                                                                // "fi_link_account_widget" with otherwise the same
                                                                // arguments. The error code is taken from the
                                                                // provider's errorActions when present, otherwise
                                                                // null.
                                                                SegmentInOnePlace.trackEvent(
                                                                    App.getInstance(),
                                                                    scopeArea,
                                                                    "fi_connect_dc",
                                                                    "submitted",
                                                                    "fi_connect_edit",
                                                                    getApplicationContext().getFIText(isFI),
                                                                    "clicked",
                                                                    "button",
                                                                    "continue",
                                                                    null,
                                                                    getApplicationContext().getFIConnectionType(isFI),
                                                                    provider.getName(),
                                                                    provider.errorActions
                                                                        ?.let { it.getCode().toString() },
                                                                    null
                                                                )
                                                                // Stops at the first provider whose name matches, so
                                                                // duplicate names produce only one set of events.
                                                                break
                                                            }
                                                        }
                                                    }
                                                }

                                                override fun failure(exception: Exception) {

                                                }
                                            }
                                        )
                                }
                            } else if (flowName == "editConnection".lowercase() || flowName == "refreshConnection".lowercase()) {
                                // Edit and refresh fetch the full Providers wrapper instead of the
                                // migration list. Both the wrapper and its inner providers list
                                // may be null, and either case sends nothing.
                                ProviderModelFactory.getInstance().get(object : ServiceCaller<Providers?>{
                                    override fun success(providers: Providers?) {
                                        if (providers != null) {
                                            if(providers.providers != null){
                                                providers.providers.forEach{
                                                    // The name match is case-insensitive, as in the
                                                    // migration branch.
                                                    if (it.name.lowercase() == providerName.lowercase()) {

                                                        // FDPDCTriggered is reported only for durable-data
                                                        // providers. It carries the lowercased flowName, for
                                                        // example "refreshconnection".
                                                        if (it.durableDataEnabled) {
                                                            Reporter.getInstance(App.getInstance())
                                                                .reportEvent(
                                                                    Event("FDPDCTriggered")
                                                                        .addProp("providerId",
                                                                            providerId)
                                                                        .addProp("providerName",
                                                                            providerName)
                                                                        .addProp("flowName", flowName)
                                                                        .addProp("sourceId", sourceId)
                                                                )
                                                        }

                                                        val isFI = getApplicationContext().isFI(it)
                                                        SegmentInOnePlace.trackEvent(
                                                            App.getInstance(),
                                                            scopeArea,
                                                            "fi_link_account_widget",
                                                            "submitted",
                                                            "fi_connect_edit",
                                                            getApplicationContext().getFIText(isFI),
                                                            "clicked",
                                                            "button",
                                                            "continue",
                                                            null,
                                                            getApplicationContext().getFIConnectionType(isFI),
                                                            it.getName(),
                                                            it.errorActions
                                                                ?.let { actions -> actions.getCode().toString() },
                                                            null
                                                        )

                                                        // forEach is inline, so this return leaves success
                                                        // itself, not just the lambda. Only the first
                                                        // matching provider is reported.
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    override fun failure(exception: Exception?) {

                                    }

                                })


                            } else if (flowName == "acquireTransactions".lowercase()) {
                                // The value is lowercased here, as in the other handlers.
                                // Any capitalisation of "oauth" selects the external screen, the
                                // direct connection type and FDPDCTriggered.
                                val authenticationType = map["authenticationType"]?.toString()?.lowercase()
                                // The screen and connection type follow the same oauth rule as the
                                // authentication result event.
                                val screen =
                                    if (authenticationType == "oauth") "fi_link_account_external" else "fi_link_account_widget"
                                val ui_connection_type =
                                    if (authenticationType == "oauth") "direct_connection" else "scrape"
                                // Unlike edit and refresh, acquireTransactions needs no provider
                                // lookup. FDPDCTriggered is decided by the authentication type
                                // alone and sent synchronously.
                                if (authenticationType == "oauth") {
                                    Reporter.getInstance(App.getInstance())
                                        .reportEvent(Event("FDPDCTriggered")
                                            .addProp("providerId", providerId)
                                            .addProp("providerName", providerName)
                                            .addProp("flowName", flowName)
                                            .addProp("sourceId", sourceId))
                                }
                                // The submit event is sent for every authentication type. Its
                                // object_detail and dfp_provider_name are the providerName read
                                // above.
                                Segment.getInstance().sendTrackEvent(
                                    App.getInstance().applicationContext,
                                    "fdp_connect_submit_event",
                                    mapOf(
                                        "screen" to screen,
                                        "object_detail" to providerName,
                                        "fi_connection_type" to ui_connection_type,
                                        "dfp_provider_name" to providerName,
                                        "add_fi_experience" to "fdp",
                                        "scope_area" to scopeArea
                                    )
                                )
                            }
                        }
                    }
                    "FDX|M|onProviderDetailEvent" -> {
                        // Provider detail page views are recorded only for the acquireTransactions
                        // flow.
                        if (map.containsKey("flow") && map["flow"].toString()
                                .lowercase() == "acquireTransactions".lowercase()
                        ) {
                            val authenticationType = map["authenticationType"]?.toString()?.lowercase()
                            val screen =
                                if (authenticationType == "oauth") "fi_link_account_external" else "fi_link_account_widget"
                            // selectionMethod is compared as given, without lowercasing, so
                            // "Search" matches neither literal and falls to the delegate screen.
                            val selectionMethod = map["selectionMethod"]?.toString()
                            // The link screen comes first in each call below, and the screen the
                            // user came from comes second. For example, arriving via search with
                            // oauth gives fi_link_account_external and fi_search_result.
                            if ("search" == selectionMethod) {
                                Segment.getInstance()
                                    .sendPageEvent(
                                        App.getInstance().applicationContext,
                                        screen,
                                        "fi_search_result",
                                        mapOf(
                                            "scope_area" to scopeArea,
                                            "category" to scopeArea
                                        )
                                    )
                            } else if ("recommended" == selectionMethod) {
                                Segment.getInstance()
                                    .sendPageEvent(
                                        App.getInstance().applicationContext,
                                        screen,
                                        "fi_search",
                                        mapOf(
                                            "scope_area" to scopeArea,
                                            "category" to scopeArea
                                        )
                                    )
                            } else if (App.getDelegate().getSegmentScreen() != null) {
                                Segment.getInstance()
                                    .sendPageEvent(
                                        App.getInstance().applicationContext,
                                        screen,
                                        App.getDelegate().getSegmentScreen(),
                                        mapOf(
                                            "scope_area" to scopeArea,
                                            "category" to scopeArea
                                        )
                                    )
                            }
                        }
                    }
                    "FDX|M|onBack" -> {
                        if (map.containsKey("flow") && map["flow"].toString()
                                .lowercase() == "acquireTransactions".lowercase()
                        ) {
                            val authenticationType = map["authenticationType"]?.toString()?.lowercase()
                            // Here selectionMethod is lowercased before mapping, so "Recommended"
                            // becomes fi_search. Any other non-empty value, such as "search",
                            // becomes fi_search_result.
                            var selectionMethod = map["selectionMethod"]?.toString()?.lowercase()
                            // Map the selection method to the screen the user goes back to
                            if (!selectionMethod.isNullOrEmpty()) {
                                selectionMethod =
                                    if (selectionMethod == "recommended") "fi_search" else "fi_search_result"
                            }
                            // A missing or empty selection method sends no back event at all.
                            if (!selectionMethod.isNullOrEmpty()) {
                                // The screen returned to takes the first slot and the link screen
                                // being left takes the second, the reverse of
                                // onProviderDetailEvent.
                                if (authenticationType == "oauth") {
                                    Segment.getInstance()
                                        .sendPageEvent(
                                            App.getInstance().applicationContext,
                                            selectionMethod,
                                            "fi_link_account_external",
                                            mapOf(
                                                "scope_area" to scopeArea,
                                                "category" to scopeArea
                                            )
                                        )
                                } else {
                                    Segment.getInstance()
                                        .sendPageEvent(
                                            App.getInstance().applicationContext,
                                            selectionMethod,
                                            "fi_link_account_widget",
                                            mapOf(
                                                "scope_area" to scopeArea,
                                                "category" to scopeArea
                                            )
                                        )
                                }
                            }
                        }
                    }
                    "FDX|M|onSelectProviderEvent" -> {
                        if (map.containsKey("flow") && map["flow"].toString()
                                .lowercase() == "acquireTransactions".lowercase()
                        ) {
                            // The "recommended" comparison is case-sensitive. Any other value,
                            // including a missing one, counts as a search result for both screen
                            // and ui_object_detail.
                            val screen =
                                if ("recommended" == map["selectionMethod"]?.toString()) "fi_search" else "fi_search_result"
                            val ui_object_detail =
                                if ("recommended" == map["selectionMethod"]?.toString()) "suggested" else "search_result"
                            val ui_access_point =
                                map["resultIndex"]?.toString()?.toDouble()?.toInt()
                            Segment.getInstance().sendTrackEvent(
                                App.getInstance().applicationContext,
                                "fdp_provider_event",
                                mapOf(
                                    "object_detail" to map["providerName"]?.toString(),
                                    "ui_object_detail" to ui_object_detail,
                                    "ui_access_point" to ui_access_point?.toString(),
                                    "screen" to screen,
                                    "add_fi_experience" to "fdp",
                                    "dfp_provider_name" to map["providerName"]?.toString(),
                                    "scope_area" to scopeArea
                                )

                            )
                        }
                    }
                    "FDX|M|onSearchFieldFocused" -> {
                        if (map.containsKey("flow") && map["flow"].toString()
                                .lowercase() == "acquireTransactions".lowercase()
                        ) {
                            // Focusing the search field records moving from fi_search to
                            // fi_search_result. The lost-focus branch below sends the reverse
                            // pair.
                            Segment.getInstance().sendPageEvent(
                                App.getInstance().applicationContext, "fi_search_result",
                                "fi_search", mapOf(
                                    "scope_area" to scopeArea,
                                    "category" to scopeArea
                                )
                            )
                        }
                    }
                    "FDX|M|onSearchFieldLostFocus" -> {
                        if (map.containsKey("flow") && map["flow"].toString()
                                .lowercase() == "acquireTransactions".lowercase()
                        ) {
                            Segment.getInstance().sendPageEvent(
                                App.getInstance().applicationContext, "fi_search",
                                "fi_search_result", mapOf(
                                    "scope_area" to scopeArea,
                                    "category" to scopeArea
                                )
                            )
                        }
                    }
                }
            }

        }

        /**
         * Casts the Android application context to ApplicationContext for the FI helpers. The cast
         * throws ClassCastException unless the application instance is an ApplicationContext.
         */
        internal fun getApplicationContext(): ApplicationContext {
            return App.getInstance().applicationContext as ApplicationContext
        }
    }
}

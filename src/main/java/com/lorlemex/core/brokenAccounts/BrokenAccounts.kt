/*
 * Tracks broken-account cards through a feature check, a cool-off store for snoozed cards and
 * analytics events via SegmentInOnePlace for card views and interactions. CoolOff persists each
 * snooze time in UserPreferences under a "ba_"-prefixed key and keeps a per-process map of session
 * card states under the same prefixed key. The three public senders resolve a provider's migration
 * type, name, error code and FI fields, and all of them funnel into sendCardEvent, which picks the
 * card type and fields from the migration type. getCardState links the two halves by turning a
 * session state into the card state sent for overview cards.
 */
package com.lorlemex.core.brokenAccounts

import android.content.Context
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.StaticProvider
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.brokenAccounts.viewModel.BrokenAccountsViewModel
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.util.App
import com.lorlemex.reports.SegmentInOnePlace

object BrokenAccounts {

    fun isFeatureEnabled(): Boolean = MintDelegate.getInstance().supports(93)

    /**
     * Only empties the in-memory session card states; stored snooze timestamps remain.
     */
    fun clear() {
        CoolOff.clear()
    }

    // Extra tags and values
    const val ACCOUNT_FIXED = "accountFixed"
    const val FDP_DELETE = "fdpDelete"
    const val MINT_DELETE = "mintDelete"
    const val MESSAGE = "message"
    const val STICKY = "sticky"
    const val URL_NOT_AVAILABLE = "url not available"

    object CoolOff {

        private const val TEST_COOL_OFF_PERIOD = 10000
        /**
         * Both periods are milliseconds, compared with System.currentTimeMillis differences; three
         * days is 259,200,000, which fits in Int.
         */
        private const val COOL_OFF_PERIOD = 1000 * 60 * 60 * 24 * 3 //3 days

        //Session card state per preference key
        private val sessionCardState = mutableMapOf<String, Int>()

        private fun getCoolOffPeriod(): Int {
            // Debug builds get the 10-second period instead of three days.
            return if (App.getDelegate().isDebugBuild) TEST_COOL_OFF_PERIOD else COOL_OFF_PERIOD
        }

        /**
         * True only for a non-null key with a stored snooze younger than the period; e.g. snoozed
         * two days ago gives 172,800,000 < 259,200,000, true, while four days ago gives false.
         */
        fun isInCoolOffPeriod(context: Context, key: String?): Boolean {
            return if (key == null) {
                false
            } else if (isPreviouslySnoozed(context, key)) {
                val differenceTime = System.currentTimeMillis() - getPreference(context, key)
                differenceTime < getCoolOffPeriod()
            } else {
                false
            }
        }

        private fun getPreferenceKey(identifier: String) = "ba_$identifier"

        private fun getPreference(context: Context, identifier: String): Long {
            val key = getPreferenceKey(identifier)
            // -1 marks a key that was never snoozed or was cleared.
            return UserPreferences.getInstance(context).getLong(key, -1)
        }

        fun setSnoozed(context: Context, key: String) {
            val preferenceKey = getPreferenceKey(key)
            val currentTime = System.currentTimeMillis()
            // Overwrites any earlier timestamp, so snoozing again restarts the cool-off.
            UserPreferences.getInstance(context).put(preferenceKey, currentTime)
        }

        /**
         * Any stored timestamp counts, even one older than the cool-off period, until clearSnooze
         * removes it.
         */
        fun isPreviouslySnoozed(context: Context, key: String): Boolean {
            val currentTime = getPreference(context, key)
            return currentTime != -1L
        }

        /**
         * Does nothing for a null or never-snoozed key; otherwise removes the timestamp and puts
         * the session state back to 1, which getCardState reports as default.
         */
        fun clearSnooze(context: Context, key: String?) {
            key?.let {
                if (isPreviouslySnoozed(context, it)) {
                    val preferenceKey = getPreferenceKey(it)
                    UserPreferences.getInstance(context).remove(preferenceKey)
                    // reset session state
                    setSessionCardState(it, 1)
                }
            }
        }

        fun setSessionCardState(key: String, state: Int) {
            val preferenceKey = getPreferenceKey(key)
            // Callers pass the raw key; prefixing here matches the lookup in getSessionCardState.
            sessionCardState[preferenceKey] = state
        }

        //Defaults to 1 when no state was recorded for the card
        fun getSessionCardState(key: String): Int {
            val preferenceKey = getPreferenceKey(key)
            return sessionCardState[preferenceKey] ?: 1
        }

        fun clear() {
            sessionCardState.clear()
        }
    }

    // Methods to send card events:

    /**
     * Sends viewed events for Broken Account Cards of providers that are not cross providers.
     */
    fun sendCardViewedEventsForNonCrossProvider(
        context: Context,
        providerViewModels: List<ProviderViewModel>,
        scopeArea: String,
        screen: String
    ) {
        // Providers for which isCrossProvider is true are skipped; each other provider gets one
        // viewed event.
        for (providerViewModel in providerViewModels) {
            if (!providerViewModel.provider.isCrossProvider(context.applicationContext)) {
                val provider = providerViewModel.provider
                val providerName = provider.name
                val isFi = providerViewModel.isFI
                val errorCode = getErrorCode(provider)
                val fiConnectionType = getFIConnectionType(isFi)
                val migrationType = BrokenAccountsViewModel.getBrokenProviderType(provider, context)
                sendCardEvent(
                    migrationType,
                    context,
                    scopeArea,
                    screen,
                    providerName,
                    errorCode,
                    provider,
                    isFi,
                    fiConnectionType,
                    "viewed"
                )
            }
        }
    }

    /**
     * Starts from the provider's own type, name and error code; when an index is given and a
     * migration exists there, the migration's type, static provider name and error code replace
     * them.
     */
    fun sendCardEventsForCrossProvider(
        context: Context,
        providerViewModel: ProviderViewModel,
        scopeArea: String,
        screen: String,
        crossProviderIndex: Int? = null,
        eventName: String
    ) {
        var migrationType: Int
        val provider = providerViewModel.provider
        var providerName = provider.name
        val isFi = providerViewModel.isFI
        var errorCode: String? = getErrorCode(provider)
        val fiConnectionType = getFIConnectionType(isFi)
        migrationType = BrokenAccountsViewModel.getBrokenProviderType(provider, context)
        if (crossProviderIndex != null) {
            val refreshOauth: CrossProviderOauthMigration? =
                providerViewModel.provider.getMultiOauthMigrationByIndex(crossProviderIndex)
            refreshOauth?.let {
                migrationType = BrokenAccountsViewModel.getChannelMigrationType(it)
                val staticProviderRef: StaticProvider? = it.staticProviderRef
                providerName = if (staticProviderRef != null) staticProviderRef.name else providerName
                // Replaces the provider's code even with null when the migration has no error
                // code.
                errorCode = it.errorActions?.code?.toString()
            }
        }
        sendCardEvent(
            migrationType,
            context,
            scopeArea,
            screen,
            providerName,
            errorCode,
            provider,
            isFi,
            fiConnectionType,
            eventName
        )
    }

    /**
     * Sends all events for Broken Account Cards.
     */
    fun sendCardEventsFromBrokenAccounts(
        context: Context,
        brokenAccountModels: List<BrokenAccountModel>?,
        scopeArea: String,
        screen: String,
        eventName: String
    ) {
        // A null list sends nothing, and models without a provider are skipped.
        brokenAccountModels?.forEach {
            val provider = it.providerViewModel?.provider
            if (provider != null) {
                val providerName = provider.name
                val migrationType = BrokenAccountsViewModel.getBrokenProviderType(provider, context)

                // Cross providers route through sendCardEventsForCrossProvider with the model's
                // migrationOauthIndex, so the event describes that migration.
                if (migrationType == 7 /* cross provider */) {
                    sendCardEventsForCrossProvider(
                        context,
                        it.providerViewModel,
                        scopeArea,
                        screen,
                        it.migrationOauthIndex,
                        eventName
                    )
                } else {
                    val isFi = it.providerViewModel.isFI
                    val errorCode = getErrorCode(provider)
                    val fiConnectionType = getFIConnectionType(isFi)

                    sendCardEvent(
                        migrationType,
                        context,
                        scopeArea,
                        screen,
                        providerName,
                        errorCode,
                        provider,
                        isFi,
                        fiConnectionType,
                        eventName
                    )
                }
            }
        }
    }

    private fun sendCardEvent(
        migrationType: Int,
        context: Context,
        scopeArea: String,
        screen: String,
        providerName: String?,
        errorCode: String?,
        provider: Provider?,
        isFi: Boolean,
        fiConnectionType: String?,
        action: String
    ) {
        // action is sent unchanged alongside localAction, which renames engaged to dragged and
        // keeps every other action as given.
        var localAction = action
        var cardType = "broken_account_card"
        val cardState: String?
        when (action) {
            "viewed" -> localAction =
                "viewed"
            "engaged" -> localAction =
                "dragged"
        }
        // Only migration types 5, 1, 2 and 3 send an event; any other type returns without
        // tracking.
        when (migrationType) {
            5 /* maintenance */ -> {
                cardType = "maintenance_card"
                SegmentInOnePlace.trackEvent(
                    context, scopeArea, screen, action, cardType, getFIText(isFi),
                    localAction, "card", null, null,
                    fiConnectionType, providerName, errorCode, null
                )
            }
            // Channel migration events carry no FI text or connection type.
            1 /* channel migration */ -> {
                cardType = "channel_migration_card"
                SegmentInOnePlace.trackEvent(
                    context, scopeArea, screen, action, cardType, null,
                    localAction, "card", null, null,
                    null, providerName, errorCode, null
                )
            }
            2, 3 /* broken account */ -> {

                // Card state is only reported on the overview scope; elsewhere it is sent as null.
                cardState = if (scopeArea == "overview") {
                    getCardState(provider?.id)
                } else {
                    null
                }
                SegmentInOnePlace.trackEvent(
                    context, scopeArea, screen, action, cardType, getFIText(isFi),
                    localAction, "card", null, null,
                    fiConnectionType, providerName, errorCode, cardState
                )
            }
        }
    }

    /**
     * Null when the provider has no error actions or no code.
     */
    fun getErrorCode(provider: Provider): String? {
        return provider.errorActions?.code?.toString()
    }

    /**
     * Example: after setSessionCardState(id, 2) this gives inactive, and after a clearSnooze that
     * removes a stored snooze for id it gives default again; a null id is always inactive.
     */
    fun getCardState(providerId: String?): String? =
        if (providerId != null && CoolOff.getSessionCardState(providerId) == 1) {
            "default"
        } else {
            "inactive"
        }

    /**
     * Null for non-FI providers, so the connection-type field is left empty.
     */
    fun getFIConnectionType(isFI: Boolean) = if (isFI) {
        "connection"
    } else {
        null
    }

    fun getFIText(isFI: Boolean) = if (isFI) {
        "fi"
    } else {
        "non-fi"
    }
}

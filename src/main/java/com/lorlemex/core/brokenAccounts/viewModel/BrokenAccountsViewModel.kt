/*
 * Turns provider data into the broken-account banner and drawer shown to the user. Provider
 * updates arrive through the observer built in init, which clears and refills the two private
 * lists and the shared ChannelMigration lists, then calls update(). update() sorts and filters
 * those lists and publishes a StickyModel and a DrawerModel through LiveData. A local
 * "accountFixed" broadcast, routed through the companion's instance field, removes fixed entries
 * and publishes again. onCleared undoes the observer and receiver registrations made in init.
 */
package com.lorlemex.core.brokenAccounts.viewModel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.intuit.service.Log
import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.ProviderAccount
import com.lorlemex.appServices.models.Providers
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.core.R
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.brokenAccounts.ui.model.BaseBrokenAccountModel
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.brokenAccounts.ui.model.DrawerModel
import com.lorlemex.core.brokenAccounts.ui.model.Header
import com.lorlemex.core.brokenAccounts.ui.model.StickyModel
import com.lorlemex.core.util.AccountViewModel
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import java.util.Observable
import java.util.Observer

/**
 * Only the instance created outside unit tests is stored in the companion, so broadcasts reach the
 * most recently created one.
 */
class BrokenAccountsViewModel : ViewModel() {

    /**
     * Throws right away during construction when the app instance is null, so every later use of
     * context can assume it is set.
     */
    private val context = App.getInstance() ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context")
    /**
     * Assigned in init and unregistered in onCleared; it is the only path by which provider data
     * reaches this class.
     */
    private var providerDataObserver: Observer
    /**
     * Holds entries the user can fix. It is emptied and refilled on each provider update,
     * reordered in prioritizeUserActionableList, and trimmed by onAccountFixed.
     */
    private val userActionableList = arrayListOf<BrokenAccountModel>()
    /**
     * Holds entries the user cannot fix, shown in the drawer under a "not syncing" header after
     * the migration entries.
     */
    private val nonUserActionableList = arrayListOf<BrokenAccountModel>()
    /**
     * Receives null whenever isEnabled() is false, so observers can hide the banner.
     */
    val stickyModelLiveData = MutableLiveData<StickyModel?>()
    val bottomSheetModelLiveData = MutableLiveData<DrawerModel>()
    private val fixAccountBroadcastReceiver = FixAccountBroadcastReceiver()

    init {
        providerDataObserver = object : Observer {
            override fun update(observable: Observable, data: Any?) {
                // When the feature is off or the data is not a Providers, the lists are left as
                // they were, but update() below still runs and republishes them.
                if (BrokenAccounts.isFeatureEnabled() && data is Providers) {
                    Log.d(TAG, "providers updated, looking for accounts in error state")
                    // Lists are rebuilt from scratch on every update, so an entry that is no
                    // longer broken disappears. The shared ChannelMigration lists are cleared as
                    // well.
                    clearProviderLists()
                    for (provider in data.providers) {
                        val accountErrorCode = provider.errorActions?.code
                        // This only reports an event. The provider is still classified below if it
                        // is cross-provider and needs migration.
                        if (provider.errorActions == null && provider.hasToMigrateOauth(context)) {
                            Reporter.getInstance(context).reportEvent(
                                Event("ProviderActionNullWithMigration").addProp("providerName", provider.name).addProp("providerId", provider.id)
                            )
                        }
                        // A provider-level error or a required cross-provider migration yields
                        // entries for the provider as a whole. Otherwise each of its accounts is
                        // checked on its own. A provider taking this branch never has its accounts
                        // examined, even when it is classified TYPE_UNKNOWN.
                        if (accountErrorCode != null || (provider.isCrossProvider(context) && provider.hasToMigrateOauth(context))) {
                            Log.d(
                                TAG, "checking providerErrorCode: " +
                                        accountErrorCode + ", provider: " + provider.name + ", description: " +
                                        provider.errorActions?.description + ", step: " + provider.errorActions?.steps?.firstOrNull()?.longDescription
                            )
                            val brokenAccountModel = BrokenAccountModel(ProviderViewModel(provider))
                            val type = getBrokenProviderType(provider, context)
                            // TYPE_UNKNOWN matches no branch, so such a provider is dropped. The
                            // classifier constants differ from the model.type values set here:
                            // grace gets 2, expired and provider-level get 1.
                            when (type) {
                                TYPE_GRACE_MIGRATION -> {
                                    ChannelMigration.graceMigrationList.add(brokenAccountModel.apply {
                                        this.type = 2
                                        this.userActionable = true
                                    })
                                }

                                TYPE_EXPIRED_MIGRATION -> {
                                    ChannelMigration.expiredMigrationList.add(brokenAccountModel.apply {
                                        this.type = 1
                                        this.userActionable = true
                                    })
                                }

                                // Makes one entry per OAuth migration on the provider, then sorts
                                // each into the grace or expired list by its own remaining days.
                                TYPE_CROSS_MIGRATION ->
                                    updateChannelMigrationList(getChannelMigrationList(provider))

                                TYPE_PROVIDER -> {
                                    userActionableList.add(brokenAccountModel.apply {
                                        this.type = 1
                                        this.userActionable = true
                                    })
                                }

                                TYPE_MAINTENANCE_PROVIDER -> {
                                    nonUserActionableList.add(brokenAccountModel.apply {
                                        this.type = 1
                                        this.userActionable = false
                                    })
                                }
                            }
                        } else {
                            // A null providerAccounts list is treated as having no accounts.
                            for (account in provider.providerAccounts ?: emptyList()) {
                                val accountError = account.errorActions?.code
                                if (accountError != null) {
                                    Log.d(TAG, "checking accountErrorCode: " + accountError + ", provider: " + provider.name + ", accountName: " + account.name + " description: " + account.errorActions?.description)
                                    val brokenAccountModel = BrokenAccountModel(ProviderViewModel(provider)).apply { accountViewModel = AccountViewModel(account) }
                                    val accountType = getBrokenProviderAccountType(account)
                                    // Every account-level entry gets type 3, which
                                    // prioritizeUserActionableList uses as its lowest bucket.
                                    brokenAccountModel.type = 3
                                    when (accountType) {
                                        TYPE_PROVIDER_ACCOUNT -> userActionableList.add(brokenAccountModel.apply { userActionable = true })
                                        // Accounts whose code is in neither companion array are
                                        // dropped by the empty else.
                                        TYPE_MAINTENANCE_ACCOUNT -> nonUserActionableList.add(brokenAccountModel.apply { userActionable = false })
                                        else -> {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs even when the feature check above failed.
                update()
            }
        }
        val app = App.getDelegate()
        // Under unit tests nothing is registered and instance stays unset, so neither the observer
        // nor broadcasts feed this object.
        if (!app.isUnitTest) {
            ProviderModelFactory.getInstance().get(providerDataObserver)
            val filter = IntentFilter("accountFixed")
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(fixAccountBroadcastReceiver, filter)
            instance = this
        }
    }

    /**
     * The order matters. Sorting removes user-actionable entries in cool-off and filtering removes
     * expired migrations in cool-off, and both run before the has-checks that the sticky and
     * drawer builders use.
     */
    private fun update() {
        prioritizeUserActionableList()
        prioritizeNonUserActionableList()
        filterChannelMigrations()
        updateStickyModel()
        updateBottomSheetLiveData()
    }

    /**
     * Keeps only expired migrations whose provider is not in its cool-off period. Grace migrations
     * are not filtered.
     */
    private fun filterChannelMigrations() {
        val list = ChannelMigration.expiredMigrationList.filter { !BrokenAccounts.CoolOff.isInCoolOffPeriod(context, it.providerId) }
        ChannelMigration.expiredMigrationList.apply {
            clear()
            addAll(list)
        }
    }

    /**
     * Clears the shared ChannelMigration lists too. Any other instance reading them sees them
     * empty until the next provider update.
     */
    override fun onCleared() {
        super.onCleared()
        clearProviderLists()
        ProviderModelFactory.getInstance().unregister(providerDataObserver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(fixAccountBroadcastReceiver)
        BrokenAccounts.clear()
    }

    /**
     * Lets callers outside the ViewModel trigger the same teardown as onCleared.
     */
    fun clear() {
        onCleared()
    }

    private fun clearProviderLists() {
        ChannelMigration.graceMigrationList.clear()
        ChannelMigration.expiredMigrationList.clear()
        userActionableList.clear()
        nonUserActionableList.clear()
    }

    /**
     * Non-user-actionable entries alone do not count as broken accounts, so they never turn the
     * banner on by themselves.
     */
    private fun hasBrokenAccounts(): Boolean {
        return hasActiveGraceMigrations() || hasUserActionableAccounts() || hasExpiredMigrations()
    }

    private fun hasUserActionableAccounts(): Boolean {
        return userActionableList.size > 0
    }

    private fun hasExpiredMigrations(): Boolean {
        return ChannelMigration.expiredMigrationList.size > 0
    }

    private fun hasActiveGraceMigrations(): Boolean {
        return ChannelMigration.graceMigrationList.size > 0
    }

    /**
     * Requires the feature flag, at least one user-actionable, expired or grace entry, and that
     * the user-actionable list is not entirely in cool-off.
     */
    private fun isEnabled() = BrokenAccounts.isFeatureEnabled() && !isCoolOffPeriod() && hasBrokenAccounts()

    /**
     * True only when the list is non-empty and every entry is in cool-off. With two entries and
     * one of them snoozed, this is false. An empty list gives false.
     */
    private fun isCoolOffPeriod() = if (userActionableList.isNotEmpty()) {
        userActionableList.filter { BrokenAccounts.CoolOff.isInCoolOffPeriod(context, it.providerId) }.size == userActionableList.size
    } else {
        false
    }

    private fun updateStickyModel() {
        var stickyModel: StickyModel? = null
        if (isEnabled()) {
            // With no user-actionable entries the banner describes the migrations. Any
            // user-actionable entry switches it to the generic broken-accounts text with no logo.
            stickyModel = if (!hasUserActionableAccounts()) {
                ChannelMigration.getStickyModel(context)
            } else {
                StickyModel(
                    context.resources.getString(R.string.broken_accounts_sticky_title),
                    context.resources.getString(R.string.broken_accounts_sticky_subtitle),
                    null
                )
            }
            updateModel(stickyModel)
        }
        stickyModelLiveData.postValue(stickyModel)
    }

    /**
     * Drawer order is user-actionable entries, expired migrations, then a grace header with grace
     * migrations, then a not-syncing header with non-user-actionable entries. Headers are added
     * only when their section has items.
     */
    private fun updateBottomSheetLiveData() {
        val drawerModel = DrawerModel()
        if (isEnabled()) {
            drawerModel.mergedBrokeAccountList.addAll(userActionableList)
            drawerModel.mergedBrokeAccountList.addAll(ChannelMigration.expiredMigrationList)
            if (ChannelMigration.graceMigrationList.isNotEmpty()) {
                // Ascending by days left. Grace entries with 10 and 3 days list the 3-day one
                // first.
                val sortedListByDate = ChannelMigration.graceMigrationList.sortedBy {
                    it.migrationRemainingDays
                }
                drawerModel.mergedBrokeAccountList.add(getHeaderModel(2))
                drawerModel.mergedBrokeAccountList.addAll(sortedListByDate)
            }
            if (nonUserActionableList.isNotEmpty()) {
                drawerModel.mergedBrokeAccountList.add(getHeaderModel(1))
                drawerModel.mergedBrokeAccountList.addAll(nonUserActionableList)
            }
        }
        // Runs even when disabled, so the flags on an empty drawer still reflect the current
        // lists.
        updateModel(drawerModel)
        bottomSheetModelLiveData.postValue(drawerModel)
    }

    /**
     * Sets the flags on either a StickyModel or a DrawerModel. A null sticky model is skipped by
     * the safe calls.
     */
    private fun updateModel(drawerModel: BaseBrokenAccountModel?) {
        drawerModel?.hasBrokenAccounts = hasUserActionableAccounts() || hasExpiredMigrations()
        drawerModel?.hasChannelMigration = hasActiveGraceMigrations()
    }

    /**
     * Buckets are stable, so entries keep their observer order within each bucket. Entries in
     * cool-off are removed for good until the next provider update rebuilds the list. An entry
     * with another code and a type other than 1 or 3 would be dropped, but the observer only adds
     * those two types here.
     */
    private fun prioritizeUserActionableList() {
        val priority185 = ArrayList<BrokenAccountModel>()
        val priority103 = ArrayList<BrokenAccountModel>()
        val priority377 = ArrayList<BrokenAccountModel>()
        val migrations = ArrayList<BrokenAccountModel>()
        val rest = ArrayList<BrokenAccountModel>()
        for (item in userActionableList) {
            if (BrokenAccounts.CoolOff.isInCoolOffPeriod(context, item.providerId)) continue
            val errorCode = item.providerErrorCode
            // provider-level entries (type 1) come before account-level entries (type 3)
            when {
                errorCode == 185 -> priority185.add(item)
                errorCode == 103 -> priority103.add(item)
                errorCode == 377 -> priority377.add(item)
                item.type == 1 -> migrations.add(item)
                item.type == 3 -> rest.add(item)
            }
        }
        // Rebuilt in place, because the other methods and onAccountFixed hold this same list
        // reference.
        userActionableList.clear()
        userActionableList.addAll(priority185)
        userActionableList.addAll(priority103)
        userActionableList.addAll(priority377)
        userActionableList.addAll(migrations)
        userActionableList.addAll(rest)
    }

    /**
     * Unlike the user-actionable version, nothing is skipped for cool-off and every entry lands in
     * some bucket, so the size never changes.
     */
    private fun prioritizeNonUserActionableList() {
        val priority323 = ArrayList<BrokenAccountModel>()
        val priority105 = ArrayList<BrokenAccountModel>()
        val priority155 = ArrayList<BrokenAccountModel>()
        val priority106 = ArrayList<BrokenAccountModel>()
        val priority107 = ArrayList<BrokenAccountModel>()
        val rest = ArrayList<BrokenAccountModel>()
        for (item in nonUserActionableList) {
            val errorCode = item.providerErrorCode
            when {
                errorCode == 323 -> priority323.add(item)
                errorCode == 105 -> priority105.add(item)
                errorCode == 155 -> priority155.add(item)
                errorCode == 106 -> priority106.add(item)
                errorCode == 107 -> priority107.add(item)
                else -> rest.add(item)
            }
        }
        nonUserActionableList.clear()
        nonUserActionableList.addAll(priority323)
        nonUserActionableList.addAll(priority105)
        nonUserActionableList.addAll(priority155)
        nonUserActionableList.addAll(priority106)
        nonUserActionableList.addAll(priority107)
        nonUserActionableList.addAll(rest)
    }

    /**
     * Builds a non-account drawer row of type 4 that only carries a Header. Passing 2 gives the
     * grace-migration header and any other value gives the not-syncing header.
     */
    private fun getHeaderModel(type: Int): BrokenAccountModel {
        val titleResourceId: Int
        var textColorId: Int = R.color.brown_gray
        var backgroundColorId: Int = R.color.lavender_light

        when (type) {
            2 -> {
                // When no user-actionable or expired entries come before it, the grace header is
                // the first row of the drawer and gets the alternate colours.
                if (!hasUserActionableAccounts() && !hasExpiredMigrations()) {
                    textColorId = R.color.comet
                    backgroundColorId = R.color.white
                }
                titleResourceId = ChannelMigration.getHeaderResource()
            }

            else -> {
                titleResourceId = R.string.not_syncing
            }
        }

        return BrokenAccountModel(null).apply {
            header = Header(
                context.getString(titleResourceId),
                textColorId,
                backgroundColorId
            )
            this.type = 4
        }
    }

    /**
     * After storing the snooze, update() re-runs the filters that consult cool-off state and
     * republishes both models.
     */
    fun setSnoozed(context: Context, key: String) {
        BrokenAccounts.CoolOff.setSnoozed(context, key)
        update()
    }

    fun isPreviouslySnoozed(context: Context, key: String): Boolean {
        return BrokenAccounts.CoolOff.isPreviouslySnoozed(context, key)
    }


    /**
     * Shared across all instances, being a Kotlin object. Only the observer,
     * updateChannelMigrationList and onAccountFixed change these lists.
     */
    object ChannelMigration {
        var graceMigrationList = arrayListOf<BrokenAccountModel>()

        var expiredMigrationList = arrayListOf<BrokenAccountModel>()

        /**
         * Returns a logo only when exactly one grace or expired migration exists in total. It
         * tries FORMAT_I, then FORMAT_J, then FORMAT_K, stopping at the first non-empty value.
         */
        private fun getLogoUrl(): String? {
            var logoUrl: String? = null
            if ((graceMigrationList.size + expiredMigrationList.size) == 1) {
                val model = graceMigrationList.firstOrNull() ?: expiredMigrationList.firstOrNull()
                logoUrl = model?.providerViewModel?.getLogo(LogoDimension.FORMAT_I)
                if (logoUrl.isNullOrEmpty()) {
                    logoUrl = model?.providerViewModel?.getLogo(LogoDimension.FORMAT_J)
                    if (logoUrl.isNullOrEmpty()) {
                        logoUrl = model?.providerViewModel?.getLogo(LogoDimension.FORMAT_K)
                    }
                }
                // A relative value such as "logo.png" gets the image prefix. One already starting
                // with "http" is kept as is.
                if (!logoUrl.isNullOrEmpty() && !logoUrl.startsWith("http")) {
                    logoUrl = MintUtils.getFIImagePrefix() + logoUrl
                }
            }
            return logoUrl
        }

        /**
         * Expired migrations take priority over grace ones. One expired entry gives the singular
         * reconnect text, two or more give the plural with the count. With none expired, one grace
         * entry shows its days left and several show the grace count.
         */
        fun getStickyModel(context: Context): StickyModel? {
            if (graceMigrationList.isEmpty() && expiredMigrationList.isEmpty()) {
                return null
            }
            return when (expiredMigrationList.size) {
                0 -> {
                    if (graceMigrationList.size == 1) {
                        StickyModel(
                            context.resources.getString(R.string.upgrade_single_connection),
                            String.format(
                                context.resources.getString(R.string.fdp_migration_days_left),
                                graceMigrationList.first().migrationRemainingDays
                            ),
                            getLogoUrl()
                        )
                    } else {
                        StickyModel(
                            context.resources.getString(R.string.upgrade_multiple_connections),
                            String.format(
                                context.resources.getString(R.string.fdp_connections_need_attention),
                                graceMigrationList.size
                            ),
                            getLogoUrl()
                        )
                    }
                }

                1 -> {
                    StickyModel(
                        context.resources.getString(R.string.reconnect_account),
                        context.resources.getString(R.string.fdp_connection_not_syncing),
                        getLogoUrl()
                    )
                }

                else -> {
                    StickyModel(
                        context.resources.getString(R.string.reconnect_accounts),
                        String.format(
                            context.resources.getString(R.string.fdp_connections_not_syncing),
                            expiredMigrationList.size
                        ),
                        getLogoUrl()
                    )
                }
            }
        }

        /**
         * Chooses the singular title only for exactly one grace migration, and the plural for zero
         * or many.
         */
        fun getHeaderResource() =
            if (graceMigrationList.size == 1) R.string.upgrade_connection else R.string.upgrade_connections
    }

    /**
     * Entries without an OAuth migration model are skipped. The others get the same type and
     * userActionable values as the grace and expired branches in the observer.
     */
    private fun updateChannelMigrationList(brokenAccounts: List<BrokenAccountModel>) {
        for (brokenAccount in brokenAccounts) {
            brokenAccount.migrationOauthModel?.let { migrationOauthModel ->
                val migrationType = getChannelMigrationType(migrationOauthModel)
                if (migrationType == TYPE_GRACE_MIGRATION) {
                    ChannelMigration.graceMigrationList.add(brokenAccount.apply {
                        this.type = 2
                        this.userActionable = true
                    })
                } else {
                    ChannelMigration.expiredMigrationList.add(brokenAccount.apply {
                        this.type = 1
                        this.userActionable = true
                    })
                }
            }
        }
    }

    /**
     * Makes one entry per element of oauthMigrations and numbers them from zero, so a provider
     * with three migrations yields indexes 0, 1 and 2. A null provider gives an empty list.
     */
    fun getChannelMigrationList(provider: Provider?): List<BrokenAccountModel> {
        val list = arrayListOf<BrokenAccountModel>()
        var oauthIndex = 0
        provider?.let { nonNullProvider ->
            for (oauthMig in nonNullProvider.oauthMigrations) {
                list.add(
                    BrokenAccountModel(
                        ProviderViewModel(nonNullProvider)
                    ).apply { migrationOauthIndex = oauthIndex })
                oauthIndex++
            }
        }
        return list
    }

    /**
     * Only the first list holding a matching id is trimmed, checked in the order user-actionable,
     * expired, grace. A null id does nothing.
     */
    private fun onAccountFixed(credentialSetId: String?) {
        credentialSetId?.let {
            if (userActionableList.any { it.cpProviderId == credentialSetId }) {
                removeProviderFromList(credentialSetId, userActionableList)
            } else if (ChannelMigration.expiredMigrationList.any { it.cpProviderId == credentialSetId }) {
                removeProviderFromList(credentialSetId, ChannelMigration.expiredMigrationList)
            } else if (ChannelMigration.graceMigrationList.any { it.cpProviderId == credentialSetId }) {
                removeProviderFromList(credentialSetId, ChannelMigration.graceMigrationList)
            }
        }
    }

    /**
     * Removes every match, not just the first, through the iterator so the list can change during
     * the loop. It then republishes through update().
     */
    private fun removeProviderFromList(
        credentialSetId: String,
        list: java.util.ArrayList<BrokenAccountModel>
    ) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().cpProviderId == credentialSetId) {
                iterator.remove()
            }
        }
        update()
    }

    /**
     * Reacts only to the "accountFixed" action and reads the "credentialSetId" extra. When no
     * instance is stored, the broadcast is ignored.
     */
    class FixAccountBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("BroadcastReceiver", "brokenAccounts: Received broadcast for action=${intent?.action}")
            when (intent?.action) {
                "accountFixed" -> {
                    instance?.onAccountFixed(intent?.getStringExtra("credentialSetId"))
                }
            }
        }
    }

    companion object {
        private const val TAG = "BrokenAccounts"
        /**
         * Classifier results returned by the companion functions. They are not the same numbering
         * as BrokenAccountModel.type.
         */
        const val TYPE_GRACE_MIGRATION = 1
        const val TYPE_EXPIRED_MIGRATION = 2
        const val TYPE_PROVIDER = 3
        const val TYPE_PROVIDER_ACCOUNT = 4
        const val TYPE_MAINTENANCE_PROVIDER = 5
        const val TYPE_MAINTENANCE_ACCOUNT = 6
        const val TYPE_CROSS_MIGRATION = 7
        const val TYPE_UNKNOWN = (-1)
        /**
         * An error code must appear in one of these arrays to be classified. Any other code yields
         * TYPE_UNKNOWN.
         */
        private val userActionableErrorCodes = arrayOf(103, 108, 109, 185, 187, 378, 570, 571)
        private val nonUserActionableErrorCodes = arrayOf(105, 106, 107, 155, 162, 163, 168, 169, 176, 177, 179, 180, 181, 189, 192, 310, 323, 324, 334, 355, 357, 358, 400, 401, 481, 8400)
        /**
         * Set in init outside unit tests and read by FixAccountBroadcastReceiver.
         */
        private var instance: BrokenAccountsViewModel? = null

        /**
         * A required OAuth migration with at least one active account wins first. It gives
         * TYPE_CROSS_MIGRATION when isAccountLevelEnabled is true, else grace if days remain and
         * expired otherwise. Next, a provider error code counts only when the provider has no
         * accounts or, for an FI, has an active account, or, otherwise, has an account whose
         * linkedBillStatus is true. The code is then looked up in the arrays, so 103 gives
         * TYPE_PROVIDER and 105 gives TYPE_MAINTENANCE_PROVIDER.
         */
        fun getBrokenProviderType(provider: Provider, context: Context): Int {
            val activeAccounts = provider.providerAccounts?.filter { it.isActive }
            val errorCode = provider.errorActions?.code
            val isAccountLevelEnabled =
                MintDelegate.getInstance().supports(106)
            when {
                !activeAccounts.isNullOrEmpty() && provider.hasToMigrateOauth(context) -> {
                    return when {
                        isAccountLevelEnabled -> TYPE_CROSS_MIGRATION
                        provider.oauthMigration.intentMigrationTimeRemainingInDays > 0 -> TYPE_GRACE_MIGRATION
                        else -> TYPE_EXPIRED_MIGRATION
                    }
                }
                errorCode != null && (provider.providerAccounts.isNullOrEmpty() || (if (ProviderViewModel(provider).isFI()) !activeAccounts.isNullOrEmpty() else provider.providerAccounts?.any { it.linkedBillStatus } == true)) -> {
                    return when {
                        errorCode in userActionableErrorCodes -> TYPE_PROVIDER
                        errorCode in nonUserActionableErrorCodes -> TYPE_MAINTENANCE_PROVIDER
                        else -> TYPE_UNKNOWN
                    }
                }
            }
            return TYPE_UNKNOWN
        }

        /**
         * A null error code matches neither array and yields TYPE_UNKNOWN.
         */
        fun getBrokenProviderAccountType(providerAccount: ProviderAccount): Int =
            when (providerAccount.errorActions?.code) {
                in userActionableErrorCodes -> TYPE_PROVIDER_ACCOUNT
                in nonUserActionableErrorCodes -> TYPE_MAINTENANCE_ACCOUNT
                else -> TYPE_UNKNOWN
            }


        /**
         * Zero or negative days remaining count as expired, so exactly 0 days gives
         * TYPE_EXPIRED_MIGRATION.
         */
        fun getChannelMigrationType(crossProviderOauthMigration: CrossProviderOauthMigration) =
            if (crossProviderOauthMigration.intentMigrationTimeRemainingInDays > 0) TYPE_GRACE_MIGRATION else TYPE_EXPIRED_MIGRATION
    }
}

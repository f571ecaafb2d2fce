/*
 * Turns a Providers snapshot into an ordered list of BrokenAccountModel entries for broken or
 * migrating connections. updateBrokenAccountsFromProviders classifies each provider, or each of
 * its accounts, and files models into three shared lists: user actionable, grace migration and
 * expired migration. getSortedBrokenAccounts then drops cooled-off entries, reorders the user
 * actionable list and joins the lists into mergedBrokenAccountModel, which it returns. All lists
 * are object-level state shared across calls, so each getBrokenAccounts call wipes the previous
 * result. onAccountFixed edits the source lists without rebuilding the merged one.
 */
package com.lorlemex.core.brokenAccounts.helper

import android.content.Context

import com.intuit.service.Log
import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.OauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.ProviderAccount
import com.lorlemex.appServices.models.Providers
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.util.AccountViewModel
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

object BrokenAccountDataHelper {

    private const val TAG = "BrokenAccounts"

    /**
     * The list returned by getSortedBrokenAccounts; callers get this same instance, which later
     * calls clear and refill.
     */
    private val mergedBrokenAccountModel = ArrayList<BrokenAccountModel>()
    /**
     * Holds provider-level and account-level entries marked userActionable;
     * prioritizeUserActionableList reorders it in place.
     */
    private val userActionableList = ArrayList<BrokenAccountModel>()
    /**
     * Migrations with days remaining (model type 2); merged last, ordered by
     * migrationRemainingDays.
     */
    private var graceMigrationList = ArrayList<BrokenAccountModel>()
    /**
     * Migrations with no days left (model type 1); entries in cool-off are removed before merging.
     */
    private var expiredMigrationList = ArrayList<BrokenAccountModel>()

    /**
     * A code found here classifies as user actionable (3 for a provider, 4 for an account); codes
     * in neither array classify as -1.
     */
    private val userActionableErrorCodes = arrayOf(
        103, 108, 109, 185, 187, 378, 570, 571
    )

    /**
     * Codes here classify as non user actionable (5 or 6); the caller files nothing for those
     * results.
     */
    private val nonUserActionableErrorCodes = arrayOf(
        105, 106, 107, 155, 162, 163, 168, 169, 176, 177, 179,
        180, 181, 189, 192, 310, 323, 324, 334, 355, 357, 358, 400, 401, 481, 8400
    )

    // Returns -1 (ignore), 1 (grace migration), 2 (expired migration), 3 (user actionable),
    // 5 (non user actionable) or 7 (channel migration)
    private fun getBrokenProviderType(provider: Provider, context: Context): Int {
        var type = -1
        // Null when the provider has no account list; the null and empty cases are treated alike
        // below.
        val activeAccounts = provider.providerAccounts?.filter { it.isActive }
        val isMFAMigrationSupported = MintDelegate.getInstance().supports(106)

        // Migration takes precedence over any error code, but only when at least one account is
        // active; otherwise a migrating provider falls through to the error-code checks.
        if (!activeAccounts.isNullOrEmpty() && provider.hasToMigrateOauth(context)) {
            // When the delegate supports 106, the provider-wide days are not read here; days are
            // checked per migration in updateChannelMigrationList.
            if (isMFAMigrationSupported) {
                type = 7
            } else {
                val oauthMigration: OauthMigration = provider.oauthMigration
                val days = oauthMigration.intentMigrationTimeRemainingInDays
                // Example: 3 days left gives 1 (grace); 0 or a negative count gives 2 (expired).
                type = if (days > 0) 1 else 2
            }
            return type
        }

        val providerErrorCode = provider.errorActions?.code
        val hasNoAccounts = provider.providerAccounts.isNullOrEmpty()
        // For an FI provider any active account counts as broken; for other providers an account
        // with linkedBillStatus true does.
        val hasBrokenAccounts: Boolean = if (ProviderViewModel(provider).isFI) {
            !activeAccounts.isNullOrEmpty()
        } else {
            // check if bill provider is broken
            provider.providerAccounts?.any {
                it.linkedBillStatus
            } ?: false
        }

        // Example: code 570 on a provider with no accounts gives 3, 8400 gives 5, and 377 is in
        // neither array so it gives -1.
        if (providerErrorCode != null && (hasNoAccounts || hasBrokenAccounts)) {
            type = when (providerErrorCode) {
                in userActionableErrorCodes -> 3
                in nonUserActionableErrorCodes -> 5
                else -> -1
            }
        }

        return type
    }

    // Returns -1 (ignore), 4 (user actionable) or 6 (non user actionable)
    private fun getBrokenProviderAccountType(providerAccount: ProviderAccount): Int {
        val accountErrorCode = providerAccount.errorActions?.code

        // Without an error code the account is -1; the same two arrays as the provider check
        // decide between 4 and 6.
        if (accountErrorCode != null) {
            return when (accountErrorCode) {
                in userActionableErrorCodes -> 4
                in nonUserActionableErrorCodes -> 6
                else -> -1
            }
        }

        return -1
    }

    // Returns 1 while the migration is still in its grace period, 2 once it has expired
    private fun getChannelMigrationType(crossProviderOauthMigration: CrossProviderOauthMigration): Int {
        val days = crossProviderOauthMigration.intentMigrationTimeRemainingInDays
        return if (days > 0) {
            1
        } else {
            2
        }
    }

    /**
     * Order matters: cool-off filtering and prioritizing rewrite expiredMigrationList and
     * userActionableList in place before mergeBrokenAccounts copies them. Calling again without
     * new data reapplies these steps to the already filtered lists.
     */
    fun getSortedBrokenAccounts(): List<BrokenAccountModel> {
        filterChannelMigrations()
        prioritizeUserActionableList()
        mergeBrokenAccounts()
        return mergedBrokenAccountModel
    }

    /**
     * Entry point for fresh data: rebuilds every list from the providers, then sorts and returns
     * the merged list.
     */
    fun getBrokenAccounts(data: Providers): List<BrokenAccountModel> {
        updateBrokenAccountsFromProviders(data)
        return getSortedBrokenAccounts()
    }

    private fun updateBrokenAccountsFromProviders(data: Providers) {
        val context = App.getInstance()
        var accountErrorCode: Int?

        Log.d(TAG, "providers updated, looking for accounts in error state")
        // The lists are shared object state, so the previous results must be dropped first;
        // without this each update would add duplicates.
        clearProviderLists()

        val providers: List<Provider> = data.providers

        for (provider in providers) {
            val providerErrorCode = provider.errorActions?.code

            // Report providers that have to migrate but come without error actions
            if (provider.errorActions == null && provider.hasToMigrateOauth(context)) {
                Reporter.getInstance(context)
                    .reportEvent(
                        Event("ProviderActionNullWithMigration")
                            .addProp("providerName", provider.name)
                            .addProp("providerId", provider.id))
            }

            // A provider with an error code, or a cross provider that has to migrate, is handled as a whole;
            // otherwise its accounts are checked one by one
            if (providerErrorCode != null || (provider.isCrossProvider(context) && provider.hasToMigrateOauth(context))) {
                Log.d(TAG,
                    "checking providerErrorCode: $providerErrorCode, " +
                        "provider: ${provider.name}, description: ${provider.errorActions?.description}, " +
                        "step: ${provider.errorActions?.steps?.firstOrNull()?.longDescription}")
                // Built before classification and simply discarded for results -1 and 5.
                val providerBrokenAccountModel = BrokenAccountModel(ProviderViewModel(provider))
                val brokenProviderTypeInt = getBrokenProviderType(provider, context)
                when (brokenProviderTypeInt) {
                    -1 -> { /* do nothing */
                    }
                    // A user actionable provider gets model type 1, so
                    // prioritizeUserActionableList puts it in the migrations bucket unless its
                    // providerErrorCode is 185, 103 or 377.
                    3 -> {
                        providerBrokenAccountModel.userActionable = true
                        providerBrokenAccountModel.type = 1
                        userActionableList.add(providerBrokenAccountModel)
                    }
                    5 -> { /* do nothing */
                    }
                    // Grace migration gets model type 2 and stays out of userActionableList.
                    1 -> {
                        providerBrokenAccountModel.type = 2
                        providerBrokenAccountModel.userActionable = true
                        graceMigrationList.add(providerBrokenAccountModel)
                    }
                    // Expired migration gets model type 1, the same type as a user actionable
                    // provider entry.
                    2 -> {
                        providerBrokenAccountModel.type = 1
                        providerBrokenAccountModel.userActionable = true
                        expiredMigrationList.add(providerBrokenAccountModel)
                    }
                    // Type 7 ignores the provider-wide days and splits the provider into one model
                    // per oauth migration, each classified by its own remaining days.
                    7 -> {
                        updateChannelMigrationList(getChannelMigrationList(provider))
                    }
                }
            } else {
                // Accounts with a user actionable error code are added as broken accounts
                val providerAccounts = provider.providerAccounts

                // A null account list is treated as empty.
                for (account in providerAccounts ?: emptyList()) {
                    accountErrorCode = account.errorActions?.code
                    if (accountErrorCode != null) {
                        Log.d(
                            TAG,
                            "checking accountErrorCode: $accountErrorCode, provider: ${provider.name}, " +
                                "accountName: ${account.name} description: ${account.errorActions?.description}"
                        )

                        val accountBrokenAccountModel = BrokenAccountModel(ProviderViewModel(provider))
                        accountBrokenAccountModel.accountViewModel = AccountViewModel(account)
                        // Account entries use model type 3, so prioritizeUserActionableList sorts
                        // them into the trailing userActions bucket unless a special provider code
                        // applies.
                        accountBrokenAccountModel.type = 3
                        // Only result 4 is kept; accounts classified 6 or -1 are logged but not
                        // listed.
                        if (getBrokenProviderAccountType(account) == 4) {
                            accountBrokenAccountModel.userActionable = true
                            userActionableList.add(accountBrokenAccountModel)
                        }
                    }
                }
            }
        }
    }

    private fun updateChannelMigrationList(brokenAccounts: List<BrokenAccountModel>) {
        for (brokenAccount in brokenAccounts) {
            // Models with a null migrationOauthModel are skipped and end up in no list.
            brokenAccount.migrationOauthModel?.let { oauth ->
                when (getChannelMigrationType(oauth)) {
                    // Result 1 means days remain and gives a grace entry of type 2; any other
                    // result goes to the expired list as type 1, matching the provider-level
                    // mapping.
                    1 -> {
                        brokenAccount.type = 2
                        brokenAccount.userActionable = true
                        graceMigrationList.add(brokenAccount)
                    }
                    else -> {
                        brokenAccount.type = 1
                        brokenAccount.userActionable = true
                        expiredMigrationList.add(brokenAccount)
                    }
                }
            }
        }
    }

    private fun getChannelMigrationList(provider: Provider?): List<BrokenAccountModel> {
        val list = ArrayList<BrokenAccountModel>()
        provider?.let { nonNullProvider ->
            nonNullProvider.oauthMigrations.forEachIndexed { index, _ ->
                val brokenAccount = BrokenAccountModel(ProviderViewModel(nonNullProvider))
                list.add(brokenAccount)
                // The list holds the same object, so setting the index after adding it still takes
                // effect.
                brokenAccount.migrationOauthIndex = index
            }
        }

        return list
    }

    private fun clearProviderLists() {
        graceMigrationList.clear()
        expiredMigrationList.clear()
        userActionableList.clear()
        mergedBrokenAccountModel.clear()
    }

    private fun prioritizeUserActionableList() {
        val zillow: ArrayList<BrokenAccountModel> = ArrayList()
        val chaseMfa: ArrayList<BrokenAccountModel> = ArrayList()
        val email: ArrayList<BrokenAccountModel> = ArrayList()
        val migrations: ArrayList<BrokenAccountModel> = ArrayList()
        val userActions: ArrayList<BrokenAccountModel> = ArrayList()

        for (brokenAccount in userActionableList) {
            // Entries whose providerId is in cool-off are dropped from userActionableList for
            // good, because the list is rebuilt only from the buckets below.
            if (BrokenAccounts.CoolOff.isInCoolOffPeriod(App.getInstance(), brokenAccount.providerId)) {
                continue
            }

            // The buckets fix the final order: code 185, then 103, then 377, then model type 1,
            // then model type 3.
            when (brokenAccount.providerErrorCode) {
                185 -> {
                    chaseMfa.add(brokenAccount)
                }

                103 -> {
                    email.add(brokenAccount)
                }

                377 -> {
                    zillow.add(brokenAccount)
                }

                // Handle everything else
                else -> {
                    // Entries of any other type, such as 2, match neither branch and are dropped.
                    when (brokenAccount.type) {
                        1 -> migrations.add(brokenAccount)
                        3 -> userActions.add(brokenAccount)
                    }
                }
            }
        }

        userActionableList.clear()
        userActionableList.addAll(chaseMfa)
        userActionableList.addAll(email)
        userActionableList.addAll(zillow)
        userActionableList.addAll(migrations)
        userActionableList.addAll(userActions)
    }

    /**
     * Only expired migrations are filtered for cool-off here; grace migrations are merged whatever
     * their cool-off state.
     */
    private fun filterChannelMigrations() {
        val filteredList =
            expiredMigrationList.filter { brokenAccount: BrokenAccountModel ->
                !BrokenAccounts.CoolOff.isInCoolOffPeriod(App.getInstance(), brokenAccount.providerId)
            }
        expiredMigrationList.clear()
        expiredMigrationList.addAll(filteredList)
    }

    /**
     * Result order: user actionable, then expired, then grace with the fewest remaining days
     * first; for example, grace entries with 5 and 2 days come out 2 then 5.
     */
    private fun mergeBrokenAccounts() {
        mergedBrokenAccountModel.clear()
        mergedBrokenAccountModel.addAll(userActionableList)
        mergedBrokenAccountModel.addAll(expiredMigrationList)
        if (graceMigrationList.isNotEmpty()) {
            // sortedBy returns a new stable-sorted list, so ties keep their insertion order and
            // graceMigrationList itself is unchanged.
            val sorted = graceMigrationList.sortedBy { it.migrationRemainingDays }
            mergedBrokenAccountModel.addAll(sorted)
        }
    }

    /**
     * Removes matching entries only from the first list holding the id, checked in the order user
     * actionable, expired, grace. mergedBrokenAccountModel is left as it is until
     * getSortedBrokenAccounts runs again. A null id does nothing.
     */
    fun onAccountFixed(credentialSetId: String?) {
        if (credentialSetId != null) {
            when {
                userActionableList.any { it.cpProviderId == credentialSetId } -> {
                    removeProviderFromList(credentialSetId, userActionableList)
                }
                expiredMigrationList.any { it.cpProviderId == credentialSetId } -> {
                    removeProviderFromList(credentialSetId, expiredMigrationList)
                }
                graceMigrationList.any { it.cpProviderId == credentialSetId } -> {
                    removeProviderFromList(credentialSetId, graceMigrationList)
                }
            }
        }
    }

    private fun removeProviderFromList(
        credentialSetId: String,
        list: ArrayList<BrokenAccountModel>
    ) {
        // Removing through the iterator deletes every match during traversal without a
        // ConcurrentModificationException.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().cpProviderId == credentialSetId) {
                iterator.remove()
            }
        }
    }

    // Cool off APIs
    fun setSnoozed(context: Context, key: String) {
        // Forwards unchanged to BrokenAccounts.CoolOff; this helper keeps no snooze state of its
        // own.
        BrokenAccounts.CoolOff.setSnoozed(context, key)
    }

    fun isPreviouslySnoozed(context: Context, key: String): Boolean {
        return BrokenAccounts.CoolOff.isPreviouslySnoozed(context, key)
    }
}

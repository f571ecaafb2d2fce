/*
 * Loads the user's accounts, keeps those linked to a PFM provider, and turns a slice URI's query
 * into display rows. getAccountsData fills allAccountsData on the IO dispatcher and then notifies
 * observers of the slice URI on the main thread. getAccountsFromQuery must run after that to
 * rebuild filteredAccounts from allAccountsData. The error helpers and sorting read
 * filteredAccounts. All of this state lives on one shared instance, and the fields are read and
 * written without locking.
 */
package com.lorlemex.core.slices

import android.content.Context
import android.net.Uri
import com.intuit.service.Log
import com.lorlemex.appServices.models.Providers
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.core.R
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.util.MintFormatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the account data displayed inside the slice (or in the shortcut list).
 * FinancialSummarySliceViewModel is shared as a singleton.
 */
class FinancialSummarySliceViewModel {
    /**
     * Stays null until getAccountsData has run; while it is null, every query branch adds nothing,
     * so filteredAccounts stays empty.
     */
    var allAccountsData: List<AccountDto>? = null

    // dynamic accounts filtered by query
    var filteredAccounts: MutableList<AccountSliceData>? = null
    /**
     * Set to true whenever either query parameter is present, even if it is blank or matches no
     * account.
     */
    var accountNameProvided: Boolean = false

    data class AccountSliceData(
            var accountName: String,
            var providerName: String,
            var balance: String,
            var balanceColor: Int,
            var lastUpdated: String,
            var isError: Boolean = false
    )

    companion object {
        @Volatile
        private var instance: FinancialSummarySliceViewModel? = null

        /**
         * The first read of the volatile field skips locking once the instance exists; the
         * re-check inside synchronized stops two threads from each creating an instance.
         */
        fun getInstance(): FinancialSummarySliceViewModel {
            return instance ?: synchronized(this) {
                instance ?: FinancialSummarySliceViewModel().also { instance = it }
            }
        }
    }

    suspend fun getAccountsData(context: Context, sliceUri: Uri) {
        // A fresh Job is created on each call; withContext runs the block on Dispatchers.IO.
        val viewModelJob = Job()
        val uiScope = CoroutineScope(Dispatchers.IO + viewModelJob)

        withContext(uiScope.coroutineContext) {
            var allPfmAccounts: MutableList<AccountDto> = AccountDao.getInstance().allDtos
            val pfmAccounts = mutableListOf<AccountDto>()
            var allProviders: Providers?
            try {
                // A blocking provider fetch; any exception it throws falls through to the catch,
                // which keeps every account.
                allProviders = ProvidersService.getInstance(context).sync
                if (allProviders != null && allProviders.providers.isNotEmpty()) {
                    // keep only accounts whose login is linked to a PFM provider
                    allPfmAccounts.forEach { account ->
                        allProviders.providers.forEach { provider ->
                            provider.domainIds.forEach { domainId ->
                                if ("PFM" == domainId.domain && domainId.id.endsWith("_${account.fiLoginId}")) {
                                    // Identity check so that an account matched by several
                                    // providers or domainIds is listed only once, while
                                    // setHasIssues still runs for each match.
                                    if (pfmAccounts.none { it === account }) pfmAccounts.add(account)
                                    account.setHasIssues(provider)
                                    // This returns only from the innermost lambda, so it skips to
                                    // the next domainId rather than ending the loops. Matching
                                    // requires domain "PFM" and an id ending in "_" plus
                                    // fiLoginId, so login 42 matches "x_42" but not "x42".
                                    return@forEach
                                }
                            }
                        }
                    }
                    // Accounts with no matching provider are dropped; if none match, the list is
                    // empty rather than null.
                    allAccountsData = pfmAccounts
                } else {
                    Log.d(FinancialSummarySliceProvider::class.java.simpleName,
                            "Cannot filter and use /provider API aggregration error, rely on legacy dataset.")
                    allAccountsData = allPfmAccounts
                }
            } catch (e: Exception) {
                Log.e(FinancialSummarySliceProvider::class.java.simpleName,
                        "Cannot filter and use /provider API aggregration error, rely on legacy dataset.", e)
                allAccountsData = allPfmAccounts
            }

            // Runs as a child of the withContext block, so getAccountsData returns only after the
            // notification has been posted.
            launch(Dispatchers.Main) {
                context.contentResolver?.notifyChange(sliceUri, null)
            }
        }
    }

    fun getAccountsFromQuery(sliceUri: Uri) {
        val accountName = sliceUri.getQueryParameter("accountName")
        val providerName = sliceUri.getQueryParameter("providerName")
        // always reset filtered data
        filteredAccounts = mutableListOf<AccountSliceData>()
        when {
            // Both terms are searched against both fiName and accountName. The union removes
            // duplicates and keeps the account-name matches first.
            accountName != null && providerName != null -> {
                accountNameProvided = true
                var fromAccountName = allAccountsData?.let {
                    findAccountsFromName(it, accountName)
                }
                var fromProviderName = allAccountsData?.let {
                    findAccountsFromName(it, providerName)
                }
                // When allAccountsData is null this is skipped, leaving filteredAccounts empty.
                fromAccountName?.let {
                    val result = it.union(fromProviderName ?: emptyList())
                    // convert and filter out duplicated accounts
                    addAllToFilteredList(result.toList())
                }
            }
            accountName != null -> {
                accountNameProvided = true
                allAccountsData?.let { allAccount ->
                    val fromAccountName = allAccount.let {
                        findAccountsFromName(it, accountName)
                    }
                    addAllToFilteredList(fromAccountName)
                }
            }
            providerName != null -> {
                accountNameProvided = true
                allAccountsData?.let { allAccount ->
                    val fromProviderName = allAccount.let {
                        findAccountsFromName(it, providerName)
                    }
                    addAllToFilteredList(fromProviderName)
                }
            }
            else -> {
                accountNameProvided = false
                allAccountsData?.let {
                    // With no query, every account is shown, sorted by the balance field in
                    // descending order.
                    addAllToFilteredList(it.sortedByDescending { account -> account.balance })
                }
            }
        }
    }

    private fun addAllToFilteredList(accounts: List<AccountDto>?) {
        accounts?.forEach {
            filteredAccounts?.add(toSliceData(it))
        }
    }

    fun getAccountsWithError(): List<AccountSliceData>? {
        return filteredAccounts?.filter { it.isError }
    }

    fun hasAccountsWithError(): Boolean {
        return getAccountsWithError()?.isNotEmpty() == true
    }

    // special case if all accounts filtered are errors. e.g. error state should be hidden
    fun notOnlyAccountsWithError(): Boolean {
        // True only when some, but not all, rows have errors: 1 error out of 3 gives true, 2 out
        // of 2 gives false, and none gives false.
        return hasAccountsWithError() && getAccountsWithError()?.size != filteredAccounts?.size
    }

    // accounts without error come first
    fun getSortedAccountsByError(): MutableList<AccountSliceData>? {
        if ((filteredAccounts?.size ?: 0) > 1) {
            // Sorts in place, which changes filteredAccounts itself. A true value sorts above
            // false, so rows without errors come first, and the stable sort keeps their earlier
            // order.
            filteredAccounts?.sortByDescending { !it.isError }
        }
        return filteredAccounts
    }

    private fun toSliceData(from: AccountDto): AccountSliceData {
        // A zero or negative balance both get the neutral colour.
        var balanceColor = if (from.balance.toDouble() > 0) {
            R.color.slices_balance_positive
        } else {
            R.color.slices_balance_neutral
        }
        return AccountSliceData(from.accountName, from.fiName, MintFormatUtils.formatCurrencyWithLeadZero(from.balance.toDouble()),
                balanceColor, "Updated ${from.lastUpdated} ago", from.hasIssues())
    }

    private fun findAccountsFromName(accounts: List<AccountDto>, accountName: String): List<AccountDto> {
        val result = mutableListOf<AccountDto>()
        // A blank term matches nothing rather than every account.
        if (accountName.isBlank()) {
            return result
        } else {
            // check providerName
            result.addAll(accounts.filter {
                it.fiName.contains(accountName, ignoreCase = true)
            })

            // check accountName
            result.addAll(accounts.filter {
                it.accountName.contains(accountName, ignoreCase = true)
            })
        }
        // Removes accounts matched by both filters; fiName matches stay ahead of accountName
        // matches.
        return result.distinct()
    }
}

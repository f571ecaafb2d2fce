/*
 * Loads the selectable accounts over HTTP, drops those whose user id the exclusion filter matches,
 * maps each remaining entry to an Account, and then hands the list to updateAccounts on the main
 * dispatcher.
 */
package com.intuit.spc.authorization.ui.challenge.selectaccount

import com.intuit.spc.authorization.handshake.internal.http.requests.selectAccounts

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SelectAccountChallengeViewModel.fetchAccounts() {
    val userExtInfoList = httpClient.selectAccounts().let { accounts ->
        val filter = accountExclusionFilter
        // Leave out accounts whose user id the exclusion filter matches
        val includedAccounts = if (filter != null) {
            accounts.filterNot { filter.matches(it.user?.userId) }
        } else {
            accounts
        }
        includedAccounts.map { userInfoExt ->
            val user = userInfoExt.user!!
            Account(
                userId = user.userId!!,
                name = user.username ?: "Unknown",
                lastAccess = userInfoExt.usage?.lastAccessTimestamp?.let { Date(it) }
            )
        }
    }

    withContext(Dispatchers.Main) {
        updateAccounts(userExtInfoList)
    }
}

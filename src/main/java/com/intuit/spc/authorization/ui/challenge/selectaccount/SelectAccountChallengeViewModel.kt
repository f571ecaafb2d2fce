package com.intuit.spc.authorization.ui.challenge.selectaccount

import androidx.lifecycle.MutableLiveData
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.dto.AccountFilter
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The select-account challenge: fetches the accounts the user may sign in to (less those
 * [accountExclusionFilter] matches) and signs in to the one picked.
 */
internal class SelectAccountChallengeViewModel(
    val authClient: AuthorizationClient,
    val accountExclusionFilter: AccountFilter?
) : CoroutineScopeViewModel() {

    val httpClient: HttpClient
        get() = authClient.httpClientInternal

    /** The accounts to pick from; null until fetched. */
    val accounts = MutableLiveData<List<Account>>()

    /** The sign-in to the picked account went through. */
    val accountVerified = LiveEvent<Unit>()

    /** A fetch or sign-in failed. */
    val error = LiveEvent<Throwable>()

    fun fetchAccountsAsync() {
        launch { runReportingErrors { fetchAccounts() } }
    }

    fun selectAccountAsync(account: Account) {
        launch { runReportingErrors { verifySelectedAccount(account) } }
    }

    fun updateAccounts(accounts: List<Account>) {
        this.accounts.value = accounts
    }

    fun verifySelectedAccountComplete() {
        accountVerified.value = Unit
    }

    private suspend fun runReportingErrors(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { error.value = e }
        }
    }
}

/*
 * Sends the chosen account's user id as the code for a select-account challenge, using client
 * credentials. Only after that request returns without throwing does it call
 * verifySelectedAccountComplete, switching to the main dispatcher first.
 */
package com.intuit.spc.authorization.ui.challenge.selectaccount

import com.intuit.spc.authorization.handshake.internal.http.requests.verifySignInChallengeCode
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.MfaOption

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SelectAccountChallengeViewModel.verifySelectedAccount(account: Account) {
    authClient.httpClientInternal.verifySignInChallengeCode(
        challengeToken = ChallengeToken(
            optionChosen = MfaOption.SELECT_ACCOUNT,
            providedCode = account.userId
        ),
        useClientCredentials = true
    )

    withContext(Dispatchers.Main) {
        verifySelectedAccountComplete()
    }
}

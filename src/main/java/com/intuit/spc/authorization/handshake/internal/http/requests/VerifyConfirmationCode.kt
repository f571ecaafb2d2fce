package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction

/**
 * Confirms the user's contact channel with the code sent to it; the challenge type is sent by its
 * enum name. A wrong code fails with the server's error.
 */
internal suspend fun verifyConfirmationCode(
    httpClient: HttpClient,
    confirmationCode: String,
    challengeType: BaseMFATransaction.ChallengeType
) {
    httpClient.accountsService.verifyConfirmationCode(
        AccountsService.VerifyConfirmationCodeRequest(
            channelType = challengeType.name,
            confirmationId = confirmationCode
        )
    ).await()
}

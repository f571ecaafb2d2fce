/*
 * Asks the accounts service to send a confirmation code and returns the minimum length of the code
 * format it reports.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction

/**
 * channelType is the enum constant's name, so renaming a ChallengeType constant changes the value
 * sent.
 */
internal suspend fun HttpClient.requestConfirmationCode(challengeType: BaseMFATransaction.ChallengeType) =
        accountsService.requestConfirmationCode(
                AccountsService.RequestConfirmationCodeRequest(
                        channelType = challengeType.name,
                        androidSmsHash = authProvider.smsAppHash
                )
        ).await().tokenFormat.minLength

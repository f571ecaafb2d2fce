/*
 * Holds the state and background work of a one-time-password challenge screen: sending a code,
 * verifying an entered code and updating the user's phone number. Each operation runs through
 * launchForAsyncResult and delivers its outcome to the matching LiveEvent the screen observes. The
 * update path adds the country code to the number before calling the delegate, and records what
 * was entered only after that call returns.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import com.intuit.spc.authorization.ui.Country
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import com.intuit.spc.authorization.ui.async.launchForAsyncResult
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.OneTimePasswordSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.SendOneTimePasswordResult
import com.intuit.spc.authorization.ui.challenge.onetimepassword.updateuserinfo.UpdateUserInfoDelegate
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.OneTimePasswordVerifier
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.VerifyOneTimePasswordResult
import kotlinx.coroutines.Job

internal class OneTimePasswordChallengeModel : CoroutineScopeViewModel() {

    val onRetrievedOneTimePassword = LiveEvent<String>()

    val onSendOneTimePasswordComplete = LiveEvent<AsyncResult<SendOneTimePasswordResult>>()
    val onVerifyOneTimePasswordComplete = LiveEvent<AsyncResult<VerifyOneTimePasswordResult>>()
    val onUserInfoUpdated = LiveEvent<AsyncResult<Unit>>()

    var didSendOneTimePassword = false
    var sendOneTimePasswordResult: SendOneTimePasswordResult? = null

    /**
     * These stay null until an update has run through without throwing, since they are assigned
     * after the delegate call.
     */
    var recordedPhoneNumber: String? = null
    var recordedChallengeType: BaseMFATransaction.ChallengeType? = null
    var recordedPhoneCountry: Country? = null

    /**
     * The returned Job lets the caller cancel the send. The result or failure arrives on
     * onSendOneTimePasswordComplete.
     */
    fun sendOneTimePasswordAsync(sender: OneTimePasswordSender, authClient: AuthorizationClient): Job = launchForAsyncResult(onSendOneTimePasswordComplete) {
        sender.sendOneTimePassword(authClient)
    }

    fun verifyOneTimePasswordAsync(verifier: OneTimePasswordVerifier, authClient: AuthorizationClient, oneTimePassword: String, challengeType: BaseMFATransaction.ChallengeType): Job =
            launchForAsyncResult(onVerifyOneTimePasswordComplete) {
        verifier.verifyOneTimePassword(authClient, oneTimePassword, challengeType)
    }

    fun updateUserInfoAsync(updateUserInfoDelegate: UpdateUserInfoDelegate,
                            authClient: AuthorizationClient,
                            phoneNumber: String,
                            phoneCountry: Country,
                            challengeType: BaseMFATransaction.ChallengeType,
                            currentPassword: String?): Job = launchForAsyncResult(onUserInfoUpdated) {

        // The number is sent as the country code, a space, then the parsed national digits. For
        // example, "(555) 010-0199" with a US country becomes the country code followed by "
        // 5550100199".
        val fullNumber = getFullNumber(phoneCountry, phoneNumber)

        updateUserInfoDelegate.updateUserInfo(authClient, fullNumber, currentPassword)

        // The raw number is stored as entered, not the formatted number sent to the delegate.
        recordedPhoneNumber = phoneNumber
        recordedPhoneCountry = phoneCountry
        recordedChallengeType = challengeType
    }

    // Falls back to the number as entered when it cannot be parsed.
    private fun getFullNumber(newCountry: Country, newNumber: String): String {
        var phoneNumber = newNumber
        try {
            // The country's two-letter ISO code is the default region, so numbers without an
            // international prefix still parse.
            val phone = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneNumber, newCountry.iso2)
            // nationalNumber is numeric, so spaces, dashes and brackets from the input are
            // dropped.
            phoneNumber = phone.nationalNumber.toString()
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }

        return "${newCountry.countryCode} $phoneNumber"
    }
}
